/*
 * Reads the result extra as a JSON string and parses it into the unread counts on
 * MessageNoticeActivity. Injection has to come before initData, which reads the field and skips
 * the counts when it is null.
 */
package cmj.app_mine.user;

import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class MessageNoticeActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    MessageNoticeActivity substitute = (MessageNoticeActivity)target;
    substitute.result = jsonService.parseObject(substitute.getIntent().getStringExtra("result"), GetUserNoticeNumResult.class);
  }
}
