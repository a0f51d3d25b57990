/*
 * Loads a vote page in a WebView with a uid parameter appended. Followed links stay inside the
 * view, a progress bar shows during loads and non-empty page titles replace the header. The back
 * key and the back button first step through WebView history before leaving; close leaves at once.
 * onDestroy stops and destroys the WebView.
 */
package com.fenvatro.hbrb.activityLife;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 网页投票：投票项带 jumpurl 时打开，网址后带上用户 id（未登录为 0）供投票页识别投票人
 */
@EActivity(R.layout.activity_vote_web)
public class ActivityVoteWeb extends Activity {
	@ViewById
	TextView title;
	@ViewById
	WebView web;
	@ViewById
	ProgressBar progressBar;
	@Extra("url")
	String url;

	@AfterViews
	void afterViews() {
		title.setText("投票");
		WebSettings webSettings = web.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		// Lets scripts open windows without a user gesture. Wide viewport plus overview mode fit
		// desktop-width pages to the screen, and DOM storage gives scripts localStorage.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		web.setWebViewClient(new WebViewClient() {
			// Every followed link loads in this WebView instead of an outside browser; returning
			// true marks it handled.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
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
				// Empty titles keep the current header, which starts as 投票.
				if (!TextUtils.isEmpty(pageTitle)) {
					title.setText(pageTitle);
				}
			}
		});
		// The separator depends on an existing query. a.html becomes a.html?uid=12, and
		// a.html?id=3 becomes a.html?id=3&uid=12; logged-out users send uid=0.
		String uid = App.getInstance().isLogin() ? "uid=" + App.getInstance().getUser_2().userid : "uid=0";
		web.loadUrl(url + (url.contains("?") ? "&" : "?") + uid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Click
	void back() {
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	@Click
	void close() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stopped and destroyed before super so the WebView's resources go with the page.
		web.stopLoading();
		web.destroy();
		super.onDestroy();
	}
}
