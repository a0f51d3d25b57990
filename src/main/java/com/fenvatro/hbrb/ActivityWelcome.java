/*
 * Splash screen that shows a welcome image and after three seconds moves on to the main screen or
 * the guide screen. A Timer thread picks the destination by comparing the stored version name with
 * the current one and posts a message to mHandler, which starts the next activity on the main
 * thread and finishes this one. The image comes first from a cache and is then refreshed from the
 * network. Tapping it cancels the timer and opens the link stored with the cached image, either a
 * web page or a JSON target such as a shop or goods detail.
 */
package com.fenvatro.hbrb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎页
 */
@EActivity(R.layout.activity_welcome)
@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
public class ActivityWelcome extends Activity {

	DisplayImageOptions options;		//图片加载的配置
	/**
	 * Preference key whose value is the version name recorded when the guide was last shown, not a
	 * boolean.
	 */
	String							SPKey				= "isFirstRun";

	final int						GO_HOME				= 100;
	final int						GO_GUIDE			= 200;
	final int						SET_ALPHA			= 1;

	Timer timer;
	Thread threadImage;
	ImageLoader	loader;
	/**
	 * Current image alpha: it starts at 32, and updateAlpha raises it in steps of 16 without going
	 * past 255.
	 */
	private int						ALPHA				= 32;

	@ViewById ImageView	welcomeAd;

	String							adType				= "welcomead";
	/**
	 * Link taken only from the cached ad. While it is empty, a tap does nothing.
	 */
	String							path				= "";
	/**
	 * Created with the activity, so messages posted from the timer and fade threads run on the
	 * main thread, where activities are started and views are changed.
	 */
	private Handler					mHandler			= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GO_HOME:
					MainActivity_.intent(ActivityWelcome.this).start();
					finish();
					break;
				case GO_GUIDE:
					ActivityGuide_.intent(ActivityWelcome.this).start();
					// Recording the current version makes later launches of the same version skip
					// the guide.
					SPUtil.put(ActivityWelcome.this, SPKey, App.getVersionName(ActivityWelcome.this));
					finish();
					break;
				case SET_ALPHA:
					welcomeAd.setImageAlpha(ALPHA);
					welcomeAd.invalidate();
					break;
				default:
					finish();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loader = ImageLoader.getInstance();
		// The three-second countdown starts here, whether or not an ad image ever loads.
		goToHome();

	}

	/**
	 * 欢迎图片
	 */
	@AfterViews
	void afterViews() {
		getWelcomAd();
		welcomeAd.setOnClickListener(new imgListener());
	}

	/**
	 * 获取欢迎图
	 */
	void getWelcomAd() {
		BeanGetAdList bean = new BeanGetAdList();
		bean.adtype = adType;
		// Reads the list saved by adListListener on an earlier launch, so the first image and the
		// tap target come from the previous response.
		ArrayList<GetAdListBean> detialBeans = (ArrayList<GetAdListBean>) CDUtil
				.readObject(GetData.GetAdList + adType);
		if (detialBeans != null) {
			loader.displayImage(detialBeans.get(0).imgurl, welcomeAd, options);
			path = detialBeans.get(0).url;
		}
		// The fresh response replaces the image and the cache but not path, so a new link takes
		// effect on the next launch.
		App.getInstance().requestData(this, this, GetData.GetAdList, bean, new adListListener(), null);
	}

	class adListListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			BaseBean<GetAdListBean> beanA = JSON.parseObject(response, new TypeReference<BaseBean<GetAdListBean>>() {
			});
			// If verification fails or the list is empty, the cached image and the cache stay as
			// they are.
			if (beanA.verification && beanA.data.size() != 0) {
				loader.displayImage(beanA.data.get(0).imgurl, welcomeAd, options);
				CDUtil.saveObject(beanA.data, GetData.GetAdList + adType);
			}
		}
	}

	void goToHome() {
		timer = new Timer();
		// On a first run the stored value is "", which never equals a version name, so GO_GUIDE is
		// sent.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 版本号与记录一致则进入首页，否则进入引导页
				if (TextUtils.equals((String) SPUtil.get(ActivityWelcome.this, SPKey, ""),
						App.getVersionName(ActivityWelcome.this))) {
					mHandler.sendEmptyMessage(GO_HOME);
				} else {
					mHandler.sendEmptyMessage(GO_GUIDE);
				}

			}
		}, 3000);
	}

	/**
	 * Fade-in: the view starts at alpha 0, then every 100 ms the alpha goes 48, 64 and so on up to
	 * 240. At that point 256 would exceed 255, so the loop stops after about 14 messages.
	 */
	void setAlpha() {
		welcomeAd.setImageAlpha(0);
		welcomeAd.invalidate();
		threadImage = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isrun) {
					try {
						Thread.sleep(100);
						updateAlpha();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		threadImage.start();
	}

	boolean					isrun	= true;

	public void updateAlpha() {

		if (ALPHA + 16 <= 255) {
			ALPHA = ALPHA + 16;
		} else {
			isrun = false;
		}
		mHandler.sendEmptyMessage(SET_ALPHA);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back so the splash cannot be dismissed; other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}

	class imgListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A link over 8 characters that starts with "http" opens in the web screen. Otherwise,
			// a link containing "type" is parsed as a JSON target.
			if (path != "" && path.length() > 8 && path.startsWith("http")) {
				if (timer != null) {
					timer.cancel();
				}
				if (threadImage != null && threadImage.isAlive()) {
					threadImage.stop();
				}
				Intent intent1 = new Intent(ActivityWelcome.this, ActivityWeb_.class);
				intent1.putExtra("url", path);
				intent1.putExtra("welcome", true);
				intent1.putExtra("isAdread", true);
				startActivity(intent1);
				finish();
			} else if (path.contains("type")) {
				if (timer != null) {
					timer.cancel();
				}
				if (threadImage != null && threadImage.isAlive()) {
					threadImage.stop();
				}
				MainActivity_.intent(ActivityWelcome.this).start();
				// Started after the main screen, so the detail screen sits on top with the main
				// screen beneath it.
				position(path);
				finish();
			}
		}
	}

	void position(String positionurl) 
	{
		try {
			JSONObject jsonObject = new JSONObject(positionurl);
			String lei = jsonObject.getString("type");
			// Any other type opens nothing beyond the main screen.
			switch (lei) {
				case "shopdetail":
					ActivityMerchantDetails_.intent(this)
							.extra("merchantid", Integer.valueOf(jsonObject.getString("id")))
							.start();
					break;
				case "goodsdetail":
					ActivityGoodsDetails_.intent(this)
							.extra("goodid", Integer.valueOf(jsonObject.getString("id")))
							.extra("coulmntype", Integer.valueOf(jsonObject.getString("id")))
							.start();
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (threadImage != null && threadImage.isAlive()) {
			threadImage.stop();
		}
	}

}
