/*
 * Shows a web page in an embedded WebView and links it to native screens. When the view is first
 * created, the WebView is set up and the column bean's outlink is loaded with a uid query
 * parameter appended. Page scripts call the registered bridge objects to open the image viewer or
 * the goods or merchant detail screens. Each finished page stores its title and URL in fields that
 * share() later reads. setInteractColumnListBean must be called before the view is first created,
 * or no page is loaded.
 */
package com.fenvatro.hbrb.fragmentMove;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.WebLinkUtil;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContentPicture_;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;

public class FragmentMoveWeb extends Fragment {
	private View view;
	WebView web;
	LinearLayout progressLayout,topLayout;
	ImageView rotate;
	FrameLayout top;
	CircularImage freeBack;
	/**
	 * Its outlink is rewritten in place by initData to carry the uid parameter, so later readers
	 * such as shouldOverrideUrlLoading see the rewritten URL.
	 */
	GetInteractColumnlist interactColumnListBean;
	
	// 是否可见
	boolean isVisible = false;
	// 是否显示返回按钮
	boolean isOtherAppLink = true;
	// 分享的页面链接
	String shareUrl;
	// 页面名称
	String shareTitle;

	/**
	 * Only takes effect if called before the first onCreateView, because initView and the page
	 * load run once per fragment instance.
	 */
	public void setInteractColumnListBean(GetInteractColumnlist interactColumnListBean) {
		this.interactColumnListBean = interactColumnListBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so the WebView and its loaded page survive when the
		// fragment's view is recreated; initView therefore runs only once.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_webview, container, false);
			initView(view);
		} else {
			// A cached view may still be attached to its old container; it is detached first,
			// since adding a view that already has a parent throws IllegalStateException.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);				
			}
		}
		return view;
	}

	void initView(View view) {
		web = (WebView) view.findViewById(R.id.web);
		progressLayout = (LinearLayout) view.findViewById(R.id.progressLayout);
		topLayout = (LinearLayout) view.findViewById(R.id.topLayout);
		rotate = (ImageView) view.findViewById(R.id.rotate);
		top = (FrameLayout) view.findViewById(R.id.top);
		freeBack = (CircularImage) view.findViewById(R.id.freeBack);
		freeBack.setOnClickListener(new onClickFreeBack());
		initData();
	}
	
	@SuppressLint("JavascriptInterface")
	void initData() {
		if (isVisible) {
			top.setVisibility(View.VISIBLE);
		}
		if (isOtherAppLink) {
			freeBack.setVisibility(View.VISIBLE);
		}
		WebSettings webSettings = web.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);// 可任意比例缩放
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 默认缓存模式
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// getDir creates the private "database" directory if needed, and geolocation data is
		// stored there.
		webSettings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
		webSettings.setDatabaseEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		// Page scripts reach these objects as window.Android, window.imagelistner and
		// window.choose.
		web.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
		web.addJavascriptInterface(new JavascriptInterfaces(getActivity()), "imagelistner");
		web.addJavascriptInterface(new JavascriptuRequest(getActivity()), "choose");
		web.loadData("", "text/html", null);
		web.loadUrl("javascript:alert(injectedObject.toString())");// 或者injectedObject.getText()
		// The clients are set before the outlink loads, so onPageStarted and onPageFinished fire
		// for that first load and drive the progress layout and share fields.
		web.setWebViewClient(new MyWebViewClient());
		web.setWebChromeClient(new MyWebChromeClient());
		if (interactColumnListBean != null) {
			web.addJavascriptInterface(getActivity(), "jsInterfaceName");
			if (interactColumnListBean.outlink.contains("?")) {
				interactColumnListBean.outlink += App.getInstance().isLogin() ? ("&uid=" + App.getInstance().getUser_2().userid) : "&uid=0";
			} else {
				interactColumnListBean.outlink += App.getInstance().isLogin() ? ("?uid=" + App.getInstance().getUser_2().userid) : "?uid=0";
			}
			web.loadUrl(interactColumnListBean.outlink);
		}
	}

	/**
	 * Ends the host activity, not just this fragment.
	 */
	@JavascriptInterface
	public void goback() {
		getActivity().finish();
	}

	/**
	 * Uses the title and URL stored by the last onPageFinished, so it shows a toast and stops if
	 * no page has finished loading yet. A null imageurl falls back to the launcher icon's resource
	 * id passed as a string with type 3; any other value is passed as type 1. The publish time is
	 * today's date formatted as yyyy-MM-dd, and the target id is the constant "100".
	 */
	@JavascriptInterface
	public void share(String imageurl) {
		YtCore.init(getActivity());
		ShareData shareData = new ShareData();
		shareData.setAppShare(false);
		if (shareUrl == null) {
			App.getInstance().showToast("分享失败");
		} else {
			shareData.setDescription(shareTitle != null ? shareTitle : "");
			shareData.setTitle(shareTitle != null ? shareTitle : "");
			shareData.setText(shareTitle != null ? shareTitle : "");
			if (imageurl != null) {
				shareData.setImage(1, imageurl);
			} else {
				shareData.setImage(3, String.valueOf(R.drawable.ic_launcher));
			}
			// 分享Id（示例）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
			shareData.setTargetId("100");
			shareData.setTargetUrl(shareUrl);
			ShareDialog dialog = new ShareDialog(getActivity(),shareData);
			if (!dialog.isShowing()) {
				dialog.show();				
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (web != null) {
			web.stopLoading();
			web.destroyDrawingCache();
			web.destroy();
		}
	}
	
	/**
	 * Registered as "Android"; each showToast call displays a short toast on the context given at
	 * construction.
	 */
	class WebAppInterface {
		Context mContext;

		WebAppInterface(Context c) {
			mContext = c;
		}

		public void showToast(String toast) {
			Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		}
		

	}

	/**
	 * 自己写类实现WebChromeClient
	 */
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		// 覆盖默认的window.alert展示界面，避免title里显示为“：来自file:////”
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The page's alert text appears in a native dialog. result.cancel() runs at once, so
			// the script continues without waiting for the button. Returning true tells the
			// WebView that the alert has been handled.
			new AlertDialog.Builder(getActivity()).setTitle("来自应用的信息显示：").setMessage(message).setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();

			result.cancel();

			return true;
		}

		// 覆盖默认的window.confirm展示界面，避免title里显示为“：来自file:////”
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Unlike the alert, the JsResult is settled only by a button tap, so the script's
			// confirm() waits and returns true for the positive button and false for the negative
			// one.
			new AlertDialog.Builder(getActivity()).setTitle("来自应用的信息显示：").setMessage(message).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).show();

			return true;
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// 设置定位
			new AlertDialog.Builder(getActivity()).setTitle("来自应用的信息显示：").setMessage(origin).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, false, false);
				}
			}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.invoke(origin, true, false);
				}
			}).show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

	}

	/**
	 * 自己写类实现WebViewClient
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for every finished navigation, so the share title and URL always reflect the
			// latest page.
			progressLayout.setVisibility(View.GONE);
			shareTitle = view.getTitle();
			shareUrl = url;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL containing "tel:" opens the dialer. Otherwise WebLinkUtil decides, given the
			// base outlink (null without a bean), whether to handle the URL elsewhere; if not, the
			// URL is loaded here. Returning true means the WebView never navigates on its own.
			if (url.contains("tel:")) {
				getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			} else if (!WebLinkUtil.openElsewhere(getActivity(),
					interactColumnListBean == null ? null : interactColumnListBean.outlink, url)) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Dialer links do not show the progress layout, because no page load follows them.
			if (url.contains("tel:")) {
				return;
			}
			progressLayout.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

	}

	public class JavascriptInterfaces {
		private Context context;

		public JavascriptInterfaces(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openImage(String img, String[] objImg) {
			ActivityNewsContentPicture_.IntentBuilder_ intentBuilder = new ActivityNewsContentPicture_.IntentBuilder_(context);
			intentBuilder.get().putExtra("pictureUrl", img);
			intentBuilder.get().putExtra("objImgUrl", objImg);
			intentBuilder.start();
		}
	}

	public class JavascriptuRequest {
		private Context context;

		public JavascriptuRequest(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void uRequest(String type, String id) {
			// Only "goodsdetail" opens goods details; any other type opens merchant details. id
			// must parse as an integer, or Integer.valueOf throws NumberFormatException, and a
			// null type throws NullPointerException.
			if (type.equals("goodsdetail")) {
				ActivityGoodsDetails_.IntentBuilder_ builder = new ActivityGoodsDetails_.IntentBuilder_(context);
				builder.extra("goodid", Integer.valueOf(id));
				builder.start();
			} else {
				ActivityMerchantDetails_.IntentBuilder_ builder = new ActivityMerchantDetails_.IntentBuilder_(context);
				builder.extra("merchantid", Integer.valueOf(id));
				builder.start();
			}
		}
	}

	class onClickFreeBack implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Steps back through the WebView history; on the first page the tap does nothing.
			if(web.canGoBack()){
				web.goBack();
			}
		}
		
	}
	/**
	 * Each message it receives steps the WebView back one page when history allows.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (web.canGoBack()) {
				web.goBack(); // goBack()表示返回WebView的上一页面
			}
		}
	};
}
