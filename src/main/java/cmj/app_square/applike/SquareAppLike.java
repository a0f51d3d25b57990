/*
 * Registers the "square" UI route with the router when the component is created and removes it on
 * stop.
 */
package cmj.app_square.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component entry point that registers the square UI route when the component loads.
 */
public class SquareAppLike implements IApplicationLike {

    /**
     * Obtains the router's shared instance once, when this object is built.
     */
    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        // The same name must be passed to unregisterUI in onStop.
        uiRouter.registerUI("square");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("square");
    }
}
