/*
 * Shows one vote's detail screen. It requests the vote detail and a banner ad list, then fills the
 * title, the organiser text and up to two web views from the first detail record. It also offers
 * sharing and a discussion dialog. Detail records are cached through CDUtil under the
 * GetVoteDetial key: the cached copy is read at start and replaced by each verified response. The
 * survey page can call the uploadimg bridge, which stores the page's id in aid and opens a picture
 * chooser. The chosen image returns through onActivityResult and is uploaded, and the server path
 * is handed back to the page's callBackJS together with that same id.
 */
package com.fenvatro.hbrb.activityLife;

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
import com.fenvatro.hbrb.requestbean.BeanGetVoteDetial;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetVoteDetialBean;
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

@EActivity(R.layout.activity_vote_content)
public class ActivityVoteContent extends SwipeBackBaseActivity {
	@Extra("GetSurveyListBean")
	GetVoteListBean getSurveyListBean;
	
	/**
	 * Latest detail records, first from the cache and then from each verified response; only
	 * element 0 is ever read.
	 */
	List<GetVoteDetialBean> detialBeans;
	@ViewById
	TextView back,titles,state,comment,other,comments,talk;
	@ViewById
	View progressLayout,contentLayout,pinglunLayout;
	@ViewById
	FrameLayout adLayout;
	@ViewById
	AutoScrollViewPager adPager;
	/**
	 * Vote to load; it is also passed to the discussion dialog.
	 */
	@Extra("voteid")
	int voteid;
	@ViewById
	WebView web,webSurvey;
	DisplayImageOptions optionsAd,options;
	/**
	 * Id the page passed to uRequest, echoed back as the id field of callBackJS once the upload
	 * answers.
	 */
	String aid;
	/**
	 * Runs once views are injected: starts the rotating spinner, switches to the loading state,
	 * restores any cached details and then requests fresh data.
	 */
	@AfterViews
    void afterViews(){
		other.setBackgroundResource(R.drawable.btn_share);
		Animation anim=AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator(); 
        anim.setInterpolator(lin);
		findViewById(R.id.rotate).startAnimation(anim);
		optionsAd=DIOUtil.options(R.drawable.bg_content);
		progressLayout();
		// Restores the list saved by newsListener, so sharing can still work if the new request
		// fails.
		detialBeans=(ArrayList<GetVoteDetialBean>) CDUtil.readObject(GetData.GetVoteDetial);
		getData();
		
	}
    @Click
    void talk(){
    	new DialogDiscuss(this, voteid, null, "").show();
    }
    void getData(){
    	BeanGetVoteDetial beanGetSurveyDetail=new BeanGetVoteDetial();
    	beanGetSurveyDetail.voteid=voteid;
    	// Guests are sent user id 0, matching the uid=0 that the survey URL gets in contentLayout.
    	beanGetSurveyDetail.userid=App.getInstance().isLogin()==true?App.getInstance().getUser_2().userid:0;
		App.getInstance().requestJsonData(beanGetSurveyDetail, new newsListener(), new newsError());
		BeanGetAdList beanGetAdList=new BeanGetAdList();
		beanGetAdList.adtype="appnewsdetailad";
		// Unlike the detail request, no error listener is passed for the ad list.
		App.getInstance().requestData(this, this, GetData.GetAdList, beanGetAdList, new adListListener(), null);
    }
       /**
        * Loading state: only the spinner area is visible, and the share button and comment bar are
        * hidden.
        */
       void progressLayout(){
    	   progressLayout.setVisibility(View.VISIBLE);
    	   contentLayout.setVisibility(View.GONE);
    	   other.setVisibility(View.GONE);
    	   pinglunLayout.setVisibility(View.GONE);
       }
       /**
        * Switches to the content state and fills it from element 0 of data; a null list leaves the
        * loading state in place. The comment bar stays hidden here.
        */
       void contentLayout(List<GetVoteDetialBean> data){
    	   if (data!=null) {
    		   progressLayout.setVisibility(View.GONE);
    		   contentLayout.setVisibility(View.VISIBLE);
    		   other.setVisibility(View.VISIBLE);
    		   titles.setText(data.get(0).votename);
    		   state.setText(data.get(0).organisers+"\n"+data.get(0).votedate);
    		   if (!TextUtils.isEmpty(data.get(0).url)) {
    			   webSurvey.setVisibility(View.VISIBLE);
        		   setWebView(webSurvey);
        		   // The user id is appended as uid, joined with & when the URL already has a
        		   // query and with ? otherwise. For example, a.html?x=1 becomes a.html?x=1&uid=7
        		   // for user 7, and a.html becomes a.html?uid=0 for a guest.
        		   if(data.get(0).url.contains("?")){
            		   webSurvey.loadUrl(App.getInstance().isLogin()==true?data.get(0).url+"&uid="+App.getInstance().getUser_2().userid:data.get(0).url+"&uid=0");
            	   }else{
            		   webSurvey.loadUrl(App.getInstance().isLogin()==true?data.get(0).url+"?uid="+App.getInstance().getUser_2().userid:data.get(0).url+"?uid=0");
            	   }
        		   webSurvey.addJavascriptInterface(new upload(), "uploadimg"); //暴露上传接口给js调用，js中的对象名为uploadimg
			}else{//为空时隐藏掉
				webSurvey.setVisibility(View.GONE);
			}
    		   if(!TextUtils.isEmpty(data.get(0).institute)){
    			   web.setVisibility(View.VISIBLE);
    				setWebView(web);
    				// institute holds an HTML fragment, so it is wrapped into a full page and
    				// loaded with no base URL.
    				web.loadDataWithBaseURL(null, getSing_Column(data.get(0).institute), "text/html", "UTF-8",null);
    		   }else{
    			   web.setVisibility(View.GONE);
    		   }
		}
    	   
       }

      /**
       * Wraps an HTML fragment in a page whose style caps images at the view width and keeps their
       * aspect ratio.
       */
      public String getSing_Column(String str){
    	  return "<html><head>" +
    	          "<style type=\"text/css\">" +
    	          "img{max-width:100%;height:auto;}" +
    	          " </style>" +
    	     "</head>" +
    				  "<body>"+str+"</body>" +
    				  "</html>";
     }
      	/**
      	 * Gets the chosen image path. Request 1 takes the file held in
      	 * ChoicePictureDialog.mCurrentFile, and request 2 takes the Uri returned in data. Any
      	 * other code, a cancel or missing data leaves path null, which update ignores.
      	 */
      	@Override
      	protected void onActivityResult(int requestCode, int resultCode, Intent data){
      		super.onActivityResult(requestCode, resultCode, data);
      		String path=null;
      		switch (requestCode) {
      		case 1:
      			if (resultCode == RESULT_OK) {
      				Uri imageUri=Uri.fromFile(ChoicePictureDialog.mCurrentFile);
      				path=Uri2Path.getPath(this, imageUri);
      			}
      			break;
      		case 2:
      			if (resultCode == RESULT_OK && data != null) {
      				path=Uri2Path.getPath(this, data.getData());
      			}
      			break;
      		default:
      			break;
      		}
      		update(path);
      	}

      	/**
      	 * 上传
      	 * @param picPath
      	 */
      	private void update(String picPath){
      		// Null or empty paths, from cancelled or unknown picks, do nothing.
      		if (!TextUtils.isEmpty(picPath)) {
      			BeanSetPictureAdd beanSetPictureAdd=new BeanSetPictureAdd();
      			// The name sent is the text after the last slash, so /sdcard/DCIM/a.jpg gives
      			// a.jpg; with no slash, lastIndexOf gives -1 and the whole path is used.
      			beanSetPictureAdd.picturename=picPath.substring(picPath.lastIndexOf("/")+1, picPath.length());
      			beanSetPictureAdd.img=picPath;
      			final ProgressDialog dialog = new ProgressDialog(this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("正在上传...");
				dialog.show();
      			String url=GetData.requestUrl(GetData.SetPictureAdd, beanSetPictureAdd);
      			// The same dialog goes to setUserPhoto and to pictureAddListener, which closes it
      			// when the server answers.
      			App.getInstance().setUserPhoto(dialog, this,url, picPath, new pictureAddListener(dialog));
      		}
      	}

      @Click
      void back(){
       finish();
      }
      /**
       * Shared setup for both web views: JavaScript on, zoom allowed without on-screen buttons,
       * pop-up windows allowed, and the two shared clients below attached.
       */
      private void setWebView(WebView webView){
  	    webView.getSettings().setSupportZoom(true);//允许缩放
  		webView.getSettings().setBuiltInZoomControls(false);//不显示默认缩放按钮
  		webView.getSettings().setDefaultTextEncodingName("utf-8");//默认设置 utf-8 编码
  		webView.getSettings().setSupportMultipleWindows(true);//多窗口
  		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
  		webView.getSettings().setJavaScriptEnabled(true);//是否允许执行js
  		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
  		webView.setWebChromeClient(wcc);
  		webView.setWebViewClient(wvc);
  	}
  	
	/**
	 * Runs the paragraph script in the page on every progress change while loading.
	 */
	WebChromeClient wcc = new WebChromeClient() {
		String js =" var plist = document.getElementsByTagName(\"p\");"+ 
              "for(var i=0;i<plist.length;i++){" +
              "plist.item(i).style.line-height = \"200%\";}";
    	@Override
    	public void onProgressChanged(WebView view, int newProgress) {
    		super.onProgressChanged(view, newProgress);
    		view.loadUrl("javascript:"+js);
    	}
	};
	
	WebViewClient wvc = new WebViewClient() {

		

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		// In the survey view, links other than tel: are first offered to WebLinkUtil.openElsewhere
		// together with the current page URL, and nothing more happens if it takes them. Every
		// other link loads in the same view, and returning true keeps the system from also
		// handling it.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
			}
			if (view == webSurvey && !url.startsWith("tel:")
					&& WebLinkUtil.openElsewhere(ActivityVoteContent.this, view.getUrl(), url)) {
				return true;
			}
			view.loadUrl(url);
			return true;
		}
		
	};


	@Override
	protected void onDestroy() {
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}
	/**
	 * Both the comment button and the organiser text open the comment screen, with no extras
	 * passed.
	 */
	@Click({R.id.comment,R.id.state})
	void comment(){
		ActivityNewsComment_.IntentBuilder_ intentBuilder=new ActivityNewsComment_.IntentBuilder_(this);
		intentBuilder.start();
	}
	/**
	 * Shares the first detail record. Its name is used as both title and text, together with the
	 * first entry of the first image found in its url field and its shareurl.
	 */
	@Click
	void other(){
		// Null only when nothing was cached and no verified response has arrived yet.
		if (detialBeans==null) {
			ToastUtil.showToast("分享失败");
		}else{
        	List<String[]> arrys=detialBeans.get(0).getImageList(detialBeans.get(0).url);
        	// With no image found, imgStr stays a one-slot array holding null, so the share gets
        	// no picture.
        	String[] imgStr=new String[1];
        	if (arrys.size()!=0) {
        		imgStr=arrys.get(0);
			}
   		    ShareDialog shareDialog=new ShareDialog(this, ShareDataDialog.initShareData(this,detialBeans.get(0).votename, detialBeans.get(0).votename, imgStr[0], detialBeans.get(0).shareurl, null,"100"));
   		    
   		    if (!shareDialog.isShowing()) {
   		    	shareDialog.show();
			}
		}
	}
	/**
	 * A verified response is cached, kept for sharing and shown; an unverified one changes
	 * nothing, so the spinner stays up.
	 */
	class newsListener implements Response.Listener<BaseBean<GetVoteDetialBean>>{
		@Override
		public void onResponse(BaseBean<GetVoteDetialBean> response) {
			if (response.verification) {
				CDUtil.saveObject(response.data, GetData.GetVoteDetial);
				detialBeans=response.data;
				contentLayout(response.data);
			}
			
		}
		
	}
	/**
	 * Hides the spinner without showing the content, so only the toast explains the empty screen.
	 */
	class newsError implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			progressLayout.setVisibility(View.GONE);
			ToastUtil.showToast("网络异常，请稍后重试");
		}

	}
	/**
	 * Builds one full-width image per ad, 20% of the screen width tall (1080 px wide gives 216
	 * px), and auto-scrolls them every 2000 ms. An empty or unverified list leaves adLayout as it
	 * was.
	 */
	class adListListener implements Response.Listener<String>{
		@Override
		public void onResponse(String response) {
			BaseBean<GetAdListBean> adListBean=JSON.parseObject(response,new TypeReference<BaseBean<GetAdListBean>>() {});
			if (adListBean.verification) {
				if (adListBean.data.size()!=0) {
					LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)adLayout.getLayoutParams();
					layoutParams.width=App.getScreenWidth();
					layoutParams.height=(int)(App.getScreenWidth()*0.2);
					HomePictureAdapter homePictureAdapter=new HomePictureAdapter();
					adPager.setAdapter(homePictureAdapter);
					ArrayList<View> views = new ArrayList<View>();
					for (int i = 0; i < adListBean.data.size(); i++) {
						ImageView image = new ImageView(ActivityVoteContent.this);
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// Each image gets a listener over the whole list; which ad opens depends
						// on the pager's current page at click time.
						image.setOnClickListener(new adClickListener(adListBean.data));
						App.getInstance().loader.displayImage(adListBean.data.get(i).imgurl, image, optionsAd);
						views.add(image);
						homePictureAdapter.notifyDataSetChanged(views);	
					}
					adLayout.setVisibility(View.VISIBLE);
			    	adPager.setInterval(2000);
			    	adPager.startAutoScroll();
				}
				}
			}
	}
	class adClickListener implements View.OnClickListener{
		List<GetAdListBean> adListBeans;

		public adClickListener(List<GetAdListBean> adListBeans) {
			super();
			this.adListBeans = adListBeans;
		}

		@Override
		public void onClick(View v) {
			// Ads with an empty url do nothing; others open in ActivityWeb with the url as an
			// extra.
			if (!TextUtils.isEmpty(adListBeans.get(adPager.getCurrentItem()).url)) {
				com.fenvatro.hbrb.activityLife.ActivityWeb_.IntentBuilder_ intentBuilder_=new com.fenvatro.hbrb.activityLife.ActivityWeb_.IntentBuilder_(ActivityVoteContent.this);
			intentBuilder_.get().putExtra("url", adListBeans.get(adPager.getCurrentItem()).url);
			intentBuilder_.start();
			}
		}
		
	}
	
	/**
	 * Closes the upload dialog before parsing. Success needs verification and state 1 on the first
	 * record, and then its spath goes to the page.
	 */
	class pictureAddListener implements Response.Listener<String>{
		ProgressDialog dialog;
		

		public pictureAddListener(ProgressDialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String data) {
			App.getInstance().Log.d(data);
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean=JSON.parseObject(data,new TypeReference<BaseBean<SetPictureAddBean>>() {});
			if (baseBean.verification&&baseBean.data.get(0).state==1) {
				ToastUtil.showToast("上传成功");
				// Calls the page with an object literal such as {id:"3",url:"/up/a.jpg"}, where
				// both values are quoted by jsString.
				webSurvey.loadUrl("javascript:callBackJS({id:"+jsString(aid)+",url:"+jsString(baseBean.data.get(0).spath)+"})");
			}else {
				ToastUtil.showToast("上传失败");
			}
		}
		
	}
	/**
	 * Turns a value into a quoted JSON string literal, escaping quotes and backslashes so it fits
	 * inside the javascript: URL. Through String.valueOf, a null becomes the quoted text null.
	 */
	private static String jsString(String value) {
		return JSON.toJSONString(String.valueOf(value));
	}
	private class upload {
    	@JavascriptInterface  //sdk17版本以上加上注解
    	public void uRequest(String id){
    		// The id is stored before the chooser opens, so the upload reply can return it.
    		aid = id;
			// the page calls this on the web view's bridge thread; the dialog is shown on the main one
			runOnUiThread(new Runnable() {
				public void run() {
					ChoicePictureDialog choicePictureDialog=new ChoicePictureDialog(ActivityVoteContent.this);
					choicePictureDialog.show();
				}
			});
    	}
    }
}
