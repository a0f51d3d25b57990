/*
 * Ties the component's route registration to its lifecycle: added in onCreate, removed in onStop.
 */
package cmj.app_government.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component entry point that registers the government UI route when the component loads.
 */
public class GovernmentAppLike implements IApplicationLike {

    /**
     * One shared router instance, fetched when this object is built, serves both calls.
     */
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("government");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("government");
    }
}
