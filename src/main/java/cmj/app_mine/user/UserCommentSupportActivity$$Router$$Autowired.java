/*
 * Copies the boolean intent extra "isComment" into UserCommentSupportActivity.isComment when
 * injected; if the intent lacks that extra, the field keeps the value it already had.
 */
package cmj.app_mine.user;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class UserCommentSupportActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    UserCommentSupportActivity substitute = (UserCommentSupportActivity)target;
    substitute.isComment = substitute.getIntent().getBooleanExtra("isComment", substitute.isComment);
  }
}
