/*
 * Lifecycle hooks for the news component: onCreate registers the "news" UI host and two
 * NewsServiceImpl instances, keyed by NewsService's simple name and by that name plus "Donggua".
 * onStop unregisters the host and removes both services with the same keys, so both methods must
 * build the keys the same way.
 */
package cmj.app_news.applike;

import cmj.app_news.service.NewsServiceImpl;
import cmj.componentservice.news.NewsService;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class NewsAppLike implements IApplicationLike {

    Router router = Router.getInstance();
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("news");
        router.addService(NewsService.class.getSimpleName(), new NewsServiceImpl());
        router.addService(NewsService.class.getSimpleName() + "Donggua", new NewsServiceImpl());
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("news");
        router.removeService(NewsService.class.getSimpleName());
        router.removeService(NewsService.class.getSimpleName() + "Donggua");

    }
}
