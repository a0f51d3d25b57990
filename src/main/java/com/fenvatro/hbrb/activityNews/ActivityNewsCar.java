/*
 * Same WebView browser pattern as the annotated pages, wired by hand. onCreate reads the url
 * extra, finds the views by id and routes back and close to its own onClick. Links stay in the
 * WebView, the progress bar tracks loading and non-empty page titles replace the header. onDestroy
 * stops and destroys the WebView.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.hbrb.R;

/**
 * 汽车栏目：打开汽车栏目菜单里点中的网页（"url"）。
 * FragmentNewsList 直接用本类启动（不经 AndroidAnnotations 生成类），所以不加注解。
 */
public class ActivityNewsCar extends Activity implements View.OnClickListener {

    /**
     * All four fields are set in onCreate after setContentView; before that they are null.
     */
    TextView title;
    WebView web;
    ProgressBar progressBar;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_car);
        // A missing extra gives null, which skips loading and leaves a blank page under the 汽车
        // header.
        url = getIntent().getStringExtra("url");
        title = (TextView) findViewById(R.id.title);
        web = (WebView) findViewById(R.id.web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The activity is the listener for both buttons; onClick tells them apart by id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        title.setText("汽车");

        WebSettings webSettings = web.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode fit desktop-width pages to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at each page start and hidden at each finish, including pages reached
                // through links.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Empty titles keep the 汽车 header.
                if (!TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // back steps one page back in WebView history and finishes only when there is none; close
        // always finishes.
        switch (v.getId()) {
            case R.id.back:
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView stops loading and releases its resources
        // with the page.
        web.stopLoading();
        web.destroy();
        super.onDestroy();
    }
}
