/*
 * Runs a shake-to-win lottery screen. A draw comes from the launching intent, or is found by its
 * drawid in a freshly fetched draw list, and setDraw then decides whether shaking is allowed. The
 * accelerometer callback turns a hard shake into a sound, a vibration and an animation. After a
 * delay, getData asks the server for the result, and getDialog shows a win or fail dialog chosen
 * by the returned state code. The isShake flag is the shared lock: it is set when a shake is
 * accepted or when shaking is disallowed, and cleared by a dismissed or closed dialog, an
 * unrecognised state or a failed request.
 */
package com.fenvatro.hbrb.activityLife;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.ShareData;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.requestbean.BeanGetDrawList;
import com.fenvatro.hbrb.requestbean.BeanGetDrawLuck;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawListBean;
import com.fenvatro.hbrb.responbean.GetDrawLuck;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.text.SimpleDateFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_shake)
public class ActivityShake extends SwipeBackBaseActivity implements
		SensorEventListener {

	@ViewById
	TextView title;
	@ViewById
	TextView location;
	@Extra("getDrawListBean")
	GetDrawListBean getDrawListBean;
	@Extra("drawid")
	int drawid;
	@ViewById
	ImageView drawawardlistImg;
	@ViewById
	TextView count;
	@ViewById
	WebView web;
	@ViewById
	WebView webbg;
	@ViewById
	LinearLayout linear_shake;

	SensorManager sensorManager = null;
	Vibrator vibrator = null;
	private boolean FLAG_LOADING = false;
	private boolean FLAG_FINISHED_IN_2S = false;

	LinearLayout linear_fail;// 没中奖弹窗
	Button btn_sure;// 中将弹窗按钮
	Button btn_share;// 中将弹窗按钮
	Dialog LuckFailDialog;
	Dialog LuckSuccessDialog;
	GetDrawLuck getDrawLuck;
	ImageView img, start, close;
	TextView goodsname;

	MediaPlayer soundShake;
	MediaPlayer soundFinish;
	/**
	 * Lock for shake handling: while true, onSensorChanged ignores readings. It starts false, so
	 * shaking works even before a draw has been loaded.
	 */
	boolean isShake = false;
	/**
	 * Shakes counter shown in the count view; it starts at 3 and each accepted shake lowers it by
	 * one.
	 */
	int countSize = 3;

	/**
	 * State code of the last lottery result, kept so the close button can tell which dialog to
	 * dismiss.
	 */
	int state;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

		};
	};

	@AfterViews
	void afterViews() {
		title.setText("摇一摇");
		location.setText("我的奖品");
		location.setVisibility(View.VISIBLE);

		// Dialogs are built here, before any data arrives, so getDialog and the dismiss listener
		// can rely on both existing.
		count.setText(String.valueOf(countSize));
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		initLuckFailDialog();
		initLuckSuccessDialog();
		if (getDrawListBean == null) {// 推送只带来 drawid：从抽奖列表取这一期
			// No error listener is given. If the request fails or no entry has this drawid, the
			// bean stays null and setDraw never runs; shaking then stays enabled and getData falls
			// back to the drawid extra.
			App.getInstance().requestJsonData(new BeanGetDrawList(), new Response.Listener<BaseBean<GetDrawListBean>>() {
				@Override
				public void onResponse(BaseBean<GetDrawListBean> response) {
					for (int i = 0; response.verification && i < response.data.size(); i++) {
						if (response.data.get(i).drawid == drawid) {
							getDrawListBean = response.data.get(i);
							setDraw();
						}
					}
				}
			}, null);
		} else {
			setDraw();
		}
	}

	void setDraw() {
		// 次数已用完
		if (getDrawListBean.totalCount > 0) {
			if (getDrawListBean.useCount == getDrawListBean.totalCount) {
				linear_shake.setBackgroundResource(R.drawable.shake_none_bg);
				webbg.setVisibility(View.GONE);
				isShake = true;
			} else {
				webbg.setVisibility(View.VISIBLE);
				setWeb(webbg);
				webbg.loadUrl("file:///android_asset/webbg.html");
				isShake = false;
			}
		} else {
			linear_shake.setBackgroundResource(R.drawable.shake_none_bg);
			webbg.setVisibility(View.GONE);
			isShake = true;
		}

	}

	/**
	 * 初始化没中奖
	 */
	private void initLuckFailDialog() {
		View luckyDialogView = getLayoutInflater().inflate(
				R.layout.layout_lucky_dialog_fail, null);
		linear_fail = (LinearLayout) luckyDialogView
				.findViewById(R.id.linear_fail);
		LuckFailDialog = new Dialog(this, R.style.moreDialogNoAnimationDim);

		LuckFailDialog.setContentView(luckyDialogView);
		// 关闭弹窗
		LuckFailDialog.setOnDismissListener(new LuckDialogDismiss());
	}

	/**
	 * 初始化中奖
	 */
	private void initLuckSuccessDialog() {
		View luckyDialogView = getLayoutInflater().inflate(
				R.layout.layout_lucky_dialog_success, null);
		// 确定参加
		btn_sure = (Button) luckyDialogView.findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new onClickSureListener());
		// 分享好友
		btn_share = (Button) luckyDialogView.findViewById(R.id.btn_share);
		btn_share.setOnClickListener(new onClickShareListener());
		// 等级
		img = (ImageView) luckyDialogView.findViewById(R.id.img);
		start = (ImageView) luckyDialogView.findViewById(R.id.start);
		// 关闭
		close = (ImageView) luckyDialogView.findViewById(R.id.close);
		// 奖品
		goodsname = (TextView) luckyDialogView.findViewById(R.id.goodsname);

		close.setOnClickListener(new LuckyDialogClickListener());
		LuckSuccessDialog = new Dialog(this, R.style.moreDialogNoAnimationDim);
		LuckSuccessDialog.setContentView(luckyDialogView);
		LuckSuccessDialog.getWindow().setGravity(Gravity.BOTTOM);
		LuckSuccessDialog.setOnDismissListener(new LuckDialogDismiss());

	}

	/**
	 * Fills the win dialog. Levels map in reverse onto the image sets: level 1 uses the "5" images
	 * and level 5 uses the "1" images. A level outside 1 to 5 keeps whatever images were set
	 * before.
	 */
	public void setSuccessDialog(GetDrawLuck getDrawLuck) {
		goodsname.setText(getDrawLuck.awardname);
		switch (getDrawLuck.level) {
		case 1:
			img.setBackgroundResource(R.drawable.zhongjiang5);
			start.setBackgroundResource(R.drawable.start5);
			break;
		case 2:
			img.setBackgroundResource(R.drawable.zhongjiang4);
			start.setBackgroundResource(R.drawable.start4);

			break;
		case 3:
			img.setBackgroundResource(R.drawable.zhongjiang3);
			start.setBackgroundResource(R.drawable.start3);

			break;
		case 4:
			img.setBackgroundResource(R.drawable.zhongjiang2);
			start.setBackgroundResource(R.drawable.start2);

			break;
		case 5:
			img.setBackgroundResource(R.drawable.zhongjiang1);
			start.setBackgroundResource(R.drawable.start1);

			break;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();

		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			if (!isShake) {

				// A reading counts as a shake when any axis exceeds 14 m/s². A phone at rest sees
				// about 9.8 on one axis from gravity, so this needs a real shake.
				if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
						.abs(values[2]) > 14)) {
					if (!soundShake.isPlaying() && !FLAG_FINISHED_IN_2S) {
						soundShake.start();
					}
					if (!FLAG_FINISHED_IN_2S) {
						countSize--;
						count.setText(String.valueOf(countSize));
						web.setVisibility(View.VISIBLE);
						setWeb(web);
						web.loadUrl("file:///android_asset/text.html");

						if (!soundShake.isPlaying()) {
							soundShake.start();
						}

					}

					// Locked at once so the following sensor events from the same shake are
					// ignored until a dialog or an error unlocks it.
					isShake = true;

					// 摇动手机后，再伴随震动提示~~
					vibrator.vibrate(1000);
					// The result is requested about 4.66 seconds later, giving the shake animation
					// and sound time to play first.
					mHandler.postDelayed(runn, 4660);
				}
			}
		}
	}

	Runnable runn = new Runnable() {

		@Override
		public void run() {
			getData();
			// Removes any still-queued post of this same runnable after the request is sent.
			mHandler.removeCallbacks(runn);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The sensor is registered again in onResume; the players are released here and created
		// again in onResume, so onSensorChanged only runs while soundShake exists.
		sensorManager.unregisterListener(this);
		if (soundShake != null) {
			soundShake.release();
		}
		if (soundFinish != null) {
			soundFinish.release();
		}
	}

	@Override
	protected void onDestroy() {
		web.destroy();
		// Passes this activity to App.requestCancle before the activity is torn down.
		App.getInstance().requestCancle(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundShake = MediaPlayer.create(this, R.raw.sound_shake);
		soundFinish = MediaPlayer.create(this, R.raw.sound_finish);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Click
	void back() {
		this.finish();
	}

	@Click
	void location() {
		ActivityPrize_.intent(this).start();
	}

	@Click
	void drawawardlistImg() {
		ActivitytDrawAwardList_.IntentBuilder_ builder = new ActivitytDrawAwardList_.IntentBuilder_(
				ActivityShake.this);

		// Relies on getDrawListBean being set; it sends the draw's id and state to the award list
		// screen.
		builder.get().putExtra("drawid", getDrawListBean.drawid);
		builder.get().putExtra("state", getDrawListBean.state);
		builder.start();
	}

	/**
	 * 获取信息
	 */
	private void getData() {
		BeanGetDrawLuck beLuck = new BeanGetDrawLuck();
		// The request identifies the device by its JPush registration id and the user by the
		// logged-in user's id.
		beLuck.UUID = JPushInterface.getRegistrationID(this);
		beLuck.userid = App.getInstance().getUser_2().userid;
		// When the draw was never found in the list, the drawid extra from the intent is used
		// instead.
		beLuck.drawid = getDrawListBean != null ? getDrawListBean.drawid : drawid;
		App.getInstance().requestJsonData(beLuck,
				new luckListenerListener(), new errorListener());

	}

	/**
	 * 成功回调
	 */
	class luckListenerListener implements
			Response.Listener<BaseBean<GetDrawLuck>> {

		@Override
		public void onResponse(BaseBean<GetDrawLuck> getDrawLuck) {
			web.setVisibility(View.GONE);
			if (getDrawLuck.verification == true) {
				// Only the first result entry is used. Its state is kept for the close button, and
				// the entry itself for the win dialog and sharing.
				state = getDrawLuck.data.get(0).state;
				ActivityShake.this.getDrawLuck = getDrawLuck.data.get(0);
				getDialog(state, ActivityShake.this.getDrawLuck.msg);
			}
		}
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// On a failed request shaking is unlocked again, so the user can retry by shaking.
			isShake = false;
			web.setVisibility(View.GONE);
		}

	}

	/**
	 * 弹窗
	 */
	public void getDialog(int state, String msg) {
		// State 1 is a win, and -6, -7, -9 and -18 share the fail dialog with different
		// backgrounds. Any other code shows the server's message as a toast and unlocks shaking,
		// because no dialog will be dismissed to do it.
		switch (state) {
		case 1:
			setSuccessDialog(getDrawLuck);
			if (!LuckSuccessDialog.isShowing()) {
				LuckSuccessDialog.show();
			}
			break;
		case -6:

			linear_fail.setBackgroundResource(R.drawable.die);

			if (!LuckFailDialog.isShowing()) {
				LuckFailDialog.show();
			}
			break;
		case -7:
			linear_fail.setBackgroundResource(R.drawable.yizhongjiang);
			if (!LuckFailDialog.isShowing()) {
				LuckFailDialog.show();
			}
			break;
		case -9:

			linear_fail.setBackgroundResource(R.drawable.help);

			if (!LuckFailDialog.isShowing()) {
				LuckFailDialog.show();
			}

			break;
		case -18:
			linear_fail.setBackgroundResource(R.drawable.sorry);
			if (!LuckFailDialog.isShowing()) {
				LuckFailDialog.show();
			}
			break;
		default:
			ToastUtil.showToast(msg);
			isShake = false;
			break;
		}
	}

	/**
	 * Close button of the win dialog; it unlocks shaking and dismisses the dialog that matches the
	 * stored state.
	 */
	class LuckyDialogClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			isShake = false;

			switch (state) {
			case 1:
				LuckSuccessDialog.dismiss();
				break;

			case -6:
				LuckFailDialog.dismiss();
				break;
			case -7:
				LuckFailDialog.dismiss();
				break;
			case -9:
				LuckFailDialog.dismiss();
				break;
			case -18:
				LuckFailDialog.dismiss();
				break;

			}

		}
	}

	/**
	 * 确定按钮监听
	 */
	class onClickSureListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			ActivityPrizeContent_.IntentBuilder_ builder = new ActivityPrizeContent_.IntentBuilder_(
					ActivityShake.this);

			// Passes 0 as the award id when no lottery result has been received yet.
			builder.get().putExtra(
					"awardid",
					getDrawLuck != null ? Integer
							.valueOf(getDrawLuck.number) : 0);
			builder.start();
		}
	}

	/**
	 * 分享按钮监听
	 */
	class onClickShareListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			YtCore.init(ActivityShake.this);

			ShareData shareData = new ShareData();
			shareData.setAppShare(false);
			// Description and text both name the won award; the publish time is today's date as
			// yyyy-MM-dd.
			shareData.setDescription("我在掌尚鹤壁App中了"
					+ getDrawLuck.awardname + ",大家快来参加吧！");
			shareData.setTitle("摇一摇，中大奖！！！");

			shareData.setText("我在掌尚鹤壁App中了"
					+ getDrawLuck.awardname + ",大家快来参加吧！");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			shareData.setPublishTime(sdf.format(System.currentTimeMillis()));
			shareData.setTargetId(String.valueOf(100));
			shareData.setTargetUrl("http://mwap.download.example/down/phone.html");
			shareData.setImage(1, App.defaultShareImg);
			ShareDialog shareDialog = new ShareDialog(ActivityShake.this,
					shareData, true);
			if (!shareDialog.isShowing()) {
				shareDialog.show();
			}

		}
	}

	/**
	 * Shared by both dialogs. Either dismissal unlocks shaking, dismisses the fail dialog (showing
	 * or not) and registers the sensor listener again.
	 */
	class LuckDialogDismiss implements DialogInterface.OnDismissListener {

		@Override
		public void onDismiss(DialogInterface dialog) {
			isShake = false;
			LuckFailDialog.dismiss();

			sensorManager.registerListener(
					ActivityShake.this,
					sensorManager
							.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);

		}
	}

	/**
	 * 加载使用图片
	 * 
	 * @param web
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWeb(WebView web) {
		web.getSettings().setSupportZoom(false);
		web.getSettings().setBuiltInZoomControls(false);
		web.getSettings().setDefaultTextEncodingName("utf-8");
		// 设置使用够执行JS脚本
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setSupportMultipleWindows(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Colour 0 is fully transparent, so the page draws over the layout's own background.
		web.setBackgroundColor(0);
		web.clearCache(true);
		web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		// 设置Web视图

		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				web.loadUrl(url);
				return true;
			}

		
		});

	}
}
