/*
 * Settings screen that binds seven labelled rows and two checkbox rows, hides the offline-download
 * and rating rows, and sends each row click to a screen, dialog or action. Text size is picked in
 * ActivityTextSize, started for result with request code 10; onActivityResult stores the returned
 * value in App and refreshes the row label through size(). The cache row shows the image loader's
 * disk cache size. Clearing it runs cleanCache on a background thread, which then calls setCache
 * on the UI thread to show the new total. The version row sends a version request whose response
 * either opens updateDialog or shows a toast.
 */
package com.fenvatro.hbrb.activityUser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetMobileVersion;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMobileVersionBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.SPUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.DialogOffline;
import com.fenvatro.hbrb.widget.dialog.UpdateTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

/**
 * 功能描述：设置 <br/>
 */
@EActivity(R.layout.activity_setting)
public class ActivitySetting extends SwipeBackBaseActivity {

	@ViewById
	TextView title;
	@ViewById
	LinearLayout item1;
	@ViewById
	LinearLayout item2;
	@ViewById
	LinearLayout item3;
	@ViewById
	LinearLayout item4;
	@ViewById
	LinearLayout item5;
	@ViewById
	LinearLayout item6;
	@ViewById
	LinearLayout item7;
	@ViewById
	LinearLayout itema;
	@ViewById
	LinearLayout itemb;
	@StringArrayRes
	String[] text_size;
	/**
	 * Labels for item1 to item7 in order: index i names row item(i+1), so this array and the row
	 * array built in afterViews must keep the same length and order.
	 */
	String[] itemStr = { "正文字号", "离线下载", "清理缓存", "意见反馈", "评分", "关于", "版本更新" };
	/**
	 * Labels for itema (push switch) and itemb (wifi-only images), in that order.
	 */
	String[] itemStr2 = { "推送设置", "仅在wifi下加载图片" };
	/**
	 * itemLabel slots in use are 0 (text size), 2 (cache size) and 6 (version name). They are
	 * filled only in afterViews, so setCache and onActivityResult rely on it having run first.
	 */
	TextView[] itemName, itemLabel, item2Name;
	CheckBox[] itemCk;

	@AfterViews
	void afterViews() {
		title.setText("设置");
		// The offline-download and rating rows are hidden here, but their click handlers stay
		// bound.
		item2.setVisibility(View.GONE);
		item5.setVisibility(View.GONE);
		LinearLayout[] item = { item1, item2, item3, item4, item5, item6,
				item7 };
		itemName = new TextView[item.length];
		itemLabel = new TextView[item.length];
		for (int i = 0; i < item.length; i++) {
			itemName[i] = (TextView) item[i].findViewById(R.id.itemName);
			itemLabel[i] = (TextView) item[i].findViewById(R.id.itemLabel);
			itemName[i].setText(itemStr[i]);
		}
		itemLabel[0].setText(size());
		// This local array shadows the item2 field for the rest of the method.
		LinearLayout[] item2 = { itema, itemb };
		item2Name = new TextView[item2.length];
		itemCk = new CheckBox[item2.length];
		for (int i = 0; i < item2.length; i++) {
			item2Name[i] = (TextView) item2[i].findViewById(R.id.itemName);
			item2Name[i].setText(itemStr2[i]);

		}
		// Each checkbox is set before its listener is attached, so the initial setChecked does not
		// fire onCheckedChanged and so does not clear caches or restart push.
		wifiSwitch = (CheckBox) itemb.findViewById(R.id.checkBox);
		wifiSwitch.setChecked(App.noPic());// 初始化状态
		wifiSwitch.setOnCheckedChangeListener(new noPicCheck());
		pushSwitch = (CheckBox) itema.findViewById(R.id.checkBox);
		pushSwitch.setChecked(App.pushSwitch());
		pushSwitch.setOnCheckedChangeListener(new pushSwitchCheck());
		itemLabel[6].setText(App.getVersionName(this));
		setCache();
	}

	@Click
	void item1() {
		// Request code 10 is the case matched in onActivityResult.
		ActivityTextSize_.intent(this).startForResult(10);
	}

	@Click
	void item2() {
		DialogOffline dialogOffline = new DialogOffline(this);
		dialogOffline.show();
	}

	@Click
	void item3() {
		// Drops the cached column data stored under a key built from GetData.GetNextcolumnList and
		// 1, then broadcasts so that the column list receiver can react.
		CDUtil.deleteDataCache(GetData.GetNextcolumnList + 1 + "");
		this.sendBroadcast(new Intent("FragmentNewsColum"));
		try {
			CDUtil.deleteDataFile(Environment.getExternalStorageDirectory()
					+ "/youtui");
		} catch (Exception e) {
			throw e;
		}
		// Runs on a background thread and refreshes the cache-size label afterwards.
		cleanCache();
	}

	@Click
	void item4() {
		// Feedback needs a logged-in user; otherwise the login prompt dialog is shown instead.
		if (App.getInstance().isLogin()) {
			ActivityFeedBack_.intent(this).start();
		} else {
			DialogGoLogin.Dialog(this);
		}
	}

	@Click
	void item5() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Click
	void item6() {
		ActivityAbout_.intent(this).start();
	}

	// 点击检查版本更新
	@Click
	void item7() {
		// The mobiletype and versionsTypy values are sent as they stand. The reply goes to
		// updataVersion, and a network error goes to errorListener, which does nothing.
		BeanGetMobileVersion getMobileVersion = new BeanGetMobileVersion();
		getMobileVersion.mobiletype = 1;
		getMobileVersion.versionsTypy = 0;
		App.getInstance().requestJsonData(getMobileVersion, new updataVersion(),
				new errorListener());
	}

	public void updateDialog(final GetMobileVersionBean bean) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage(bean.bewrite);
		builder.setPositiveButton("确定", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// The dialog closes first, then UpdateTask starts with the download URL from the
				// response.
				new UpdateTask(ActivitySetting.this, bean.url, true).execute();
			}

		});
		// When isupdate is true, the dialog has no cancel button, so only the confirm button
		// offers a way out. Otherwise a cancel button simply closes it.
		if (bean.isupdate == true) {
			builder.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					return;
				}
			});
		} else {
			builder.setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}

		AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false); // 触摸其他位置不关闭dialog
		alertDialog.show();

	}

	CheckBox wifiSwitch;
	CheckBox pushSwitch;

	/**
	 * 是否仅在wifi下加载图片
	 * 
	 */
	class noPicCheck implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// Caches are cleared and network downloads denied only when the switch turns on
				// off wifi; turning it off allows network downloads again.
				if (!App.getInstance().isWifi) {
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					App.getInstance().loader.denyNetworkDownloads(isChecked);// 是否不从网络获取图片
				}
			} else {
				App.getInstance().loader.denyNetworkDownloads(false);
			}
			// The choice is stored under "noPic" in both branches, including when the device is on
			// wifi and nothing else changes.
			SPUtil.put(ActivitySetting.this, "noPic", isChecked);
		}

	}

	/**
	 * 是否开启推送
	 * 
	 */
	class pushSwitchCheck implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The preference is saved before push is resumed or stopped, and the log line reads it
			// back to show the stored value.
			SPUtil.put(ActivitySetting.this, "pushSwitch", isChecked);
			if (isChecked) {
				JPushInterface.resumePush(getApplicationContext());// 重启推送
			} else {
				JPushInterface.stopPush(getApplicationContext());// 禁止推送
			}
			App.getInstance().Log.d(SPUtil.get(ActivitySetting.this, "pushSwitch", false));
		}

	}

	/**
	 * 设置缓存大小
	 * */
	@UiThread
	void setCache() {

		// Sums the disk cache directory recursively through getFileSize, on the UI thread because
		// of @UiThread, and shows the total; for example, 1536 bytes shows as 1.50KB.
		itemLabel[2].setText(FormetFileSize(getFileSize(ImageLoader
				.getInstance().getDiskCache().getDirectory())));

	}

	@Background
	void cleanCache() {
		ImageLoader.getInstance().clearDiskCache();
		setCache();
	}

	/**
	 * 转换文件大小
	 */
	public String FormetFileSize(long fileS) {
		// The pattern "#.00" always prints two decimals and no leading zero, so 0 bytes reads
		// ".00B". The thresholds are 1024, 1024² and 1024³; for example, 3145728 gives 3.00MB.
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
	 * 获取文件大小
	 */
	public long getFileSize(File f) {
		long size = 0;
		// listFiles returns null for a plain file or an unreadable directory, which counts as 0
		// bytes; subdirectories are summed by recursion.
		File flist[] = f.listFiles();
		if (flist == null) {
			return size;
		}
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSize(flist[i]);
			} else {
				size = size + flist[i].length();
			}
		}
		return size;
	}

	@Click
	void back() {
		finish();
	}

	class updataVersion implements
			Listener<BaseBean<GetMobileVersionBean>> {

		@Override
		public void onResponse(BaseBean<GetMobileVersionBean> response) {
			try {
				// The server's versions string is parsed as an int and compared with the local
				// version; for example, "12" against 11 opens the dialog. A parse failure or an
				// empty data list lands in the catch block and shows the failure toast.
				if (Integer.valueOf(response.data.get(0).versions) > App
						.getInstance().getVersion()) {
					updateDialog(response.data.get(0));
				} else {
					ToastUtil.showToast("您的版本是最新的");
				}
			} catch (Exception e) {
				ToastUtil.showToast("更新失败");
			}

		}

	}

	class errorListener implements ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
		}

	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Data is null when ActivityTextSize is closed with back, because no result is set, so the
		// size stays unchanged.
		if (arg2 != null) {
			switch (arg0) {
			// 字号修改
			case 10:
				// sizePosition holds the point size picked from text_size_num, not a list index;
				// 16 is used if the extra is absent.
				App.getInstance().setSize(
						arg2.getIntExtra("sizePosition", 16));
				itemLabel[0].setText(size());
				break;
			default:
				break;
			}
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	/** 字号大小 */
	public String size() {
		// Only 16, 20, 24 and 28 map to labels; any other stored size shows "无".
		String size = "无";
		switch (App.getInstance().getSize()) {
		case 16:
			size = "小";
			break;
		case 20:
			size = "中";
			break;
		case 24:
			size = "大";
			break;
		case 28:
			size = "超大";
			break;

		}
		return size;
	}
}
