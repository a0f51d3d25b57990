/*
 * Copies the intent string extras "newsid" and "id" into AltasActivity's newsId and altasId; an
 * extra that is absent leaves the field null.
 */
package cmj.app_news.ui.news;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class AltasActivity$$Router$$Autowired implements ISyringe {
    private JsonService jsonService;

    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        AltasActivity substitute = (AltasActivity) target;
        substitute.newsId = substitute.getIntent().getStringExtra("newsid");
        substitute.altasId = substitute.getIntent().getStringExtra("id");
    }
}
