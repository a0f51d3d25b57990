/*
 * Exposes two methods to page script once registered on a WebView: one opens an in-app route
 * through UIRouter, the other goes back in the WebView or closes the activity when there is no
 * history. Such methods are called on a WebView background thread, so each one posts its work to
 * the UI thread.
 */
package cmj.baselibrary.weight.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 网页中的脚本调用应用的接口，如 window.jsInterfaceGo.goScheme("zshb://mine/delaccount")
 */
public class AppWebJavaScript {

    private final Activity activity;
    private final WebView webView;

    public AppWebJavaScript(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 打开应用内的页面
     */
    @JavascriptInterface
    public void goScheme(String uri) {
        activity.runOnUiThread(() -> UIRouter.getInstance().openUri(activity, uri, null));
    }

    /**
     * 网页后退，不能后退时关闭页面
     */
    @JavascriptInterface
    public void goback() {
        activity.runOnUiThread(() -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        });
    }
}
