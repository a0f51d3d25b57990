/*
 * When inject is given a CommentListActivity, it copies the "vid" string extra from that
 * activity's launching intent into its videoId field; any other target type fails the cast.
 */
package cmj.app_news.ui.video;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.videoId = substitute.getIntent().getStringExtra("vid");
  }
}
