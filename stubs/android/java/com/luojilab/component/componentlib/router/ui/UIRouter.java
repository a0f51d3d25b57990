// Stand-in for the component framework's UIRouter (luojilab componentlib): opens
// "scheme://host/path?query" uris through the router registered for the host. registerUI(host)
// loads the generated com.luojilab.gen.router.<Host>UiRouter.
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UIRouter {

    private static final String TAG = "UIRouter";
    private static final String ROUTER_PACKAGE = "com.luojilab.gen.router.";

    private static UIRouter instance;

    private final Map<String, BaseCompRouter> routers = new HashMap<>();

    public static synchronized UIRouter getInstance() {
        if (instance == null) {
            instance = new UIRouter();
        }
        return instance;
    }

    /** Loads and keeps the router of the host, e.g. "news" -> NewsUiRouter. */
    public synchronized void registerUI(String host) {
        String className = ROUTER_PACKAGE + Character.toUpperCase(host.charAt(0)) + host.substring(1) + "UiRouter";
        try {
            routers.put(host, (BaseCompRouter) Class.forName(className).newInstance());
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no router for host " + host);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    public synchronized void unregisterUI(String host) {
        routers.remove(host);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, -1);
    }

    /** Returns false when no registered router has the uri's host and path. */
    public boolean openUri(Context context, String url, Bundle bundle, int requestCode) {
        Uri uri = Uri.parse(url);
        BaseCompRouter router;
        synchronized (this) {
            router = routers.get(uri.getHost());
        }
        if (router == null) {
            Log.w(TAG, "no router for " + url);
            return false;
        }
        return router.openUri(context, uri, bundle, requestCode);
    }
}
