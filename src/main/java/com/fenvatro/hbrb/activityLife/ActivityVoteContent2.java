/*
 * Shows one vote or survey theme and lets its web page upload pictures. afterViews shows a
 * spinner, reads the cached detail list for sharing and requests the detail for voteid.
 * newsListener caches the reply, keeps it in detialBeans and passes it to contentLayout, which
 * fills the title and date, loads the survey URL with the user id into webSurvey and loads the
 * HTML body into web. The survey page calls uRequest through the "uploadimg" bridge, which stores
 * aid and opens the picture chooser. onActivityResult uploads the chosen file, and
 * pictureAddListener sends aid and the stored path back to the page through callBackJS.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsComment_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetVoteDetial2;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetVoteDetialBean2;
import com.fenvatro.hbrb.responbean.GetVoteListBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.tools.WebLinkUtil;
import com.fenvatro.hbrb.view.AutoScrollViewPager;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;
import com.fenvatro.hbrb.widget.dialog.DialogDiscuss;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "ValidFragment" })
@EActivity(R.layout.activity_vote_content)
public class ActivityVoteContent2 extends SwipeBackBaseActivity
{
	@ViewById
	WebView webSurvey,web;
	@ViewById
	TextView back;

	@ViewById
	FrameLayout adLayout;
	@ViewById
	AutoScrollViewPager adPager;

	@ViewById
	TextView titles;
	@ViewById
	TextView state;
	@ViewById
	TextView talk;
	@ViewById
	TextView other;
	@ViewById
	TextView comments;
	@ViewById
	TextView comment;
	@ViewById
	View progressLayout;
	@ViewById
	View contentLayout;
	@ViewById
	View pinglunLayout;

	// Theme id from the launching intent; it is sent as the request's themeid and passed to the
	// discussion dialog.
	@Extra("voteid")
	int voteid;
	@Extra("GetSurveyListBean")
	GetVoteListBean getSurveyListBean;
	// Filled first from the cache in afterViews, then replaced on each verified reply; other()
	// reads only element 0.
	List<GetVoteDetialBean2>detialBeans;
	
	//广告
		DisplayImageOptions options;
		DisplayImageOptions optionsAd;
		
		// The script is injected on every progress callback, so it can run many times while a
		// single page loads.
		WebChromeClient webChromeClient = new WebChromeClient()
		{
			String js = " var plist = document.getElementsByTagName(\"p\");for(var i=0;i<plist.length;i++){plist.item(i).style.line-height = \"200%\";}";

			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				view.loadUrl("javascript:" + js);
			}
		};

		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
			}

			// Every call returns true, so WebView never navigates on its own: the URL is either
			// handled by WebLinkUtil or loaded again into the same view.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				if (url.startsWith("tel:"))
				{

				} else
				{

				}
				// Only non-tel links on the survey view go to WebLinkUtil, which gets both the
				// current page URL and the target.
				if (view == webSurvey && !url.startsWith("tel:")
						&& WebLinkUtil.openElsewhere(ActivityVoteContent2.this, view.getUrl(), url))
				{
					return true;
				}
				view.loadUrl(url);
				return true;
			}
		};
		
		/** 网页调用，选择要上传的图片 **/
		@SuppressWarnings("null")
		private class upload
		{
			@JavascriptInterface
			public void uRequest(String id)
			{
				// Kept so that pictureAddListener can hand the same id back to the page once the
				// upload succeeds.
				aid = id;
				// the page calls this on the web view's bridge thread; the dialog is shown on the
				// main one
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						ChoicePictureDialog dialog = new ChoicePictureDialog(
								ActivityVoteContent2.this);
						dialog.show();
					}
				});
			}
		}


		// Set by the page and read by pictureAddListener; a later uRequest call overwrites it
		// before an earlier upload answers.
		String aid;

		@AfterViews
		void afterViews()
		{
			other.setBackgroundResource(R.drawable.btn_share);
			// 加载旋转动画
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
			// 指定动画流水不停歇
			LinearInterpolator lin = new LinearInterpolator();
			anim.setInterpolator(lin);
			findViewById(R.id.rotate).startAnimation(anim);
			
			// 广告
			this.optionsAd = DIOUtil.options(R.drawable.bg_content);
			
			progressLayout();
			
			// Null when nothing is cached; a cached list lets sharing work before the network
			// replies.
			detialBeans=(ArrayList<GetVoteDetialBean2>) CDUtil.readObject(GetData.GetSurveydetial);
			getData();
		}
		
		
		@Click
		void talk()
		{
			DialogDiscuss dialog = new DialogDiscuss(ActivityVoteContent2.this, voteid, null, "");
			dialog.show();
		}

		
		void getData()
		{
			BeanGetVoteDetial2 entity = new BeanGetVoteDetial2();
			entity.themeid = voteid;
			// Guests are sent as user 0.
			entity.userid = (App.getInstance().isLogin()?App.getInstance().getUser_2().userid : 0);
			App.getInstance().requestJsonData(entity, new newsListener(), new newsError());
		}
		
		// Hides the content, share button and comment bar until a verified reply arrives.
		void progressLayout()
		{
			progressLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			other.setVisibility(View.GONE);
			pinglunLayout.setVisibility(View.GONE);
		}
		
		// Expects a list with at least one element and reads only the first; a null list leaves
		// the spinner showing.
		void contentLayout(List<GetVoteDetialBean2> data)
		{
			if (data!=null)
			{
				progressLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				other.setVisibility(View.VISIBLE);
				titles.setText(data.get(0).themename);
				state.setText(data.get(0).themedate);
				if (!TextUtils.isEmpty(data.get(0).url))
				{
					webSurvey.setVisibility(View.VISIBLE);
					setWebView(webSurvey);
					// The uid goes after & when the URL already has a query and after ? otherwise,
					// so a URL ending "?t=1" for user 42 becomes "?t=1&uid=42", and a guest gets
					// "uid=0".
					if(data.get(0).url.contains("?")){
						webSurvey.loadUrl(App.getInstance().isLogin()?data.get(0).url+"&uid="+App.getInstance().getUser_2().userid:data.get(0).url+"&uid="+0);
					}else{
						webSurvey.loadUrl(App.getInstance().isLogin()?data.get(0).url+"?uid="+App.getInstance().getUser_2().userid:data.get(0).url+"?uid="+0);
					}
					
					webSurvey.addJavascriptInterface(new upload(), "uploadimg");
				} else
				{
					webSurvey.setVisibility(View.GONE);
				}
				
				if (!TextUtils.isEmpty(data.get(0).institute))
				{
					web.setVisibility(View.VISIBLE);
					setWebView(web);
					// No base URL is given, so the body is loaded from the wrapped string alone.
					web.loadDataWithBaseURL(null, getSing_Column(data.get(0).institute), "text/html", "UTF-8",
							null);
				} else
				{
					web.setVisibility(View.GONE);
				}
			}
		}
		
		
		
		// Wraps a body fragment in a full document whose style keeps images within the page width
		// and scales their height to match.
		public String getSing_Column(String body)
		{
			String sources = "<html><head><style type=\"text/css\">img{max-width:100%;height:auto;} </style></head><body>" + body
					+ "</body></html>";

			return sources;
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			String imagePath = null;
			
			// Code 1 reads the file in ChoicePictureDialog.mCurrentFile, and code 2 reads the Uri
			// returned in data; any other code, or a cancelled result, leaves imagePath null, so
			// nothing is uploaded.
			switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					// 获取存储图片的uri
					Uri imageUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
					imagePath = Uri2Path.getPath(this, imageUri);
				}
				break;
			case 2:
				if (resultCode == RESULT_OK&&data!=null) {
					imagePath = Uri2Path.getPath(this, data.getData());
				}
				break;
			}
			
			if(!TextUtils.isEmpty(imagePath)){
				BeanSetPictureAdd entity=new BeanSetPictureAdd();
				// Keeps the text after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg", and a
				// path without a slash gives lastIndexOf -1, +1 = 0, which is the whole path.
				entity.picturename=imagePath.substring(imagePath.lastIndexOf("/")+1,imagePath.length());
				entity.img=imagePath;
				
				ProgressDialog dialog=new ProgressDialog(ActivityVoteContent2.this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("正在上传...");
				dialog.show();
				
				// The same dialog goes to pictureAddListener, which cancels it when the reply
				// arrives.
				App.getInstance().setUserPhoto(dialog, this, GetData.requestUrl(GetData.SetPictureAdd, entity), imagePath, new pictureAddListener(dialog));;
			}
		}


		@Click
		void back()
		{
			finish();
		}
		
		private void setWebView(WebView webView) {
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setSupportMultipleWindows(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webView.setWebChromeClient(webChromeClient);
			webView.setWebViewClient(webViewClient);
		}

		@Override
		protected void onDestroy()
		{
			// Cancels this activity's pending requests before the views are destroyed.
			App.getInstance().requestCancle(this);
			super.onDestroy();
		}

		@Click
		({ R.id.comments, R.id.comment })
		void comment()
		{
			ActivityNewsComment_.IntentBuilder_ intent = new ActivityNewsComment_.IntentBuilder_(this);
			intent.start();
		}

		
		@Click
		void other()
		{
			// Sharing needs detialBeans from the cache or from a reply; the theme name is passed
			// as both title and text.
			if(detialBeans==null){
				ToastUtil.showToast("分享失败");
			}else{
				ShareDialog mShareDialog = new ShareDialog(this, ShareDataDialog.initShareData(this,detialBeans.get(0).themename,detialBeans.get(0).themename,null,detialBeans.get(0).url,null,"100"));
				if (!mShareDialog.isShowing())
				{
					mShareDialog.show();
				}
			}
		}
		class newsError implements Response.ErrorListener
		{

			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Only the spinner is hidden; the content stays hidden, so the screen shows just
				// the toast.
				progressLayout.setVisibility(View.GONE);
				ToastUtil.showToast("网络异常，请稍后重试");
			}

		}

		class newsListener implements Response.Listener<BaseBean<GetVoteDetialBean2>>
		{

			@Override
			public void onResponse(BaseBean<GetVoteDetialBean2> response)
			{
				// An unverified reply changes nothing, so the spinner keeps showing.
				if (response.verification)
				{
					// Caching the reply lets the next opening share before its own request
					// returns.
					CDUtil.saveObject(response.data, GetData.GetSurveydetial);
					detialBeans=response.data;
					contentLayout(response.data);
				}
			}

		}

		class pictureAddListener implements Response.Listener<String>
		{
			ProgressDialog dialog;
			
			public pictureAddListener(ProgressDialog dialog)
			{
				this.dialog=dialog;
			}

			@Override
			public void onResponse(String response)
			{
				App.getInstance().Log.d(response);
				dialog.cancel();
				BaseBean<SetPictureAddBean>baseBean=JSON.parseObject(response, new TypeReference<BaseBean<SetPictureAddBean>>()
				{

				});
				
				// Success needs verification and a first item with state 1. Both values are
				// JSON-encoded strings, so quotes are escaped: aid "7" and spath "/p/a.jpg" give
				// callBackJS({id:"7",url:"/p/a.jpg"}), and a null aid is sent as "null".
				if(baseBean.verification&&baseBean.data.get(0).state==1){
					ToastUtil.showToast("上传成功");
					webSurvey.loadUrl("javascript:callBackJS({id:"+JSON.toJSONString(String.valueOf(aid))+",url:"+JSON.toJSONString(String.valueOf(baseBean.data.get(0).spath))+"})");
				}else{
					ToastUtil.showToast("上传失败");
				}
			}
			
		}
}
