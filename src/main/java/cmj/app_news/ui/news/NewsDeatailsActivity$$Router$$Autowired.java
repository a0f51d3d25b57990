/*
 * Copies the launch intent's extras into the autowired fields of a NewsDeatailsActivity when the
 * router injects it.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class NewsDeatailsActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    NewsDeatailsActivity substitute = (NewsDeatailsActivity)target;
    substitute.newsId = substitute.getIntent().getStringExtra("newsid");
    // Missing "isFromAd" and "isCloud" extras fall back to the field's current value, while a
    // missing "newsid" leaves newsId null.
    substitute.fromAd = substitute.getIntent().getBooleanExtra("isFromAd", substitute.fromAd);
    substitute.cloudType = substitute.getIntent().getIntExtra("isCloud", substitute.cloudType);
  }
}
