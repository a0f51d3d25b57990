/*
 * Fills reportId of a CommentListActivity from the "id" string extra. This is the same name as the
 * id parameter in the URI that ReportDetailsActivity opens; initData hands the value to the
 * presenter.
 */
package cmj.app_news.ui.report;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class CommentListActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        CommentListActivity substitute = (CommentListActivity) target;
        substitute.reportId = substitute.getIntent().getStringExtra("id");
    }
}
