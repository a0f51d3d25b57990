/*
 * A full-width share dialog at the bottom of the screen, with one button per social platform. A
 * click maps the button to a YtPlatform, starts a YtCore share of the given ShareData with the
 * listener field, and cancels the dialog. The listener logs each callback and shows toasts. On
 * success it passes the platform name to an optional ShareListener instead of showing a toast.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

	Activity activity;
	ShareData shareData;
	/**
	 * When true, sharing to WeChat Moments replaces the title with the text; the two-argument
	 * constructor leaves it false.
	 */
	boolean isWeixinFriends;
	ShareListener shareListener;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
	}

	

	public ShareDialog(Activity context, ShareData shareData, boolean isWeixinFriends) {
		this(context, R.style.shareDialog);

		this.shareData = shareData;
		this.activity = context;
		this.isWeixinFriends = isWeixinFriends;
	}

    public ShareDialog(Activity activity, ShareData shareData) {
        this(activity, R.style.shareDialog);

        this.shareData = shareData;
        this.activity = activity;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_share_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		findViewById(R.id.weibo_sina).setOnClickListener(this);
		findViewById(R.id.weibo_tt).setOnClickListener(this);
		findViewById(R.id.wechat).setOnClickListener(this);
		findViewById(R.id.QQzone).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.friends).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		YtPlatform platform = null;
		switch (v.getId()) {
		case R.id.friends:
			platform = YtPlatform.PLATFORM_WECHATMOMENTS;
			if(isWeixinFriends)
				shareData.setTitle(shareData.getText());	
			break;
		case R.id.wechat:
			platform = YtPlatform.PLATFORM_WECHAT;
			break;
		case R.id.weibo_sina:
			platform = YtPlatform.PLATFORM_SINAWEIBO;
			break;
		case R.id.weibo_tt:
			platform = YtPlatform.PLATFORM_TENCENTWEIBO;
			break;
		case R.id.QQzone:
			platform =  YtPlatform.PLATFORM_QZONE;
			break;
		case R.id.qq:
			platform =  YtPlatform.PLATFORM_QQ;
			break;
		case R.id.message:
			platform = YtPlatform.PLATFORM_SHORTMESSAGE;
			break;

		default:
			break;
		}
		
		// The share is started before the dialog is cancelled, and the callbacks use the stored
		// activity rather than the dialog.
		YtCore.getInstance().share(activity, platform, listener, shareData);
		cancel();
	}

	public YtShareListener listener = new YtShareListener() {
		@Override
		public void onSuccess(YtPlatform platform, String info) {
			Log.w("YouTui", platform.getName());
			// A registered ShareListener receives the platform name, and the success toast appears
			// only when no listener is set.
			if(shareListener!=null)shareListener.setShare(platform.getName());
			else YtToast.showS(activity,   "分享成功");
		}

		@Override
		public void onPreShare(YtPlatform platform) {
			YtToast.showS(activity,    "打开分享");
			Log.w("YouTui", platform.getName());
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			YtToast.showS(activity,    "分享失败");
			Log.w("YouTui", platform.getName());
			Log.w("YouTui", error);
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(activity,    "取消分享");
			Log.w("YouTui", platform.getName());
		}
	};

	/**
	 * The listener is read when the success callback runs, so it can be set at any time before
	 * that.
	 */
	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public interface ShareListener {
		void setShare(String result);
	}

}
