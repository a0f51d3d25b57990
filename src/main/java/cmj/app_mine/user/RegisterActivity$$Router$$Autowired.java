/*
 * inject copies the int extra "type" from the target's launch intent into RegisterActivity.type.
 * When the extra is absent, the field keeps its current value, which is TYPE_REGISTER by default.
 */
package cmj.app_mine.user;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class RegisterActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    RegisterActivity substitute = (RegisterActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
