/*
 * Sets SelectAddressActivity.addressid from the intent's int extra "addressid". The field's
 * current value is the fallback, so without the extra it stays as it was, 0 by default.
 */
package cmj.app_mine.address;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SelectAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    SelectAddressActivity substitute = (SelectAddressActivity)target;
    substitute.addressid = substitute.getIntent().getIntExtra("addressid", substitute.addressid);
  }
}
