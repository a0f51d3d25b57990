/*
 * Configures WebViews with two presets that both start from common. setup is for showing article
 * HTML without zoom and with network images blocked, and init is for browsing full pages with
 * pinch zoom. common turns on JavaScript, DOM storage and the database, turns off file access,
 * sets the encoding and cache mode, appends the package name to the user agent, and allows mixed
 * content in compatibility mode.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的设置
 */
public class WebViewSetup {

    /**
     * 显示正文（html 片段）的 WebView：开脚本，不缩放，文字先显示、图片在页面加载完后显示
     */
    public static void setup(WebView webView, Context context) {
        WebSettings settings = common(webView, context);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Network images stay unloaded until something calls setBlockNetworkImage(false) on these
        // settings.
        settings.setBlockNetworkImage(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /**
     * 浏览网页的 WebView：开脚本，按屏宽显示，可以缩放
     */
    public static void init(WebView webView, Context context) {
        WebSettings settings = common(webView, context);
        settings.setUseWideViewPort(true);
        // Together with the wide view port, this first shows the page zoomed out to fit the screen
        // width.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
    }

    /**
     * 清除所有 cookie（如注销账号后）
     */
    public static void clearCookies() {
        // With a null callback, nothing is told when removal finishes; flush then asks the cookie
        // store to write to disk.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    private static WebSettings common(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The package name is appended after a space, so pages can recognise this app while the
        // stock user agent is kept.
        settings.setUserAgentString(settings.getUserAgentString() + " " + context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode needs API 21; compatibility mode lets some http content load
            // inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        return settings;
    }
}
