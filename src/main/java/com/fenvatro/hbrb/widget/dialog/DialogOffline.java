/*
 * Lets the user cache news and image-gallery data for offline reading, from a bottom dialog.
 * setOfflineConent picks columns from a locally cached column list and shows how many there are.
 * The action button calls offlineDownload, which sends one list request per column. Each list
 * listener saves its list and sends one detail request per item, and each detail listener saves
 * that detail. Four counter fields add up the sizes of the saved files, which are shown as
 * formatted text. A receiver, registered in onStart and unregistered in onDetachedFromWindow,
 * refreshes the column choice, and the Handler built in onCreate cancels the dialog when
 * offlineDownload ends.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityOfflineSetting_;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetAtlasDetial;
import com.fenvatro.hbrb.requestbean.BeanGetAtlasList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsDetial;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAtlasDetialBean;
import com.fenvatro.hbrb.responbean.GetAtlasListBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.responbean.GetNewssDetialBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.VEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DialogOffline extends Dialog implements android.view.View.OnClickListener {

	TextView offline;
	TextView offlineContent;
	TextView offlineSetting;
	TextView offlineCancel;
	TextView offlinetxt;

	ProgressBar progressBar;

	Activity context;
	/**
	 * Columns to download. When App.isCheck() is true this becomes the cached list object itself;
	 * otherwise it is cleared and refilled in place.
	 */
	ArrayList<GetNextcolumnListBean> array = new ArrayList<GetNextcolumnListBean>();

	/**
	 * Action string the receiver is registered for; any broadcast with it re-runs
	 * setOfflineConent.
	 */
	String ACTION = "DialogOffline";

	private boolean isCancel = true;

	public DialogOffline(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only this constructor sets context, which onStart, onDetachedFromWindow, onClick and every
	 * request use, so those paths need the dialog built through it.
	 */
	public DialogOffline(Activity context) {
		this(context, R.style.shareDialog);
		this.context = context;
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_dialog_offline);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		offline = (TextView) findViewById(R.id.offline);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		offlineContent = (TextView) findViewById(R.id.offlineContent);
		offlineSetting = (TextView) findViewById(R.id.offlineSetting);
		offlineCancel = (TextView) findViewById(R.id.offlineCancel);
		offlinetxt = (TextView) findViewById(R.id.offlinetxt);

		offlineSetting.setOnClickListener(this);
		offlineCancel.setOnClickListener(this);

		// Must run after the findViewById calls above, because it writes to offlineCancel, offline
		// and offlinetxt.
		setOfflineConent();

		// The handler exists only after onCreate, and offlineDownload posts to it. Any message,
		// whatever it holds, cancels the dialog.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				DialogOffline.this.cancel();
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offlineSetting:
			ActivityOfflineSetting_.IntentBuilder_ builder = new ActivityOfflineSetting_.IntentBuilder_(context);
			builder.start();
			break;
		case R.id.offlineCancel:
			// The button label doubles as state. "开始下载", set by setOfflineConent, starts a
			// download. Any other label makes the press cancel the requests tied to context and
			// dismiss the dialog.
			if (offlineCancel.getText().toString().equals("开始下载"))
				offlineDownload(array);
			else {
				isCancel = false;
				App.getInstance().requestCancle(context);
				ToastUtil.showToast("取消下载");
				this.dismiss();
			}

			break;
		}

	}

	public void setOfflineConent() {
		// Reads the cached column list saved under GetNextcolumnList with suffix 1; a missing
		// cache is treated as an empty list.
		nextcolumnList = (ArrayList<GetNextcolumnListBean>) CDUtil.readObject(GetData.GetNextcolumnList + 1);
		if (nextcolumnList == null)
			nextcolumnList = new ArrayList<GetNextcolumnListBean>();
		// Example: with 5 cached columns, 2 of them checked and App.isCheck() false, array holds
		// those 2 and offline shows "2".
		if (App.isCheck())
			array = nextcolumnList;
		else {
			array.clear();
			for (GetNextcolumnListBean bean : nextcolumnList) {
				if (bean.isCheck())
					array.add(bean);
			}
		}
		offlineCancel.setText("开始下载");
		offline.setText("" + array.size());
		offlinetxt.setText("共");
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Registered on the Activity each time the dialog starts; it is paired with the unregister
		// in onDetachedFromWindow.
		context.registerReceiver(receiver, filter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any delivered intent re-reads the cache and resets the button to the start label,
			// even during a download.
			if (intent != null)
				setOfflineConent();
		}
	};

	private Handler handler;
	String fileSize;
	/**
	 * These four byte totals are reset at the start of each offlineDownload and raised by the list
	 * listeners.
	 */
	long newsLists;// 新闻列表
	long newsDetails;// 新闻详情
	long atlasLists;// 图集列表
	long atlasDetails;// 图集详情
	ArrayList<GetNextcolumnListBean> nextcolumnList;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(receiver);
	}

	public void offlineDownload(ArrayList<GetNextcolumnListBean> listBeans) {
		newsLists = 0;
		newsDetails = 0;
		atlasLists = 0;
		atlasDetails = 0;
		offlineCancel.setText("正在下载");
		offlinetxt.setText("正在下载");
		ToastUtil.showToast("正在后台下载新闻数据");
		if (listBeans != null) {
			for (int i = 0; i < listBeans.size(); i++) {
				// Integer progress per column. Example: with 3 columns the bar goes 33, 66, 100.
				// The last column always reaches 100.
				progressBar.setProgress((i + 1) * 100 / listBeans.size());
				offline.setText((i + 1) + "/" + listBeans.size());
				// Column id 105 goes to the gallery list and detail requests; every other id goes
				// to the news requests.
				if (listBeans.get(i).mobilecolumnid != 105)
					getNewsList(listBeans.get(i).mobilecolumnid);
				else
					getAtlasData(listBeans.get(i).mobilecolumnid);
				// Recomputed after each request is sent, so the text reflects only what the
				// listeners have added to the counters by that point.
				fileSize = FormetFileSize(newsLists + newsDetails + atlasLists + atlasDetails);
				offlineContent.setText(fileSize);
			}
			// Success text and the handler message follow once every column's request has been
			// sent, and the message cancels the dialog.
			ToastUtil.showToast("下载成功!");
			offlineCancel.setText("下载成功");
			Message msg = Message.obtain();
			handler.sendMessage(msg);
		} else
			ToastUtil.showToast("请先编辑新闻栏目");

	}

	/**
	 * Requests the first page of at most 100 gallery items, with the column id sent as coulmntype.
	 */
	void getAtlasData(int mobilecolumnid) {
		BeanGetAtlasList beanatlasList = new BeanGetAtlasList();
		beanatlasList.coulmntype = mobilecolumnid;
		beanatlasList.pageIndex = 1;
		beanatlasList.pageSize = 100;
		App.getInstance().requestData(context, context, GetData.GetAtlasList, beanatlasList, new atlasListListener(mobilecolumnid),
				new VEUtil.errorListener());
	}

	/**
	 * Keeps the column id so the cache key GetAtlasList + id matches the file that getFileSize
	 * measures.
	 */
	class atlasListListener implements Response.Listener<String> {

		int mobilecolumnid;

		public atlasListListener(int mobilecolumnid) {
			this.mobilecolumnid = mobilecolumnid;
		}

		@Override
		public void onResponse(String response) {
			App.getInstance().Log.d(response);
			BaseBean<GetAtlasListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetAtlasListBean>>() {
			});
			if (list.verification) {
				CDUtil.saveObject(list.data, GetData.GetAtlasList + mobilecolumnid);
				atlasLists += getFileSize(new File(CDUtil.location + GetData.GetAtlasList + mobilecolumnid));
				for (int i = 0; i < list.data.size(); i++) {
					// The detail size is read right after its request is sent. It counts a file
					// already on disk, or 0 if there is none, in which case getFileSize creates an
					// empty file.
					getAtlasDetails(list.data.get(i).newsid);
					atlasDetails += getFileSize(new File(CDUtil.location + GetData.GetAtlasDetial + list.data.get(i).newsid));
				}
			}
		}

	}

	void getAtlasDetails(int newsid) {
		BeanGetAtlasDetial atlasDetial = new BeanGetAtlasDetial();
		atlasDetial.newsid = newsid;
		// userid is attached only for a logged-in user; otherwise the field is left unset.
		if (App.getInstance().isLogin())
			atlasDetial.userid = App.getInstance().getUser_2().userid;
		App.getInstance().requestData(context, context, GetData.GetAtlasDetial, atlasDetial, new pictureListener(newsid),
				new VEUtil.errorListener());
	}

	/**
	 * Despite its name, mobilecolumnid holds the newsid passed from getAtlasDetails, so details
	 * are cached under GetAtlasDetial + newsid.
	 */
	class pictureListener implements Response.Listener<String> {

		int mobilecolumnid;

		public pictureListener(int mobilecolumnid) {
			this.mobilecolumnid = mobilecolumnid;
		}

		@Override
		public void onResponse(String response) {
			BaseBean<GetAtlasDetialBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetAtlasDetialBean>>() {
			});
			if (baseBean.verification)
				CDUtil.saveObject(baseBean.data, GetData.GetAtlasDetial + mobilecolumnid);

		}

	}

	/**
	 * Requests the first page of at most 100 news items for the column, with no error listener.
	 */
	public void getNewsList(int mobilecolumnid) {
		BeanGetNewsList getNewsList = new BeanGetNewsList();
		getNewsList.coulmntype = mobilecolumnid;
		getNewsList.gallery = 2;
		getNewsList.pageSize = 100;
		getNewsList.pageIndex = 1;
		App.getInstance().requestData(context, context, GetData.GetNewsList, getNewsList, new newsListListener(mobilecolumnid), null);
	}

	class newsListListener implements Response.Listener<String> {

		int mobilecolumnid;

		public newsListListener(int mobilecolumnid) {
			this.mobilecolumnid = mobilecolumnid;
		}

		@Override
		public void onResponse(String response) {

			BaseBean<GetNewsListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetNewsListBean>>() {
			});
			App.getInstance().Log.d(response);
			if (list.verification) {
				CDUtil.saveObject(list.data, GetData.GetNewsList + mobilecolumnid);
				newsLists += getFileSize(new File(CDUtil.location + GetData.GetNewsList + mobilecolumnid));
				// For each listed item, sends a detail request and adds the size of any detail
				// file already cached under GetNewssDetial + newsid.
				for (int i = 0; i < list.data.size(); i++) {
					App.getInstance().Log.d("==>"+list.data.size());
					getNewsDetails(list.data.get(i).newsid);
					newsDetails += getFileSize(new File(CDUtil.location + GetData.GetNewssDetial + list.data.get(i).newsid));
				}
			}
		}
	}

	void getNewsDetails(int newsid) {
		BeanGetNewsDetial detial = new BeanGetNewsDetial();
		detial.newsid = newsid;
		if (App.getInstance().isLogin())
			detial.userid = App.getInstance().getUser_2().userid;
		App.getInstance().requestData(context, context, GetData.GetNewssDetial, detial, new newsDetailsListener(newsid), null);
	}

	class newsDetailsListener implements Response.Listener<String> {

		int newsid;

		public newsDetailsListener(int newsid) {
			this.newsid = newsid;
		}

		@Override
		public void onResponse(String response) {
			// A response that fails to parse or save is ignored, and nothing is cached for that
			// newsid.
			try {
				BaseBean<GetNewssDetialBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetNewssDetialBean>>() {
				});
				App.getInstance().Log.d(newsid + "==>" + response);
				if (baseBean.verification)
					CDUtil.saveObject(baseBean.data, GetData.GetNewssDetial + newsid);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 格式化文件大小
	 */
	public String FormetFileSize(long fileS) {
		// Picks the largest unit below which the size falls, using 1024 steps. Example: 1536 gives
		// "1.50KB" and 512 gives "512.00B". Because of the "#.00" pattern, 0 gives ".00B".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * Returns 0 when the file is missing, after creating it empty, and also returns 0 on any
	 * exception.
	 */
	public long getFileSize(File f) {
		long size = 0;
		try {
			if (f.exists()) {
				FileInputStream fis;
				fis = new FileInputStream(f);
				// available() is taken as the file length; the stream is closed afterwards.
				size = fis.available();
				fis.close();
			} else {
				f.createNewFile();
				Log.e("获取文件大小", "文件不存在!");
			}
		} catch (Exception e) {
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}
}
