/*
 * Copies the launching intent's "liveid" string extra into the target LiveShowDetailsActivity's
 * liveId field when the router injects it, after creating a JsonService instance.
 */
package cmj.app_news.ui.live;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class LiveShowDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    this.jsonService = JsonService.Factory.getInstance().create();
    LiveShowDetailsActivity substitute = (LiveShowDetailsActivity)target;
    substitute.liveId = substitute.getIntent().getStringExtra("liveid");
  }
}
