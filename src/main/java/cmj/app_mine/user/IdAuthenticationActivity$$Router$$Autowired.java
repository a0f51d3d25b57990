/*
 * Reads the mData extra as a JSON string and parses it into the member data on
 * IdAuthenticationActivity. The target has to be that activity, and injection has to come before
 * initData, which reads the field.
 */
package cmj.app_mine.user;

import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class IdAuthenticationActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    IdAuthenticationActivity substitute = (IdAuthenticationActivity)target;
    substitute.mData = jsonService.parseObject(substitute.getIntent().getStringExtra("mData"), GetMemberMessageResult.class);
  }
}
