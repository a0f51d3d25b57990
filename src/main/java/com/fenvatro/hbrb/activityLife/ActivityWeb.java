/*
 * Opens a URL in a WebView with in-page navigation, tel: links sent to the dialer, a progress bar
 * and the page title as header. With isAdread, a delayed task reports an ad read and shows
 * GoldDialog briefly when the server names a gift. With welcome, every exit through finish also
 * starts the main screen. onDestroy removes the pending report, cancels requests and tears down
 * the WebView.
 */
package com.fenvatro.hbrb.activityLife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.MainActivity_;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanSetAdreadAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.widget.dialog.GoldDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 网页：按 url 打开，标题取网页标题。广告页（isAdread）记一次广告阅读，从欢迎页进入（welcome）时关闭后进首页。
 */
@EActivity(R.layout.activity_web)
public class ActivityWeb extends Activity {
	@ViewById
	TextView title;
	@ViewById
	WebView web;
	@ViewById
	ProgressBar progressBar;
	@Extra("url")
	String url;
	@Extra("welcome")
	boolean welcome;
	@Extra("isAdread")
	boolean isAdread;
	/**
	 * Holds the delayed ad-read task so onDestroy can remove it if the page closes first.
	 */
	private final Handler adreadHandler = new Handler();

	@AfterViews
	void afterViews() {
		WebSettings webSettings = web.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		web.setWebViewClient(new MyWebViewClient());
		web.setWebChromeClient(new MyWebChromeClient());
		// A missing or empty url leaves the WebView blank, but the ad-read timer still starts.
		if (!TextUtils.isEmpty(url)) {
			web.loadUrl(url);
		}
		if (isAdread) {
			// 停留两秒后记一次广告阅读
			adreadHandler.postDelayed(new Runnable() {
				public void run() {
					setAdreadAdd();
				}
			}, 2000);
		}
	}

	void setAdreadAdd() {
		BeanSetAdreadAdd setAdreadAdd = new BeanSetAdreadAdd();
		// Logged-out readers are reported as userid 0.
		setAdreadAdd.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		// Errors go to adreadError, which ignores them, so a failed report is silent.
		App.getInstance().requestJsonData(setAdreadAdd, new setAdreadAddListener(), new adreadError());
	}

	class setAdreadAddListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			// 有奖励时弹出金币动画
			if (response.verification && response.data.size() > 0 && !TextUtils.isEmpty(response.data.get(0).gift)
					&& !isFinishing()) {
				// Shown only when the server verified the call, returned at least one item with a
				// non-empty gift, and the page is not finishing.
				final GoldDialog dialog = new GoldDialog(ActivityWeb.this, response.data.get(0).gift);
				dialog.show();
				// A new Handler closes the dialog after 1500 ms. It is separate from
				// adreadHandler, so onDestroy does not remove it.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialog.cancel();
					}
				}, 1500);
			}
		}
	}

	/**
	 * Ignores failures: no message and no retry.
	 */
	class adreadError implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer instead of the page. Every other URL, whatever its
			// scheme, loads in this WebView, and true marks it handled.
			if (url.startsWith("tel:")) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else {
				view.loadUrl(url);
			}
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
			// Sets the title again once loading ends, skipping an empty one.
			if (!TextUtils.isEmpty(view.getTitle())) {
				title.setText(view.getTitle());
			}
		}
	}

	class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String pageTitle) {
			super.onReceivedTitle(view, pageTitle);
			// Unlike onPageFinished, this writes the title even when it is empty.
			title.setText(pageTitle);
		}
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

	/**
	 * The back key, the back button and close all end here, so a page opened with welcome always
	 * leads to the main screen.
	 */
	@Override
	public void finish() {
		// 欢迎页已关闭，离开广告页时进入首页
		if (welcome) {
			MainActivity_.intent(this).start();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending ad-read first so it cannot run after teardown.
		adreadHandler.removeCallbacksAndMessages(null);
		App.getInstance().requestCancle(this);
		web.stopLoading();
		web.destroy();
		super.onDestroy();
	}
}
