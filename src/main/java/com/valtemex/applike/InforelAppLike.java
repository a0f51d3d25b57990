/*
 * Ties the "inforel" UI host to the component's lifecycle: it is registered on create and
 * unregistered on stop.
 */
package com.valtemex.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * Component entry point that registers the information-release UI route when the component loads.
 */
public class InforelAppLike implements IApplicationLike {

    UIRouter uiRouter = UIRouter.getInstance();

    @Override
    public void onCreate() {
        // The same host string that InforelUiRouter returns from getHost.
        uiRouter.registerUI("inforel");
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI("inforel");
    }
}
