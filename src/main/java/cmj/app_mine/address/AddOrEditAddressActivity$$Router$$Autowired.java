/*
 * Sets AddOrEditAddressActivity.address from the intent's Parcelable extra "address". When the
 * extra is absent the field becomes null and the screen adds a new address.
 */
package cmj.app_mine.address;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AddOrEditAddressActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    AddOrEditAddressActivity substitute = (AddOrEditAddressActivity)target;
    substitute.address = substitute.getIntent().getParcelableExtra("address");
  }
}
