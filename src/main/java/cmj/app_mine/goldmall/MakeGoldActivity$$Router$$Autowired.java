/*
 * Fills MakeGoldActivity's totalgold from the int extra of the same name, and keeps the field's
 * current value when the extra is missing. This has to run before the activity reads the field.
 */
package cmj.app_mine.goldmall;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MakeGoldActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    MakeGoldActivity substitute = (MakeGoldActivity)target;
    substitute.totalgold = substitute.getIntent().getIntExtra("totalgold", substitute.totalgold);
  }
}
