/*
 * Hosts the app's five-tab main screen and starts several independent tasks when it opens: a
 * full-screen advertisement dialog, an optional jump to a news detail screen named by the launch
 * intent, a server version check that may offer an update download, and location updates. Network
 * calls go through App.getInstance(), and their listeners run later, so the ad dialog and the
 * update prompt appear only once their responses arrive. The ad click handler reads path, which
 * the ad response fills in. A login helper stores the server's member record in the local
 * database, replacing any earlier one.
 */
package com.fenvatro.hbrb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityLife.ActivityWeb_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.base.MinKikatFragmentActivity;
import com.fenvatro.hbrb.db.DBHelper;
import com.fenvatro.hbrb.fragment.FragmentFind;
import com.fenvatro.hbrb.fragment.FragmentLife;
import com.fenvatro.hbrb.fragment.FragmentMe_;
import com.fenvatro.hbrb.fragment.FragmentMove;
import com.fenvatro.hbrb.fragment.FragmentNews;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAdList;
import com.fenvatro.hbrb.requestbean.BeanGetMobileVersion;
import com.fenvatro.hbrb.requestbean.BeanSetMemberLogin;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAdListBean;
import com.fenvatro.hbrb.responbean.GetMobileVersionBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DensityUtils;
import com.fenvatro.hbrb.widget.dialog.UpdateTask;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.ormlite.annotations.OrmLiteDao;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class MainActivity extends MinKikatFragmentActivity {

	/**
	 * Static, so other classes can reach the tab host; each new MainActivity overwrites it in
	 * afterViews.
	 */
	public static FragmentTabHost tabhost;
	@OrmLiteDao(helper = DBHelper.class)
	Dao<SetMemberLoginBean, Integer> loginDao;
	/**
	 * Parallel arrays: index i gives the fragment, icon and label of tab i, and the label is also
	 * the tab's id, so all three must keep the same length and order.
	 */
	Class<?>[] fragmentArray = { FragmentNews.class, FragmentMove.class, FragmentLife.class
			, FragmentFind.class, FragmentMe_.class };
	int[] mImageViewArray = { R.drawable.btn_news, R.drawable.btn_community, R.drawable.btn_ask, R.drawable.btn_find,
			R.drawable.btn_me };
	String[] mTextviewArray = { "新闻", "互动", "杂拌", "商城", "我" };


	@AfterViews
	void afterViews() {
		// The ad request is sent before the tabs are built, so its dialog can cover the main
		// screen as soon as the response arrives.
		tabhost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		showdialog();
		// setup must run before any addTab; the tab fragments are placed in the realtabcontent
		// container.
		tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		for (int i = 0; i < fragmentArray.length; i++) {
			TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
			tabhost.setTag(mTextviewArray[i]);
			tabhost.addTab(tabSpec, fragmentArray[i], null);
		}
		tabhost.setOnTabChangedListener(new ontabChangeListener());
		final Intent intent = getIntent();
		// A newsid of 0, which is also the value when the extra is absent, means no detail screen
		// is opened.
		final int newsid = intent.getIntExtra("newsid", 0);
		if (newsid != 0) {
			// The detail screen starts 500 ms later on the main thread, on top of the tabs already
			// added.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					int type = intent.getIntExtra("type", -1);
					String newstitle = intent.getStringExtra("title");
					// Type 9 opens the video screen, 10 the picture screen, and anything else,
					// including a missing type read as -1, the text content screen; each receives
					// the same newsid.
					switch (type) {
					case 9:
						ActivityNewsVideo_.IntentBuilder_ builder = new ActivityNewsVideo_.IntentBuilder_(MainActivity.this);
						builder.get().putExtra("newsid", newsid);
						builder.start();
						break;
					case 10:
						ActivityNewsPicture_.IntentBuilder_ builder2 = new ActivityNewsPicture_.IntentBuilder_(MainActivity.this);
						builder2.get().putExtra("newsid", newsid);
						builder2.start();
						break;
					default:
						ActivityNewsContent_.IntentBuilder_ builder3 = new ActivityNewsContent_.IntentBuilder_(MainActivity.this);
						builder3.get().putExtra("newsid", newsid);
						builder3.start();
						break;
					}
				}
			}, 500);
		}
		updataVersion();
		// 开启定位
		App.getInstance().mLocationClient.setLocOption(App.getInstance().option);
		App.getInstance().mLocationClient.start();
	}

	void getData() {

		BeanSetMemberLogin data = new BeanSetMemberLogin();
		data.password = "PASSWORD_PLACEHOLDER";
		data.username = "testuser";
		App.getInstance().requestJsonData(data, new Response.Listener<BaseBean<SetMemberLoginBean>>() {

			@Override
			public void onResponse(BaseBean<SetMemberLoginBean> response) {
				try {
					// Clearing the table first leaves it holding only the first record of this
					// response.
					loginDao.deleteBuilder().delete();
					loginDao.createOrUpdate(response.data.get(0));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}, null);
	}

	View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView textview = (TextView) view.findViewById(R.id.textview);
		textview.setText(mTextviewArray[index]);
		// The icon is drawn above the label.
		textview.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mImageViewArray[index]), null, null);
		return view;
	}


	class ontabChangeListener implements TabHost.OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			// Tab ids are the labels from mTextviewArray.
			switch (tabId) {
			case "新闻":

				break;
			case "便民":

				break;
			case "社区":

				break;
			case "发现":

				break;
			case "我":

				break;
			default:
				break;
			}
		}
	}

	void updataVersion() {
		BeanGetMobileVersion data = new BeanGetMobileVersion();
		data.mobiletype = 1;
		data.versionsTypy = 0;
		// Failures go to errorListener, which ignores them, so no update prompt appears.
		App.getInstance().requestJsonData(data, new updataVersion(), new errorListener());
	}

	class updataVersion implements Response.Listener<BaseBean<GetMobileVersionBean>> {
		@Override
		public void onResponse(BaseBean<GetMobileVersionBean> response) {
			try {
				// Only a higher numeric server version prompts. For example, a server value of
				// "12" against an installed 11 shows the dialog. A non-numeric value or an empty
				// list throws, and the catch drops it silently.
				if (Integer.valueOf(response.data.get(0).versions) > App.getInstance().getVersion()) {
					updateDialog(response.data.get(0));
				}
			} catch (Exception e) {
			}
		}
	}

	class errorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	}

	public void updateDialog(final GetMobileVersionBean bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage(bean.bewrite);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();

				// Confirm always starts the download from bean.url through UpdateTask.
				new UpdateTask(MainActivity.this, bean.url, true).execute();


			}
		});

		// When isupdate is true no cancel button is added, so confirm is the only button;
		// otherwise a cancel button just closes the dialog.
		if (bean.isupdate) {
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		} else {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();

				}
			});
		}

		AlertDialog alertDialog = builder.create();
		// In both cases a touch outside does not close the prompt.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();

	}

	public void showdialog() {

		final Dialog dialog = new Dialog(MainActivity.this, R.style.Dialog_Irregular);
		Window dialogWindow = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ad_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialogWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);

		// The ad box is pushed down by one sixth of the window height inside a dialog sized to the
		// whole window. For example, a window 1920 px tall gives a 320 px top margin.
		int tabline = DensityUtils.getWindowHeight(MainActivity.this) / 6;
		lp.x =  0; // 新位置X坐标
		lp.y =  0; // 新位置Y坐标
		lp.width =  DensityUtils.getWindowsWidth(MainActivity.this); // 宽度
		lp.height = DensityUtils.getWindowHeight(MainActivity.this); // 高度
		dialogWindow.setAttributes(lp);
		RelativeLayout rl_addialog=(RelativeLayout)dialog.findViewById(R.id.rl_addialog);
		RelativeLayout.LayoutParams rl=(RelativeLayout.LayoutParams)rl_addialog.getLayoutParams();
		rl.topMargin=tabline;
		rl_addialog.setLayoutParams(rl);
		// Kept in a field so the response listener and the click handler, which run later, can use
		// it.
		ad_content =(ImageView)dialog.findViewById(R.id.ad_content);

		BeanGetAdList data=new BeanGetAdList();
		data.adtype="detailsleft";
		App.getInstance().requestData(MainActivity.this,MainActivity.this,GetData.GetAdList,data,new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				Log.d("CD", JSON.toJSONString(s));
				BaseBean<GetAdListBean> response=JSON.parseObject(s,new TypeReference<BaseBean<GetAdListBean>>(){});

				// The dialog is shown only when the server verifies the response; with an empty ad
				// list it is shown and cancelled at once.
				if (response.verification){
					dialog.show();
					if (response.data.size()!=0){
						// Only the first ad is used, and its url becomes the click target.
						path=response.data.get(0).url;
						App.getInstance().loader.displayImage(response.data.get(0).imgurl, ad_content, DIOUtil.options(R.drawable.dingyue_home_pic));
						// 广告展示两秒后自动关闭
						new Thread(){
							@Override
							public void run() {
								try {
									// The wait runs on a separate thread so it does not block the
									// main thread.
									Thread.sleep(2000);
									dialog.cancel();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}else {
						dialog.cancel();
					}
				}
			}},null);

		ImageView ad_close = (ImageView) dialog.findViewById(R.id.ad_close);
		ad_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		ad_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// path 可能是网页链接，也可能是含 type 的 JSON 跳转信息
				if (path!=""&&path.length()>8&&path.startsWith("http")){
					// Reached only for values that start with http and are longer than 8
					// characters; other values containing type are treated as JSON by position.
					ActivityWeb_.intent(MainActivity.this).extra("url",path).start();
				}else if (path.contains("type")){
					position(path);
				}
			}
		});

	}

	/**
	 * The ad's click target, set from the first ad's url when the ad response arrives.
	 */
	String path = "";
	
	/**
	 * Expects JSON such as {"type":"shopdetail","id":"12"}, which opens merchant details with
	 * merchantid 12. goodsdetail opens goods details with the same id, and any other type does
	 * nothing. Malformed JSON is only logged.
	 */
	void position(String url){
		try {
			JSONObject j=new JSONObject(url);
			switch (j.getString("type")) {
			case "shopdetail":
				ActivityMerchantDetails_.intent(MainActivity.this).extra("merchantid",Integer.valueOf(j.getString("id"))).start();
				break;
			case "goodsdetail":
				ActivityGoodsDetails_.intent(MainActivity.this).extra("goodid",Integer.valueOf(j.getString("id"))).extra("coulmntype", Integer.valueOf(j.getString("id"))).start();
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	ImageView ad_content;
}
