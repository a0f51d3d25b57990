/*
 * Copies the "vid" intent extra into the target VideoDetailsActivity's videoId field; initData
 * reads that field to build the presenter, so injection has to happen first.
 */
package cmj.app_news.ui.video;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class VideoDetailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = JsonService.Factory.getInstance().create();
    VideoDetailsActivity substitute = (VideoDetailsActivity)target;
    substitute.videoId = substitute.getIntent().getStringExtra("vid");
  }
}
