/*
 * Copies the launch extras into a ScanNewsImageActivity: the int under "mPositon" becomes
 * position, and the JSON string under "mPaths" is parsed into the String array imageUrls.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class ScanNewsImageActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    ScanNewsImageActivity substitute = (ScanNewsImageActivity)target;
    // If the extra is absent, the field's current value is kept as the default.
    substitute.position = substitute.getIntent().getIntExtra("mPositon", substitute.position);
    substitute.imageUrls = jsonService.parseObject(substitute.getIntent().getStringExtra("mPaths"), String[].class);
  }
}
