// Stand-in for the component framework's BaseCompRouter (luojilab componentlib): the base of
// the generated routers in com.luojilab.gen.router. A subclass fills routeMapper (path -> activity)
// and paramsMapper (activity -> parameter name -> type code) in initMap() and names its host.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCompRouter {

    /** Type codes used in paramsMapper for the query parameters that are not strings. */
    private static final int TYPE_BOOLEAN = 0;
    private static final int TYPE_INT = 3;

    protected Map<String, Class> routeMapper = new HashMap<>();
    protected Map<Class, Map<String, Integer>> paramsMapper = new HashMap<>();

    private boolean hasInitMap;

    public abstract String getHost();

    public void initMap() {
        hasInitMap = true;
    }

    /** Whether the uri's host is this router's host and its path is one of the routes. */
    public boolean verifyUri(Uri uri) {
        if (!hasInitMap) {
            initMap();
        }
        return getHost().equals(uri.getHost()) && routeMapper.containsKey(uri.getPath());
    }

    /**
     * Starts the activity routed at the uri's path. Each query parameter becomes an extra of the
     * type paramsMapper gives it (a string when it gives none), then the bundle's extras are added.
     * With a request code of 0 or more and an activity as context, the activity is started for a
     * result. Returns false when the path has no route.
     */
    public boolean openUri(Context context, Uri uri, Bundle bundle, int requestCode) {
        if (!verifyUri(uri)) {
            return false;
        }
        Class target = routeMapper.get(uri.getPath());
        Map<String, Integer> params = paramsMapper.get(target);
        Intent intent = new Intent(context, target);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Integer type = params == null ? null : params.get(name);
            if (type != null && type == TYPE_BOOLEAN) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else if (type != null && type == TYPE_INT) {
                intent.putExtra(name, Integer.parseInt(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }
}
