/*
 * Copies the pid int extra from the target's intent into its pid field. When the extra is absent,
 * the field keeps its current value. The target must be a GovernQuestionDetailActivity.
 */
package cmj.app_government.ui.ask;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class GovernQuestionDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    GovernQuestionDetailActivity substitute = (GovernQuestionDetailActivity)target;
    substitute.pid = substitute.getIntent().getIntExtra("pid", substitute.pid);
  }
}
