/*
 * Registers the "mine" UI route with the shared UIRouter when the component is created and removes
 * that same route when it stops, so both calls must keep the same name.
 */
package cmj.app_mine.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component entry point that registers the mine UI route when the component loads.
 */
public class MineAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI("mine");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("mine");
    }
}
