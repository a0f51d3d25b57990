/*
 * Shows one web page in a TWebView that initView sets up. A chrome client drives the progress bar
 * and the file inputs, a view client reports page state back here, and a JavaScript bridge is
 * exposed under the name jsInterfaceGo. initData loads the address from the injected message, so
 * message must be set before it runs. Back walks the page's history first, and onDestroy empties
 * and detaches the view before destroying it.
 */
package com.evvovo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.WebViewSetup;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TDownloadListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.evvovo.R;

/**
 * Web page opened by zshb://app/ZXWebViewVC: the "message" extra is a JSON WebMessage with the
 * address and whether the title bar is shown. The title bar shows the page's title.
 */
@RouteNode(path = "/ZXWebViewVC", desc = "web page")
public class WebActivity extends BaseActivity implements OnPageStateListener {
    /**
     * Filled by WebActivity$$Router$$Autowired from the "message" extra; it is package-private so
     * the injector can set it.
     */
    @Autowired
    WebMessage message;
    private TopHeadView topHeadView;
    private ProgressBar progressBar;
    private TWebView webView;
    private TWebChromeClient chromeClient;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_web;
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        progressBar = findViewById(R.id.mProgress);
        webView = findViewById(R.id.mWebView);

        WebViewSetup.init(webView, this);
        webView.setDownloadListener(new TDownloadListener());
        // The chrome client is kept in a field because onActivityResult needs its pending upload
        // callbacks.
        webView.setWebChromeClient(chromeClient = new TWebChromeClient(this));
        chromeClient.setProgerssBar(progressBar);
        webView.setWebViewClient(new TWebViewClient(this, webView, false, this));
        // Scripts in the page reach the bridge's methods through the window object jsInterfaceGo.
        webView.addJavascriptInterface(new AppWebJavaScript(this, webView), "jsInterfaceGo");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topHeadView.setVisibility(message.isShowHead() ? View.VISIBLE : View.GONE);
        webView.loadUrl(message.getUrl());
    }

    @Override
    public void onPageStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        topHeadView.setTitle(webView.getTitle());
    }

    /**
     * The file picked for the page's file input goes back to the page; a cancelled pick answers
     * null so the page can ask again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TWebChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            return;
        }
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        // The array callback is answered first if it is set, otherwise the single-Uri one; each is
        // cleared after answering so it is never answered twice.
        if (chromeClient.getUploadMessageAboveL() != null) {
            chromeClient.getUploadMessageAboveL().onReceiveValue(uri != null ? new Uri[]{uri} : null);
            chromeClient.setUploadMessageAboveL(null);
        } else if (chromeClient.getUploadMessage() != null) {
            chromeClient.getUploadMessage().onReceiveValue(uri);
            chromeClient.setUploadMessage(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first, and the activity closes only when none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is emptied, detached from its parent and only then destroyed; nulling the
            // field makes a second pass skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
