/*
 * Fills topicId of a SpecialTopicActivity from the "id" string extra of its launching intent.
 * initData passes topicId to the presenter, so the value must be in place by then.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class SpecialTopicActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        SpecialTopicActivity substitute = (SpecialTopicActivity) target;
        substitute.topicId = substitute.getIntent().getStringExtra("id");
    }
}
