/*
 * Sends each link clicked in the page to a target and forwards load start and finish to an
 * optional listener. shouldOverrideUrlLoading tries, in order: this WebView or a new router page
 * for http(s), then UIRouter for any other scheme, then a system view intent.
 */
package cmj.baselibrary.weight.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmj.baselibrary.data.result.WebMessage;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

/**
 * 网页中的链接：http(s) 链接按 openInNewPage 在新的网页页面打开或在当前 WebView 中打开，
 * 应用内的链接交给 UIRouter，其他（电话、邮件等）交给系统。
 */
public class TWebViewClient extends WebViewClient {

    private final Context context;
    private final TWebView webView;
    private final boolean openInNewPage;
    private final OnPageStateListener listener;

    public TWebViewClient(Context context, TWebView webView) {
        this(context, webView, false, null);
    }

    public TWebViewClient(Context context, TWebView webView, boolean openInNewPage) {
        this(context, webView, openInNewPage, null);
    }

    /**
     * @param openInNewPage 点击的 http(s) 链接是否在新的网页页面打开
     * @param listener      网页开始、结束加载时通知，可为 null
     */
    public TWebViewClient(Context context, TWebView webView, boolean openInNewPage, OnPageStateListener listener) {
        this.context = context;
        this.webView = webView;
        this.openInNewPage = openInNewPage;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Returning false lets this WebView load the link itself. Otherwise the URL is sent as a
        // JSON WebMessage under "message" to a new router page, and this WebView stays where it
        // is.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (!openInNewPage) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create()
                    .toJsonString(new WebMessage(url, true)));
            UIRouter.getInstance().openUri(context, "zshb://app/ZXWebViewVC", bundle);
            return true;
        }
        // Routes that UIRouter recognises stop here; anything else falls through to the system.
        if (UIRouter.getInstance().openUri(context, url, null)) {
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the context be a non-activity. An unhandled scheme is only printed,
            // and returning true still keeps the WebView from loading it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Network images are unblocked on every page finish, so any block set earlier on these
        // settings is lifted once the page has loaded.
        webView.getSettings().setBlockNetworkImage(false);
        if (listener != null) {
            listener.onPageFinished();
        }
    }
}
