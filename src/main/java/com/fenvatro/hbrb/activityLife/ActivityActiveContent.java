/*
 * Shows one news or activity item, picked by the "newsid" extra, with a loading spinner until its
 * detail arrives. afterViews reads any cached detail list, then requests both the detail and a
 * banner ad list. A good detail response is cached and drawn by contentLayout into two WebViews:
 * the article body, and, when applyorsurvey is set, a survey page with a uid parameter and an
 * "uploadimg" JavaScript bridge. The survey page asks for a picture through that bridge, and the
 * camera or gallery result is uploaded in onActivityResult. pictureAddListener then hands the
 * stored path back to the page under the id in aid. detialBeans is shared by rendering, the error
 * fallback, commenting and sharing.
 */
package com.fenvatro.hbrb.activityLife;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsComment_;
import com.fenvatro.hbrb.adapter.HomePictureAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.tools.WebLinkUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.DialogDiscuss;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_active_content)
public class ActivityActiveContent extends SwipeBackBaseActivity {

	@ViewById
	TextView titles, state, comments;
	@ViewById
	WebView web;
	@ViewById
	TextView comment;
	@ViewById
	TextView other;// 分享
	@ViewById
	AutoScrollViewPager adPager;
	@ViewById
	FrameLayout adLayout;
	@ViewById
	TextView back;
	DisplayImageOptions options, optionsAd;
	@ViewById
	View pinglunLayout, progressLayout, contentLayout;

	@ViewById
	TextView talk;// 参与话题
	@ViewById
	WebView webSurvey;
	@Extra("newsid")
	int newsid;
	/**
	 * Null until the cache or a good response fills it; only element 0 is ever read, under the
	 * cache key GetData.GetNewssDetial plus newsid.
	 */
	List<GetNewssDetialBean> detialBeans;

	@AfterViews
	void afterViews() {
		other.setBackgroundResource(R.drawable.btn_share);
		// A linear interpolator keeps the spinner's rotation speed even across each cycle.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(anim);
		optionsAd = DIOUtil.options(R.drawable.bg_content);
		progressLayout();
		// The cached list is only read here, not shown; newsError draws it only if the fresh
		// request fails.
		detialBeans = (ArrayList<GetNewssDetialBean>) CDUtil
				.readObject(GetData.GetNewssDetial + "" + newsid);
		getData();
	}

	@Click
	void talk() {
		new DialogDiscuss(this, newsid, null, "").show();
	}

	void getData() {
		BeanGetNewsDetial detial = new BeanGetNewsDetial();
		detial.newsid = newsid;
		// userid is sent only for a logged-in user; otherwise the bean goes out with newsid alone.
		if (App.getInstance().isLogin()) {
			detial.userid = App.getInstance().getUser_2().userid;
		}
		App.getInstance().requestData(this, this, GetData.GetNewssDetial,
				detial, new newsListener(), new newsError());
		BeanGetAdList adList = new BeanGetAdList();
		adList.adtype = "appnewsdetailad";
		// No error listener is given, so a failed ad request leaves adLayout as the layout
		// declares it.
		App.getInstance().requestData(this, this, GetData.GetAdList, adList,
				new adListListener(), null);
	}

	void progressLayout() {// 加载进度条显示
		progressLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		other.setVisibility(View.GONE);
		pinglunLayout.setVisibility(View.GONE);
	}

	/**
	 * Expects a non-empty list and reads only its first element; this is also the only place that
	 * reveals the share button and comment bar.
	 */
	void contentLayout(List<GetNewssDetialBean> data) {// 显示内容部分
		progressLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		other.setVisibility(View.VISIBLE);
		pinglunLayout.setVisibility(View.VISIBLE);
		titles.setText(data.get(0).cellphonetlilte);
		state.setText(data.get(0).newsorigin + "\n" + data.get(0).updatetime);
		comments.setText(data.get(0).plnum + "");
		setWebView(web);
		if (!TextUtils.isEmpty(data.get(0).applyorsurvey)) {
			setWebView(webSurvey);
			// The uid joins an existing query with '&' or starts one with '?'; a URL ending
			// "survey?a=1" becomes "survey?a=1&uid=42" for user 42, and "&uid=0" when logged out.
			if (data.get(0).applyorsurvey.contains("?")) {
				webSurvey.loadUrl(App.getInstance().isLogin() ? data.get(0).applyorsurvey + "&uid=" + App.getInstance().getUser_2().userid
						: data.get(0).applyorsurvey + "&uid=0");
			} else {
				webSurvey.loadUrl(App.getInstance().isLogin() ? data.get(0).applyorsurvey + "?uid=" + App.getInstance().getUser_2().userid
				: data.get(0).applyorsurvey + "?uid=0");
			}
			webSurvey.setVisibility(View.VISIBLE);
			// Exposes upload.uRequest to the survey page's scripts under the name "uploadimg".
			webSurvey.addJavascriptInterface(new upload(), "uploadimg");
		} else {
			webSurvey.setVisibility(View.GONE);
		}
		// No base URL is given, and the body is wrapped by getSing_Column before loading.
		web.loadDataWithBaseURL(null, getSing_Column(data.get(0).bodys),
				"text/html", "UTF-8", null);
	}

	// 轮播广告栏
	class adListListener implements Response.Listener<String> {

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String response) {
			BaseBean<GetAdListBean> list = JSON.parseObject(
					response,
					new TypeReference<BaseBean<GetAdListBean>>() {
					});
			// Ads are shown only when the response verifies and carries at least one entry.
			if (list.verification && list.data.size() != 0) {
				LinearLayout.LayoutParams layoutParams3AdLayout = (LinearLayout.LayoutParams) adLayout
						.getLayoutParams();
				layoutParams3AdLayout.width = App.getScreenWidth();
				// The banner is 20% as tall as the screen is wide; a 1080-pixel-wide screen gives
				// 216 pixels.
				layoutParams3AdLayout.height = (int) (App.getScreenWidth() * 0.20);
				HomePictureAdapter adapter = new HomePictureAdapter();
				adPager.setAdapter(adapter);
				ArrayList<View> views = new ArrayList<View>();
				for (int i = 0; i < list.data.size(); i++) {
					ImageView imageView = new ImageView(
							ActivityActiveContent.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Each image gets a listener over the whole list, and the click resolves its
					// ad by the pager's current item rather than by i.
					imageView.setOnClickListener(new adClickListener(list.data));
					App.getInstance().loader
							.displayImage(list.data.get(i).imgurl, imageView,
									optionsAd);
					views.add(imageView);
					// Called on every pass with the growing list, so after the last pass the
					// adapter holds every view.
					adapter.notifyDataSetChanged(views);
				}
				adLayout.setVisibility(View.VISIBLE);
				// Pages advance every 2000 ms.
				adPager.setInterval(2000L);
				adPager.startAutoScroll();
			}

		}

	}

	// 获取详细新闻信息
	class newsListener implements Response.Listener<String> {

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String response) {
			BaseBean<GetNewssDetialBean> baseBean = JSON
					.parseObject(
							response,
							new TypeReference<BaseBean<GetNewssDetialBean>>() {
							});
			// Only a verified response is cached and drawn; an unverified one leaves the spinner
			// up and no toast is shown.
			if (baseBean.verification) {
				CDUtil.saveObject(baseBean.data, GetData.GetNewssDetial
						+ "" + newsid);
				detialBeans = baseBean.data;
				contentLayout(baseBean.data);
			}
		}
	}

	class newsError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// the detail kept from the last visit is shown, if there is one
			if (detialBeans != null) {
				contentLayout(detialBeans);
			} else {
				// Only the spinner is hidden; content, share button and comment bar stay gone, and
				// the toast below shows in both branches.
				progressLayout.setVisibility(View.GONE);
			}
			ToastUtil.showToast("网络异常，请稍后重试");
		}

	}

	@Click
	void back() {
		this.finish();
	}

	/**
	 * Always applied to web, and to webSurvey only when a survey URL exists; JavaScript is on so
	 * the injected script and the survey bridge can run, and both views share wcc and wvc.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);// 打开Js支持
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);
	}

	WebChromeClient wcc = new WebChromeClient() {
		String js = " var plist = document.getElementsByTagName(\"p\");"
				+ "for(var i=0;i<plist.length;i++){" + "plist.item(i).style.line-height = \"200%\";" + "}";

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The script is rerun through a javascript: URL on every progress callback, so it can
			// run several times per page load.
			view.loadUrl("javascript:" + js);
		}
	};

	@Override
	protected void onDestroy() {
		// Passes this activity, the same object given to every requestData call here, before the
		// base teardown runs.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	/**
	 * The source is inserted verbatim between body tags, with CSS that caps image width at the
	 * screen; a null source becomes the text "null", by Java string concatenation.
	 */
	public String getSing_Column(String source) {

		return "<html>"
				+ "<head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head>"
				+ "<body>" + source + "</body>" + "</html>";
	}

	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {

			}
			// Only survey links are offered to WebLinkUtil.openElsewhere, and tel: links are kept
			// from it; any link it does not take is loaded in the same view, and true is returned
			// either way.
			if (view == webSurvey && !url.startsWith("tel:")
					&& WebLinkUtil.openElsewhere(ActivityActiveContent.this, view.getUrl(), url)) {
				return true;
			}
			view.loadUrl(url);
			return true;
		}
	};

	// 评论
	@Click({ R.id.comment, R.id.layout_comment })
	void comment() {
		ActivityNewsComment_.IntentBuilder_ intentBuilder_ = new ActivityNewsComment_.IntentBuilder_(
				this);
		// The title falls back to "" when no detail has loaded yet.
		intentBuilder_.get().putExtra("newsid", newsid);
		intentBuilder_.get()
				.putExtra(
						"newstitle",
						detialBeans != null ? detialBeans.get(0).cellphonetlilte
								: "");
		intentBuilder_.start();
	}

	@SuppressLint("SimpleDateFormat")
	@Click
	void other() {
		// Reads detialBeans without a null check; the share button is visible only after
		// contentLayout has run, which follows setting or reading that list.
		YtCore.init(this);
		ShareData shareData = new ShareData();

		shareData.setAppShare(false);

		shareData.setDescription("" + detialBeans.get(0).notes);
		shareData.setTitle("" + detialBeans.get(0).cellphonetlilte);
		shareData.setText("" + detialBeans.get(0).notes);
		List<String[]> imgs = detialBeans.get(0).getImageList(
				detialBeans.get(0).bodys);
		// The share image is the first string of the body's first image entry, or
		// App.defaultShareImg when either is empty.
		if (imgs.size() != 0) {
			String[] imgStr = imgs.get(0);
			if (imgStr.length != 0) {
				shareData.setImage(1, imgStr[0]);
			} else {
				shareData.setImage(1, App.defaultShareImg);
			}
		} else {
			shareData.setImage(1, App.defaultShareImg);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The publish time is today's date, not the article's, formatted as yyyy-MM-dd.
		shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
		shareData.setTargetId(String.valueOf(100));
		shareData.setTargetUrl(detialBeans.get(0).url);
		ShareDialog dialog = new ShareDialog(ActivityActiveContent.this,
				shareData);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	class adClickListener implements android.view.View.OnClickListener {
		List<GetAdListBean> adListBeans;

		public adClickListener(List<GetAdListBean> adListBeans) {
			this.adListBeans = adListBeans;
		}

		@Override
		public void onClick(View v) {
			// The ad is looked up by the pager position at click time, so a page change between
			// touch and click picks the newer ad.
			if (!TextUtils
					.isEmpty(adListBeans.get(adPager.getCurrentItem()).url)) {
				ActivityWeb_.IntentBuilder_ builder_ = new ActivityWeb_.IntentBuilder_(
						ActivityActiveContent.this);
				builder_.get()
						.putExtra("url",
								adListBeans.get(adPager.getCurrentItem()).url);
				builder_.start();
			}
		}

	}

	private class upload {
		@JavascriptInterface
		public void uRequest(String id) {
			// Kept so pictureAddListener can tell the page which upload slot the returned path
			// belongs to.
			aid = id;
			// the page calls this on the web view's bridge thread; the dialog is shown on the main one
			runOnUiThread(new Runnable() {
				public void run() {
					new ChoicePictureDialog(ActivityActiveContent.this).show();
				}
			});
		}
	}

	String aid;

	class pictureAddListener implements Response.Listener<String> {
		ProgressDialog dialog;

		public pictureAddListener(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			// The progress dialog is closed before parsing, so it closes whether the upload
			// succeeds or not.
			dialog.cancel();
			@SuppressWarnings("unchecked")
			BaseBean<SetPictureAddBean> baseBean = JSON
					.parseObject(
							response,
							new TypeReference<BaseBean<SetPictureAddBean>>() {
							});
			// Success needs both a verified response and state 1 in the first data entry.
			if (baseBean.verification && baseBean.data.get(0).state == 1) {
				ToastUtil.showToast("上传成功");
				// toJSONString quotes and escapes both values as JavaScript string literals; id
				// "7" with path "p/a.jpg" yields callBackJS({id:"7",url:"p/a.jpg"}).
				webSurvey.loadUrl("javascript:callBackJS({id:" + JSON.toJSONString(aid)
						+ ",url:" + JSON.toJSONString(baseBean.data.get(0).spath) + "})");
			} else {
				ToastUtil.showToast("上传失败");
			}
		}

	}

	class showListener implements Response.Listener<String> {
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(String response) {
			// Shows the first entry's msg as a toast when the response verifies, and does nothing
			// otherwise.
			BaseBean<SmsSendcodeBean> baseBean = JSON
					.parseObject(
							response,
							new TypeReference<BaseBean<SmsSendcodeBean>>() {
							});
			if (baseBean.verification) {
				ToastUtil.showToast(baseBean.data.get(0).msg);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// Code 1 reads the camera file ChoicePictureDialog stored in mCurrentFile, and code 2
		// reads the gallery URI; a cancel returns at once, and any other code leaves path null so
		// nothing is uploaded.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {// 相机
				Uri uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, uri);
			} else {
				return;
			}
			break;
		case 2:
			if (resultCode == RESULT_OK && data != null) {// 相册
				Uri uri = data.getData();
				path = Uri2Path.getPath(this, uri);
			} else {
				return;
			}
			break;
		}
		if (!TextUtils.isEmpty(path)) {
			BeanSetPictureAdd pictureAdd = new BeanSetPictureAdd();
			// Keeps the text after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg"; with no
			// slash, lastIndexOf returns -1 and the whole path is kept.
			pictureAdd.picturename = path.substring(path.lastIndexOf("/") + 1,
					path.length());
			pictureAdd.img = path;
			ProgressDialog dialog = new ProgressDialog(this);
			// A touch outside closes the dialog without stopping the upload, and the response
			// listener still calls cancel on it.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// The upload URL is built from GetData.SetPictureAdd with the bean's fields, while the
			// file itself is passed separately by path.
			App.getInstance().setUserPhoto(
					dialog,
					this,
					GetData.requestUrl(GetData.SetPictureAdd, pictureAdd),
					path, new pictureAddListener(dialog));
		}
	}

}
