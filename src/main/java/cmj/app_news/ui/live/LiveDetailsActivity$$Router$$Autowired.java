/*
 * Fills a LiveDetailsActivity's liveId from the "liveid" string extra of its launching intent when
 * the router calls inject with that activity.
 */
package cmj.app_news.ui.live;

import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * Please Don't Modify Me !
 *
 * <auto-create>
 *
 */

public class LiveDetailsActivity$$Router$$Autowired implements ISyringe {

    private  JsonService jsonService;


    @Override
    public void inject(Object target) {
        jsonService = JsonService.Factory.getInstance().create();
        LiveDetailsActivity t = (LiveDetailsActivity) target;

            // liveId stays null when the intent carries no "liveid" extra.
            t.liveId = t.getIntent().getStringExtra("liveid");
        
    
    }

}
