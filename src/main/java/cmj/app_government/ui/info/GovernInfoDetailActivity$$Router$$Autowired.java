/*
 * Copies the infoid int extra from the target's intent into GovernInfoDetailActivity.infoid. When
 * the extra is missing, the field keeps its current value, which is 0 unless set.
 */
package cmj.app_government.ui.info;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernInfoDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    GovernInfoDetailActivity substitute = (GovernInfoDetailActivity)target;
    substitute.infoid = substitute.getIntent().getIntExtra("infoid", substitute.infoid);
  }
}
