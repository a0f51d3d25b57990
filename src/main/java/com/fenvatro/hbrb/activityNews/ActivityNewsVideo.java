/*
 * Shows one news item with its video. afterViews attaches a MediaController to the VideoView and
 * requests the news detail by the newsid extra; the userid is added when the user is logged in. On
 * a verified reply, newsListener stores the list in detialBeans, fills the title, source, comment
 * count and HTML body, then requests the video detail using the item's connectid. videoListener
 * stores that reply in baseBeanVideo and starts playback. The collect, share and comment handlers
 * read detialBeans, and share also reads baseBeanVideo, so they depend on those replies having
 * arrived.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanGetVideoDetial;
import com.fenvatro.hbrb.requestbean.BeanSetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanUpdateMemberCollection;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.GetVideoDetialBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_video)
public class ActivityNewsVideo extends Activity {
	@ViewById
	FrameLayout frameLayout;
	@ViewById
	TextView title;
	@ViewById
	TextView state;
	@ViewById
	TextView back;
	@ViewById
	TextView share;
	@ViewById
	TextView comments;
	@ViewById
	WebView web;
	@ViewById
	CheckedTextView collect;
	@ViewById
	VideoView videoView;

	@ViewById
	TextView size;

	/**
	 * Created in afterViews, anchored to videoView and set as its controller, which gives the
	 * video its playback controls.
	 */
	MediaController mMediaCtrl;

	/**
	 * Identifies the news item. It is sent in the detail request, both collection requests and the
	 * comment screen's intent.
	 */
	@Extra("newsid")
	int newsid;

	/**
	 * After each progress change it runs a script on the current page that sets line-height to
	 * 200% on every p element. Running it repeatedly also styles paragraphs that appear later in
	 * the load.
	 */
	WebChromeClient wcc = new WebChromeClient() {

		final String js = " var plist = document.getElementsByTagName(\"p\");for(var i=0;i<plist.length;i++){plist.item(i).style.lineHeight = \"200%\";}";

		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			view.loadUrl("javascript:" + js);
		}
	};
	WebViewClient wvc = new WebViewClient() {
		public void onLoadResource(WebView view, String url) {

		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		// Every link other than tel: loads in this same WebView. Returning true means the WebView
		// does not handle the navigation a second time.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links open the dialer and are not passed to loadUrl below.
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startActivity(intent);
				return true;
			}
			view.loadUrl(url);
			return true;
		}
	};
	/**
	 * Stays null until videoListener parses a reply. share checks for null and for an empty list
	 * before reading the video URL.
	 */
	private BaseBean<GetVideoDetialBean> baseBeanVideo;

	/**
	 * Runs once the annotated views are bound. The controller must be wired to videoView before
	 * getData, because the reply that starts playback comes later.
	 */
	@AfterViews
	void afterViews() {
		mMediaCtrl = new MediaController(this, false);
		mMediaCtrl.setAnchorView(videoView);
		mMediaCtrl.setMediaPlayer(videoView);
		videoView.setMediaController(mMediaCtrl);
		videoView.requestFocus();
		getData();
	}

	/**
	 * Requests the video detail with videoListener as the success handler and no error listener.
	 */
	void getVideoView(int connectid) {
		BeanGetVideoDetial videoURL = new BeanGetVideoDetial();
		videoURL.videoid = connectid;
		App.getInstance().requestData(this, this, GetData.GetVideoDetial, videoURL, new videoListener(), null);
	}

	/**
	 * A user who is not logged in sends no userid. The server's iscollection flag, read in
	 * contentLayout, then decides the initial checked state.
	 */
	void getData() {
		BeanGetNewsDetial detial = new BeanGetNewsDetial();
		detial.newsid = newsid;
		if (App.getInstance().isLogin()) {
			detial.userid = App.getInstance().getUser_2().userid;
		}
		App.getInstance().requestData(this, this, GetData.GetNewssDetial, detial, new newsListener(), new newsError());
	}

	/**
	 * Opens login if the user is not logged in. Otherwise the checked state picks the request:
	 * checked sends DeleteCollect, unchecked sends SetCollect. The box itself changes only when
	 * the reply reports state 1.
	 */
	@Click
	void collect() {
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (collect.isChecked()) {
				DeleteCollect();
			} else {
				SetCollect();
			}
		}
	}

	/**
	 * Builds the add-to-collection request from newsid and the first detail entry. The thumbnail
	 * is breviaryimges when it is non-empty; otherwise it is the first string of the first array
	 * that getImageList returns for the body. If neither exists, no thumbnail is set.
	 */
	void SetCollect() {
		BeanSetMemberCollection mMemberCollection = new BeanSetMemberCollection();
		mMemberCollection.userid = App.getInstance().getUser_2().userid;
		mMemberCollection.connectid = newsid;
		mMemberCollection.connecttype = 1;
		mMemberCollection.othertype = 4;
		mMemberCollection.connectname = detialBeans.size() > 0 ? detialBeans.get(0).cellphonetlilte : "";
		if (!TextUtils.isEmpty(detialBeans.get(0).breviaryimges)) {
			mMemberCollection.breviaryimges = detialBeans.get(0).breviaryimges;
		} else {
			List<String[]> imgs = detialBeans.get(0).getImageList(detialBeans.get(0).bodys);
			if (imgs.size() != 0) {
				String[] imgStr = imgs.get(0);
				if (imgStr.length != 0) {
					mMemberCollection.breviaryimges = imgStr[0];
				}
			}
		}
		App.getInstance().requestJsonData(mMemberCollection, new collectListener(), new newsError());
	}

	/**
	 * Removes the item from the collection, keyed by userid, newsid and the same connecttype as
	 * SetCollect.
	 */
	void DeleteCollect() {
		BeanUpdateMemberCollection mMemberCollection = new BeanUpdateMemberCollection();
		mMemberCollection.userid = App.getInstance().getUser_2().userid;
		mMemberCollection.connectid = newsid;
		mMemberCollection.connecttype = 1;
		App.getInstance().requestJsonData(mMemberCollection, new deleteCollectListener(), new newsError());
	}

	/**
	 * Every field shown comes from the first entry. For example, newsorigin "A" and updatetime "B"
	 * appear as "A", a newline, then "B" in the state view.
	 */
	void contentLayout(List<GetNewssDetialBean> data) {
		collect.setVisibility(View.VISIBLE);
		share.setVisibility(View.VISIBLE);
		comments.setText(String.valueOf(data.get(0).plnum));
		setWebView(web);
		// A null base URL means relative links in the HTML body have no page origin to resolve
		// against.
		web.loadDataWithBaseURL(null, data.get(0).bodys, "text/html", "UTF-8", null);
		collect.setChecked(data.get(0).iscollection == 1);
		title.setText(data.get(0).cellphonetlilte);
		state.setText(data.get(0).newsorigin + "\n" + data.get(0).updatetime);
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * Installs wvc and wcc, so link handling and the paragraph styling apply only after the first
	 * content load calls this.
	 */
	private void setWebView(WebView webView) {
		webView.setBackgroundColor(getResources().getColor(android.R.color.white));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(wvc);
		webView.setWebChromeClient(wcc);
	}

	/**
	 * Set only by newsListener on a verified reply, and read by collect, share and comment.
	 */
	List<GetNewssDetialBean> detialBeans;

	/**
	 * Builds the share payload from the first detail entry. The notes field fills both description
	 * and text, with the title as fallback when notes is empty. The video URL is added only if a
	 * verified video reply has a non-empty URL.
	 */
	@Click
	void share() {
		// 初始化ShareData信息
		YtCore.init(this);
		ShareData shareData = new ShareData();
		shareData.setAppShare(false); // 不显示应用内分享
		shareData.setTitle(detialBeans.get(0).cellphonetlilte); // 分享标题
		if (!TextUtils.isEmpty(detialBeans.get(0).notes)) {
			shareData.setDescription(detialBeans.get(0).notes);
			shareData.setText(detialBeans.get(0).notes);
		} else {
			shareData.setDescription(detialBeans.get(0).cellphonetlilte);
			shareData.setText(detialBeans.get(0).cellphonetlilte);
		}
		if (baseBeanVideo != null && baseBeanVideo.data.size() != 0) {
			if (!TextUtils.isEmpty(baseBeanVideo.data.get(0).videourl)) {
				shareData.setVideoUrl(baseBeanVideo.data.get(0).videourl);
			}
		}
		// Falls back to App.defaultShareImg when the item has no thumbnail.
		if (!TextUtils.isEmpty(detialBeans.get(0).breviaryimges)) {
			shareData.setImage(1, detialBeans.get(0).breviaryimges);
		} else {
			shareData.setImage(1, App.defaultShareImg);
		}
		// The publish time is the current device date in yyyy-MM-dd format, not the item's
		// updatetime.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		shareData.setPublishTime(sdf.format(System.currentTimeMillis()));// 分享资源发布时间（yyyy-MM-dd）
		shareData.setTargetId(String.valueOf(100)); // 分享资源的id
		shareData.setTargetUrl(detialBeans.get(0).url); // 分享Url
		ShareDialog dialog = new ShareDialog(this, shareData);
		if (!dialog.isShowing())
			dialog.show();
	}

	@Click
	void comment() {
		// Passes newsid and the title to the comment screen. The title is an empty string while
		// detialBeans is still null.
		ActivityNewsComment_.IntentBuilder_ intent = new ActivityNewsComment_.IntentBuilder_(this);
		intent.get().putExtra("newsid", newsid);
		intent.get().putExtra("newstitle", detialBeans != null ? detialBeans.get(0).cellphonetlilte : "");
		intent.start();
	}

	@Override
	protected void onDestroy() {
		// Hands this activity to App.requestCancle before base teardown. The listeners below write
		// to this activity's views and fields.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	/**
	 * Does nothing, so a failed detail or collection request leaves the screen as it is.
	 */
	class newsError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

	}

	/**
	 * Parses the raw string into BaseBean with a TypeReference so the generic list type is kept.
	 * An unverified reply changes nothing and never triggers the video request.
	 */
	class newsListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			BaseBean<GetNewssDetialBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetNewssDetialBean>>() {
			});
			if (baseBean.verification) {
				detialBeans = baseBean.data;
				contentLayout(baseBean.data);
				// The video is fetched by the entry's connectid, not by newsid, and only after the
				// content is laid out.
				getVideoView(baseBean.data.get(0).connectid);
			}
		}
	}

	/**
	 * Marks the item collected only when the first data entry has state 1. The server message is
	 * shown whenever the reply is verified.
	 */
	class collectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {

		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					collect.setChecked(true);
				}
				ToastUtil.showToast(response.data.get(0).msg);
			}
		}
	}

	/**
	 * A verified reply with an empty list shows a toast instead of playing.
	 */
	class videoListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			baseBeanVideo = JSON.parseObject(response, new TypeReference<BaseBean<GetVideoDetialBean>>() {
			});
			if (baseBeanVideo.verification) {
				if (baseBeanVideo.data.size() != 0) {
					videoView.setVideoURI(Uri.parse(baseBeanVideo.data.get(0).videourl));
					App.getInstance().Log.e(baseBeanVideo.data.get(0).videourl);
					videoView.start();
					// When playback ends, the video returns to the start and playback stops. The
					// null check guards against a view that is no longer present.
					videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							if (videoView != null) {
								videoView.seekTo(0);
								videoView.stopPlayback();
							}
						}
					});
					// start is called right after setVideoURI and again once preparation finishes,
					// so playback begins whichever call takes effect.
					videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

						@Override
						public void onPrepared(MediaPlayer mp) {
							videoView.start();
						}
					});
				} else {
					ToastUtil.showToast("获取视频失败");
				}
			}
		}
	}

	/**
	 * Mirrors collectListener, but clears the checkbox on state 1.
	 */
	class deleteCollectListener implements Response.Listener<BaseBean<SmsSendcodeBean>> {

		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response) {
			if (response.verification) {
				if (response.data.get(0).state == 1) {
					collect.setChecked(false);
				}
				ToastUtil.showToast(response.data.get(0).msg);
			}

		}
	}
}
