/*
 * When inject is given a SmallVideoDetailsActivity, it copies the "vid" string extra from that
 * activity's launching intent into its videoId field; any other target type fails the cast.
 */
package cmj.app_news.ui.video;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SmallVideoDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SmallVideoDetailsActivity substitute = (SmallVideoDetailsActivity)target;
    substitute.videoId = substitute.getIntent().getStringExtra("vid");
  }
}
