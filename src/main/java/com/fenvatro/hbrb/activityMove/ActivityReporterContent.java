/*
 * Shows one interaction item received as the "getInteractListBean" extra: its title, time and
 * comment count go into text views and its HTML body is rendered in the details WebView. When
 * mType is 1 the reporter panel is shown and two requests run, member information and interaction
 * details, whose listeners fill in name, number and school. After the page finishes loading,
 * injected script wires every image click to the openImages bridge, which opens the picture viewer
 * with the clicked URL and the full image list. The comment and share buttons pass the same bean
 * on to the comment screen or the share dialog.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetInteractDetails;
import com.fenvatro.hbrb.requestbean.BeanGetMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractDetails;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reporter_content)
public class ActivityReporterContent extends SwipeBackBaseActivity {
	@ViewById
	TextView comments, share, comment, title, number, name, classes, time;
	@Extra("mType")
	int mType;
	@ViewById
	WebView details;
	@ViewById
	LinearLayout mReporter;
	/**
	 * Built only in the mType == 1 branch of afrerViews, so both request beans stay null for every
	 * other type.
	 */
	BeanGetMemberInformation mMemberRequest;
	BeanGetInteractDetails mDetailsRequest;
	int mPageIndex = 1, mPageSize = 20;

	@Extra("getInteractListBean")
	GetInteractListBean getInteractListBean;

	@AfterViews
	void afrerViews() {
		// Only type 1 shows the reporter panel and fetches data; the details request is keyed by
		// the item's sourceid and the member request by its userid.
		if (mType == 1) {
			mReporter.setVisibility(View.VISIBLE);
			mMemberRequest = new BeanGetMemberInformation();
			mDetailsRequest = new BeanGetInteractDetails();
			mDetailsRequest.sourceid = getInteractListBean.sourceid;
			mMemberRequest.userid = getInteractListBean.userid;
			getReporterData();
		}
		title.setText(getInteractListBean.title);
		time.setText(getInteractListBean.addtime);
		// Appending "" turns the count into text; passing a bare int to setText would make Android
		// read it as a string resource id.
		comments.setText(getInteractListBean.Commentcount + "");
		setWebView(details);
		// The name "imagelistner" must match window.imagelistner in the script that
		// addImageClickListner injects, or image clicks reach nothing.
		details.addJavascriptInterface(new openImages(), "imagelistner");
		details.loadDataWithBaseURL(null,
				getSing_Column(getInteractListBean.details), "text/html",
				"UTF-8", null);

	}

	/**
	 * Wraps the body fragment in a full page whose style caps every image at the view width, with
	 * height auto so the aspect ratio is kept.
	 */
	String getSing_Column(String source) {

		return "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>"
				+ source + "</body></html>";
	}

	/**
	 * The two requests are independent and each listener writes different views, so the order
	 * their responses arrive in does not matter.
	 */
	public void getReporterData() {
		App.getInstance().requestData(this, this,
				GetData.GetMemberInformation, mMemberRequest,
				new memberListener(), null);
		App.getInstance().requestData(this, this,
				GetData.GetInteractDetails, mDetailsRequest,
				new detailsListener(), null);
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void comment() {
		ActivityMoveComment_.IntentBuilder_ intent = ActivityMoveComment_
				.intent(this);
		intent.get().putExtra("getInteractListBean", getInteractListBean);
		// Request code 1 is sent, but onActivityResult ignores every result.
		intent.startForResult(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

	}

	@Click
	void share() {
		if (getInteractListBean == null) {
			ToastUtil.showToast("分享失败");
			return;
		}
		// Uses the first image found in the body as the share picture; with none, imgStr stays a
		// fresh String[1] and imgStr[0] is null.
		List<String[]> imgs = getInteractListBean
				.getImageList(getInteractListBean.details);
		String[] imgStr = new String[1];
		if (imgs.size() != 0)
			imgStr = imgs.get(0);
		ShareDialog dialog = new ShareDialog(this,
				ShareDataDialog.initShareData(this, getInteractListBean.title,
						getInteractListBean.details, imgStr[0],
						"http://mwap.news.example/down/phone.html", null, "100"));
		if (!dialog.isShowing())
			dialog.show();// 分享
	}

	/**
	 * 内页图片点击器
	 */
	private void addImageClickListner() {

		// 这段js函数的功能就是，遍历所有的img节点，并添加onclick函数，在点击的时候调用本地接口
		details.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var imgs = new Array() ;" + "for(var i=0;i<objs.length;i++)  {"
				+ "imgs.push(objs[i].src);" + "    objs[i].onclick=function()  "
				+ "    {  " + "        window.imagelistner.openImage(this.src,imgs);  "
				+ "    }  " + "}" + "})()");
	}

	/**
	 * JavaScript must be enabled for both the injected scripts and the imagelistner bridge; zoom
	 * works by gesture with no on-screen controls.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);
	}

	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after each finished load, so every img already in the DOM receives its click
			// handler.
			addImageClickListner();// 内页图片点击器
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the URL here keeps link navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

	};

	/**
	 * Exposed to page script; openImage receives the clicked src and the array of every image src
	 * gathered by the injected script.
	 */
	public class openImages {

		@JavascriptInterface
		public void openImage(String img, String[] objImg) {

			ArrayList<String> array = new ArrayList<String>();

			// Copies the array in order into an ArrayList so it can be sent as an intent extra
			// next to the clicked URL.
			for (int i = 0; i < objImg.length; i++) {
				String tbString = objImg[i];
				array.add(tbString);

			}
			ActivityMoveContentPicture_.IntentBuilder_ intent = ActivityMoveContentPicture_
					.intent(ActivityReporterContent.this);
			intent.get().putExtra("pictureUrl", img);
			intent.get().putExtra("objImgUrl", array);
			intent.start();
		}
	}

	WebChromeClient wcc = new WebChromeClient() {

		// Sets the line height of every paragraph element to 200%.
		String js = " var plist = document.getElementsByTagName(\"p\");"
				+ "for(var i=0;i<plist.length;i++){" + "plist.item(i).style."
				+ "lineHeight = \"200%\";}";

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Runs on every progress step, so paragraphs already present get the spacing before
			// loading completes; repeating it only sets the same value again.
			view.loadUrl("javascript:" + js);
		}
	};

	class detailsListener implements
			Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetInteractDetails> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetInteractDetails>>() {
					});
			// Only the first record is used; failed verification or empty data leaves the number
			// and school views unchanged.
			if (list.verification && list.data != null && list.data.size() > 0) {
				GetInteractDetails bean = list.data.get(0);
				number.setText("小记者编号:" + bean.reporternum);
				classes.setText("学校:" + bean.reporterschool);
			}

		}

	}

	class memberListener implements
			Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetMemberInformation> list = JSON.parseObject(response,
					new TypeReference<BaseBean<GetMemberInformation>>() {
					});
			// Same rule as the details listener: only the first record's realname is shown.
			if (list.verification && list.data != null && list.data.size() > 0) {
				GetMemberInformation bean = list.data.get(0);
				name.setText("姓名:" + bean.realname);
			}

		}

	}
}
