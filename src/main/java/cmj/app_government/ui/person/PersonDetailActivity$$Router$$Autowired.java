/*
 * Fills PersonDetailActivity.personListResult by parsing the intent's string extra
 * "personListResult" into a GovernPersonListResult with a JsonService. The activity's view setup
 * reads that field, so inject must run first.
 */
package cmj.app_government.ui.person;

import cmj.baselibrary.data.result.GovernPersonListResult;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class PersonDetailActivity$$Router$$Autowired implements ISyringe {
  private JsonService jsonService;

  @Override
  public void inject(Object target) {
    jsonService = JsonService.Factory.getInstance().create();
    PersonDetailActivity substitute = (PersonDetailActivity)target;
    substitute.personListResult = jsonService.parseObject(substitute.getIntent().getStringExtra("personListResult"), GovernPersonListResult.class);
  }
}
