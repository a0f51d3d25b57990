/*
 * Hosts a web page in a WebView and bridges it to native screens. afterViews configures the view,
 * registers four JavaScript bridges and loads the url extra with the user's id appended.
 * MyWebViewClient routes links and records the finished page's title and URL, which share later
 * reads. When the isAdread extra is set, onStart reports an ad read after two seconds, and a gift
 * in the reply is shown as a short gold-coin dialog through goldHandler. The back key and buttons
 * walk the page history before closing, and onDestroy drops pending callbacks and destroys the
 * view.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.WebLinkUtil;
import com.fenvatro.hbrb.activityNews.ActivityNewsContentPicture_;
import com.fenvatro.hbrb.requestbean.BeanSetAdreadAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.widget.dialog.GoldDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webview)
public class ActivityWebView extends Activity
{
	@ViewById
	LinearLayout		progressLayout;
	@ViewById
	FrameLayout			top;
	@ViewById
	LinearLayout		topLayout;
	@ViewById
	WebView				web;
	/**
	 * Must be non-null, since afterViews calls contains on it and then rewrites it with the uid
	 * parameter; shouldOverrideUrlLoading passes the rewritten value to WebLinkUtil as the
	 * starting address.
	 */
	@Extra("url")
	String				url;
	@ViewById
	CircularImage		freeBack;
	@ViewById
	ImageView			rotate;
	/**
	 * When true, afterViews makes the top bar visible.
	 */
	@Extra("isVisible")
	boolean				isVisible;
	/**
	 * When true, the freeBack button is shown, which steps back through page history before
	 * closing the screen.
	 */
	@Extra("isOtherAppLink")
	boolean				isOtherAppLink;
	/**
	 * When true, the first onStart reports an ad read; onRestart clears it so coming back to the
	 * screen does not report again.
	 */
	@Extra("isAdread")
	boolean				isAdread;
	/**
	 * Both are set in onPageFinished from the last finished page; share refuses to share while
	 * shareUrl is still null.
	 */
	String				shareTitle;
	String				shareUrl;
	GestureDetector		detector	= null;
	
	@AfterViews
	void afterViews()
	{
		if (isVisible) top.setVisibility(View.VISIBLE);
		if (isOtherAppLink) freeBack.setVisibility(View.VISIBLE);
		
		// 首先是对应的一些属性设置
		WebSettings webSettings = web.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		// 自适应屏幕
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// The geolocation database lives in the app's private "database" directory.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		
		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		
		// Four bridges in all: "Android", "imagelistner" for image taps, "choose" for goods or
		// merchant links, and the activity itself as "jsInterfaceName", which exposes goback and
		// share.
		web.addJavascriptInterface(new WebAppInterface(this), "Android");
		web.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		web.addJavascriptInterface(new JavascriptuRequest(this), "choose");
		web.loadData("", "text/html", null);
		web.loadUrl("javascript:alert(injectedObject.toString())");
		// The clients are installed before the real page loads, so its start, finish and link
		// clicks all pass through them.
		web.setWebViewClient(new MyWebViewClient());
		web.setWebChromeClient(new MyWebChromeClient());
		
		if (getIntent() != null)
		{
			web.addJavascriptInterface(this, "jsInterfaceName");
			
			if (url.contains("?")) url += (App.getInstance().isLogin() ? "&uid=" + App.getInstance().getUser_2().userid
					: "&uid=0");
			else url += (App.getInstance().isLogin() ? "?uid=" + App.getInstance().getUser_2().userid : "?uid=0");
			web.loadUrl(url);
		}
		
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// onRestart runs before onStart when the screen comes back, so clearing the flag here
		// limits the ad read report to the first start.
		isAdread = false;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		if (isAdread)
		{
			// The 2000 ms delay runs on mHandler, so onDestroy's removeCallbacksAndMessages drops
			// the report when the screen is closed within two seconds.
			mHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					setAddreadAdd();
				}
			}, 2000);
		}
		
	}
	
	void setAddreadAdd()
	{
		BeanSetAdreadAdd setAdreadAdd = new BeanSetAdreadAdd();
		// Guests report with userid 0; the reply goes to setAdreadAddListener and errors go to
		// newsError.
		setAdreadAdd.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
		App.getInstance().requestJsonData(setAdreadAdd, new setAdreadAddListener(), new newsError());
	}
	
	@JavascriptInterface
	public void goback()
	{
		// Called by the page through the "jsInterfaceName" bridge to close this screen.
		finish();
	}
	
	@JavascriptInterface
	public void share(String imageurl)
	{
		YtCore.init(this);
		// the page calls this on the web view's bridge thread; the toast and dialog are shown on the
		// main one
		final ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		// shareUrl stays null until the first page finishes, so a share request before that only
		// shows the failure toast.
		if (shareUrl == null)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					App.getInstance().showToast("分享失败");
				}
			});
		} else
		{
			shareData.setDescription(shareTitle == null ? "" : shareTitle);
			shareData.setTitle(shareTitle == null ? "" : shareTitle);
			shareData.setText(shareTitle == null ? "" : shareTitle);
			// Image type 1 carries the image URL given by the page; without one, type 3 carries
			// the launcher icon's resource id as a string.
			if (imageurl != null) shareData.setImage(1, imageurl);
			else shareData.setImage(3, String.valueOf(R.drawable.ic_launcher));
			// The publish time is today's date in yyyy-MM-dd form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
			shareData.setTargetId("100");
			shareData.setTargetUrl(shareUrl);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					ShareDialog dialog = new ShareDialog(ActivityWebView.this, shareData);
					if (!dialog.isShowing())
					{
						dialog.show();
					}
				}
			});
		}
	}
	
	public class JavascriptuRequest
	{
		private Context	context;
		
		public JavascriptuRequest(Context ct)
		{
			context = ct;
		}
		
		@JavascriptInterface
		public void uRequest(String requestName, String requestContent)
		{
			// requestName must be non-null; any name other than "goodsdetail" opens merchant
			// details, and requestContent must be a decimal integer or Integer.valueOf throws
			// NumberFormatException.
			if (requestName.equals("goodsdetail"))
			{
				ActivityGoodsDetails_.IntentBuilder_ builder = new ActivityGoodsDetails_.IntentBuilder_(
						ActivityWebView.this);
				builder.extra("goodid", Integer.valueOf(requestContent));
				builder.start();
			} else
			{
				ActivityMerchantDetails_.IntentBuilder_ builder = new ActivityMerchantDetails_.IntentBuilder_(
						ActivityWebView.this);
				builder.extra("merchantid", Integer.valueOf(requestContent));
				builder.start();
			}
		}
		
	}
	
	public class JavascriptInterfaces
	{
		private Context	context;
		
		public JavascriptInterfaces(Context ct)
		{
			context = ct;
		}
		
		@JavascriptInterface
		public void openImage(String img, String[] objImg)
		{
			System.out.println(img);
			System.out.println("objImg_____" + objImg);
			
			// Hands the tapped image URL and the array of all image URLs to the picture viewer.
			ActivityNewsContentPicture_.IntentBuilder_ intentBuilder_ = new ActivityNewsContentPicture_.IntentBuilder_(
					context);
			intentBuilder_.get().putExtra("pictureUrl", img);
			intentBuilder_.get().putExtra("objImgUrl", objImg);
			intentBuilder_.start();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// With page history, the back key steps the page back instead of reaching the activity's
		// default back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack())
		{
			web.goBack();
			return false;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Click
	void back()
	{
		this.finish();
	}
	
	@Click
	void freeBack()
	{
		// Same rule as the back key, for the button shown when isOtherAppLink is set.
		if (web.canGoBack()) web.goBack();
		else this.finish();
	}
	
	@Override
	protected void onDestroy()
	{
		// Pending delayed runnables are removed first so none of them touch the view after it is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (web != null)
		{
			web.stopLoading();
			web.destroyDrawingCache();
			web.destroy();
		}
		
		App.getInstance().requestCancle(this);
		
	}
	
	class MyWebViewClient extends WebViewClient
	{
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Hides the loading indicator and keeps the title and final URL for share.
			progressLayout.setVisibility(View.GONE);
			shareTitle = view.getTitle();
			shareUrl = url;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Any URL containing "tel:" opens the dialer instead of loading; other links go to
			// WebLinkUtil.openElsewhere with the starting url, and this view loads them only when
			// that returns false. Returning true keeps WebView from navigating on its own.
			if (url.contains("tel:"))
			{
				// 用intent启动拨打电话
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (!WebLinkUtil.openElsewhere(ActivityWebView.this, ActivityWebView.this.url, url))
			{
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// The loading indicator is skipped for "tel:" links, which never load in this view.
			if (!url.contains("tel:"))
			{
				progressLayout.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
	
	class MyWebChromeClient extends WebChromeClient
	{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
		
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
		{
			new AlertDialog.Builder(ActivityWebView.this).setTitle("来自应用的信息显示：").setMessage(message).setNeutralButton("我知道了",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}).show();
			// The JsResult is cancelled right away so the page's alert returns without waiting for
			// the dialog; returning true suppresses WebView's own dialog.
			result.cancel();
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
		{
			// The page's confirm returns true on 确定 and false on 取消; returning true means this
			// dialog replaces the built-in one.
			new AlertDialog.Builder(ActivityWebView.this).setTitle("来自应用的信息显示：").setMessage(message).setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							result.cancel();
						}
					}).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					result.confirm();
				}
			}).show();
			return true;
		}
		
		@Override
		public void onReceivedIcon(WebView view, Bitmap icon)
		{
			super.onReceivedIcon(view, icon);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{
			// Shows the requesting origin and passes the answer with retain set to false, so the
			// choice is not remembered.
			new AlertDialog.Builder(ActivityWebView.this).setTitle("来自应用的信息显示：").setMessage(origin).setCancelable(false).setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							callback.invoke(origin, false, false);
						}
					}).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					callback.invoke(origin, true, false);
				}
			}).show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
		
	}
	
	class setAdreadAddListener implements Response.Listener<BaseBean<SmsSendcodeBean>>
	{
		
		@Override
		public void onResponse(BaseBean<SmsSendcodeBean> response)
		{
			// A gift is shown only when the reply is verified and its first item has a non-empty
			// gift string; that string travels to goldHandler as msg.obj.
			if (response.verification)
			{
				if (response.data.size() > 0 && response.data.get(0).gift != null
						&& !TextUtils.isEmpty(response.data.get(0).gift))
				{
					Message msg = new Message();
					msg.obj = response.data.get(0).gift;
					goldHandler.sendMessage(msg);
				}
				
			}
		}
	}
	
	class newsError implements Response.ErrorListener
	{
		/**
		 * Errors from the ad read request are dropped without any feedback to the user.
		 */
		@Override
		public void onErrorResponse(VolleyError error)
		{
		}
	}
	
	class WebAppInterface
	{
		Context	mContext;
		
		/** Instantiate the interface and set the context */
		WebAppInterface(Context c)
		{
			mContext = c;
		}
		
		/** Show a toast from the web page */
		public void showToast(String toast)
		{
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 金币动画回调
	 */
	private Handler	goldHandler	= new Handler()
								{
									public void handleMessage(Message msg)
									{
										// Shows the gift text in a GoldDialog for 1500 ms, unless
										// the activity is already finishing.
										Object gift = msg.obj;
										final GoldDialog dialog = new GoldDialog(ActivityWebView.this, gift.toString());
										if (!isFinishing())
										{
											dialog.show();
											new Handler().postDelayed(new Runnable()
											{
												public void run()
												{
													dialog.cancel();
												}
											}, 1500);
										}
									}
								};
	
	private Handler	mHandler	= new Handler()
								{
									public void handleMessage(Message msg)
									{
										// Runnables posted here run directly and do not reach
										// handleMessage; a plain message sent here steps the page
										// back or finishes the activity.
										if (web.canGoBack())
										{
											web.goBack();
										} else
										{
											ActivityWebView.this.finish();
										}
									}
								};
	
}
