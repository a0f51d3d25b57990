/*
 * Application singleton owning the services every screen shares: one Volley request queue, the
 * image loader, the ORMLite database helper, the location client and a few screen and network
 * values. All of them are built in onCreate, which must run before getInstance or any static
 * helper is used. Network calls go through requestData, requestJsonData and the upload methods,
 * most of them tagged so that a screen can cancel its own. The logged-in member is kept as a
 * single database row plus the user field, and setUser and saveMemberMessage copy it each way into
 * the base application's member message.
 */
package com.fenvatro.hbrb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.TextView;

import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.evvovo.application.Application;
import com.fenvatro.hbrb.db.DBHelper;
import com.fenvatro.hbrb.network.FastJsonRequest;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanBase;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanGoodHistoryRecord;
import com.fenvatro.hbrb.responbean.BeanMerchantHistoryRecord;
import com.fenvatro.hbrb.responbean.BeanNewsHistoricalRecord;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.tools.SPUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.tools.VEUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: one instance, reached by getInstance() from every screen. It is also the 6.x
 * application (BaseApplication.getInstance() is this object); the login is one for both: the
 * member saved here and the 6.x member message are kept in step.
 */
public class App extends Application {
	/**
	 * Set in onCreate and null before that, so the static helpers that use it must not be called
	 * earlier.
	 */
	private static App instance;

	/**
	 * An instance field named Log, so inside this class Log.e goes to AppLog, not to
	 * android.util.Log.
	 */
	public final AppLog Log = new AppLog();

	/** 分享时没有图片就用这张 */
	public static final String defaultShareImg = GetData.url + "images/share_logo.png";
	/** 新闻列表请求的图片宽高，启动时按屏幕宽度算出（列表图占屏宽的三分之一，宽高比 4:3） */
	public static Object picwidthS = 0;
	public static Object picheightS = 0;

	/** 文字大小设置的键和默认值（"中"） */
	static final String SIZE_KEY = "textSize";
	static final int DEFAULT_SIZE = 20;

	/** 图片加载 */
	public ImageLoader loader;
	/** 状态栏高度（像素），透明状态栏时顶栏用它留出上边距 */
	public int StatusHeight;
	/** 启动时是否连的 WiFi */
	public boolean isWifi;

	/** 定位：MainActivity 用 option 开启，收到第一次定位后记下经纬度并停止 */
	public LocationClient mLocationClient;
	public LocationClientOption option;
	public double lat;
	public double lng;

	RequestQueue mQueue;
	DBHelper dbHelper;
	/** 当前登录的会员，未登录为 null */
	SetMemberLoginBean user;
	/** 阅读器的页面栈 */
	List<Activity> actis = new ArrayList<Activity>();

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set first so that helpers called below, such as getScreenWidth and noPic,
		// can use it.
		instance = this;
		// 不用 Volley.newRequestQueue：它引用了新系统上没有的 Apache HttpClient
		mQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
				new BasicNetwork(new HurlStack()));
		// The queue keeps its disk cache under the cache directory, and it must be started before
		// requests added to it are sent.
		mQueue.start();

		// Three loader threads, one cached size per image in memory, and up to 50 MB (50*1024*1024
		// bytes) on disk.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(config);
		loader = ImageLoader.getInstance();

		// The status bar height comes from the platform's dimen resource; when that is not found,
		// StatusHeight stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			StatusHeight = getResources().getDimensionPixelSize(resourceId);
		}
		// For example, a 1080-pixel screen gives 360 wide and 360*3/4 = 270 high; integer division
		// drops any remainder.
		picwidthS = getScreenWidth() / 3;
		picheightS = getScreenWidth() / 3 * 3 / 4;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network counts as not WiFi; the value is taken once at start and is not
		// refreshed here.
		isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		// “仅在wifi下加载图片”打开且不在 WiFi 下时，不从网络下载图片
		if (noPic() && !isWifi) {
			loader.denyNetworkDownloads(true);
		}

		// This helper is shared by every database method below.
		dbHelper = OpenHelperManager.getHelper(this, DBHelper.class);
		try {
			List<SetMemberLoginBean> users = dbHelper.getDao(SetMemberLoginBean.class).queryForAll();
			// Only the first stored row is used, and saveUser keeps the table to one row; if the
			// query fails, user stays null and the app starts logged out.
			user = users.isEmpty() ? null : users.get(0);
		} catch (SQLException e) {
			Log.e(e);
		}

		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new LocationListener());
		option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
	}

	class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The first non-null fix is kept and the client stopped, so later moves are not
			// tracked; lat and lng stay 0 until then.
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
				mLocationClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	// ======================================================================
	// 网络请求
	// ======================================================================

	/**
	 * 提交类请求：显示加载框，返回原始字符串（由 listener 关闭加载框），出错时 VEUtil 关闭加载框并提示。
	 *
	 * @param tag     requestCancle(tag) 用它取消请求
	 * @param context 加载框所在的页面
	 * @param method  接口名，GetData 中的常量
	 * @param bean    请求参数
	 */
	public void requestData(Object tag, Context context, String method, Object bean, Response.Listener<String> listener) {
		PDUtil.showProgressDialog(context);
		// The progress dialog is shown before delegating, and passing a null error listener makes
		// the other overload fall back to VEUtil's listener.
		requestData(tag, context, method, bean, listener, null);
	}

	/**
	 * 加载类请求：不显示加载框；errorListener 为 null 时出错交给 VEUtil 提示。
	 */
	public void requestData(Object tag, Context context, String method, Object bean, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		// Every request here is a GET whose address GetData.requestUrl builds from the method name
		// and the bean.
		StringRequest request = new StringRequest(Request.Method.GET, GetData.requestUrl(method, bean), listener,
				errorListener != null ? errorListener : new VEUtil.errorListener());
		request.setTag(tag);
		mQueue.add(request);
	}

	/**
	 * 提交类请求：显示加载框，以 context 为标记；返回按 bean 的类型解析，出错时 VEUtil 关闭加载框并提示。
	 */
	public <T> void requestJsonData(Context context, BeanBase<T> bean, Response.Listener<BaseBean<T>> listener) {
		PDUtil.showProgressDialog(context);
		FastJsonRequest<T> request = new FastJsonRequest<T>(GetData.requestJsonUrl(bean), bean.myTypeReference(),
				listener, new VEUtil.errorListener());
		// Tagged with the context, so requestCancle(context) from that screen drops it.
		request.setTag(context);
		mQueue.add(request);
	}

	/**
	 * 加载类请求：不显示加载框，不带标记；errorListener 为 null 时出错交给 VEUtil 提示。
	 */
	public <T> void requestJsonData(BeanBase<T> bean, Response.Listener<BaseBean<T>> listener,
			Response.ErrorListener errorListener) {
		FastJsonRequest<T> request = new FastJsonRequest<T>(GetData.requestJsonUrl(bean), bean.myTypeReference(),
				listener, errorListener != null ? errorListener : new VEUtil.errorListener());
		// This overload sets no tag, so requestCancle cannot cancel it.
		mQueue.add(request);
	}

	/**
	 * 取消以 tag 标记的所有请求，页面销毁时调用
	 */
	public void requestCancle(Object tag) {
		// Volley delivers nothing for cancelled requests, so the listeners of a screen that has
		// gone are not called.
		mQueue.cancelAll(tag);
	}

	public static void dissmissProgressDialog() {
		PDUtil.dissmissProgressDialog();
	}

	// ======================================================================
	// 文件上传：url 由 GetData.requestUrl 生成，文件以 multipart/form-data 的 file 字段 POST 上去，
	// 返回原始字符串给 listener（由它关闭 dialog）；失败时关闭 dialog 并提示。
	// ======================================================================

	/**
	 * 上传图片（头像、评论配图等）：宽度超过屏幕宽度的图先缩小再按 JPEG 压缩上传
	 */
	public void setUserPhoto(ProgressDialog dialog, Context context, String url, String path,
			Response.Listener<String> listener) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// The first decode reads only the size: with inJustDecodeBounds set, no bitmap is made.
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = 1;
		// The sample size doubles while half the current sampled width is still at least the
		// screen width. For example, a 4000-wide photo on a 1080 screen goes from 1 to 2 because
		// 2000 >= 1080, then stops because 4000/4 = 1000 < 1080, so it decodes 2000 wide.
		while (opts.outWidth / (opts.inSampleSize * 2) >= getScreenWidth()) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// A null bitmap, from a file that cannot be read or is not an image, cancels the dialog
		// and returns before any upload.
		if (bitmap == null) {
			dialog.cancel();
			showToast("图片读取失败");
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A JPEG at quality 80 is sent whatever the source format, and the bitmap is recycled once
		// its bytes are in out.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		bitmap.recycle();
		upload(dialog, context, url, new File(path).getName(), "image/jpeg", out.toByteArray(), listener);
	}

	/**
	 * 上传图片原图（爆料、提问的配图）
	 */
	public void setIshowUserPhoto(ProgressDialog dialog, Context context, String url, String path,
			Response.Listener<String> listener) {
		uploadFile(dialog, context, url, path, listener);
	}

	/**
	 * 上传录音文件
	 */
	public void setIsVoice(ProgressDialog dialog, Context context, String url, String path,
			Response.Listener<String> listener) {
		uploadFile(dialog, context, url, path, listener);
	}

	void uploadFile(ProgressDialog dialog, Context context, String url, String path,
			Response.Listener<String> listener) {
		File file = new File(path);
		byte[] data;
		try {
			// The whole file is read into memory before the request is built.
			data = readFile(file);
		} catch (IOException e) {
			Log.e(e);
			dialog.cancel();
			showToast("文件读取失败");
			return;
		}
		// The content type is guessed from the file's extension, with application/octet-stream
		// when it is unknown.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		upload(dialog, context, url, file.getName(), type != null ? type : "application/octet-stream", data, listener);
	}

	static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// Reads in 8 KB chunks until read returns -1; the finally block closes the stream even
			// when a read throws.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	void upload(final ProgressDialog dialog, Context context, String url, String fileName, String contentType,
			byte[] data, Response.Listener<String> listener) {
		UploadRequest request = new UploadRequest(url, fileName, contentType, data, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dialog.cancel();
						showToast("上传失败");
					}
				});
		// Tagged with the context, so requestCancle(context) also drops uploads.
		request.setTag(context);
		mQueue.add(request);
	}

	/**
	 * 一个文件的 multipart/form-data POST 请求，字段名 file
	 */
	static class UploadRequest extends Request<String> {
		/**
		 * The same separator opens the part in getBody and closes the body, and getBodyContentType
		 * announces it.
		 */
		static final String BOUNDARY = "----hbrbFormBoundary7MA4YWxkTrZu0gW";
		final String fileName;
		final String contentType;
		final byte[] data;
		final Response.Listener<String> listener;

		UploadRequest(String url, String fileName, String contentType, byte[] data, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
			super(Method.POST, url, errorListener);
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
			this.listener = listener;
			// Uploads are never stored in Volley's cache.
			setShouldCache(false);
		}

		@Override
		public String getBodyContentType() {
			return "multipart/form-data; boundary=" + BOUNDARY;
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Body layout: a boundary line, part headers naming the field file and the file
				// name, a blank line, the raw bytes, then the closing boundary with two trailing
				// dashes.
				out.write(("--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
						+ "Content-Type: " + contentType + "\r\n\r\n").getBytes("UTF-8"));
				out.write(data);
				out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
				return out.toByteArray();
			} catch (IOException e) {
				// Volley's getBody may only throw AuthFailureError, so the write error is wrapped
				// in one.
				throw new AuthFailureError("upload body", e);
			}
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			String parsed;
			try {
				// The response is decoded with the charset from its Content-Type, defaulting to
				// UTF-8; an unsupported charset falls back to the platform default.
				parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				parsed = new String(response.data);
			}
			return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			listener.onResponse(response);
		}
	}

	// ======================================================================
	// 登录会员：存在数据库里（只有一行），重启后仍保持登录。
	// 6.x 页面读写的会员信息（BaseApplication 的 memberMessage）与它同时保存、同时清除。
	// ======================================================================

	/**
	 * 当前登录的会员，未登录时为 null
	 */
	public SetMemberLoginBean getUser_2() {
		return user;
	}

	/**
	 * 保存（或更新）登录会员，6.x 的会员信息随之更新（同一会员时保留邀请码等 hbrb 没有的字段）
	 */
	public void setUser(SetMemberLoginBean bean) {
		saveUser(bean);
		GetMemberMessageResult member = getMemberMessage();
		// A different or missing member starts a fresh message, so the previous member's fields
		// are not carried over; the same member keeps the fields this method does not set.
		if (member == null || !String.valueOf(bean.userid).equals(member.getUserid())) {
			member = new GetMemberMessageResult();
		}
		member.setUserid(String.valueOf(bean.userid));
		member.setAccount(bean.userName);
		member.setLocke(bean.Locke);
		member.setHeadimg(bean.portrait);
		member.setSex(bean.usersex ? 1 : 0);
		member.setGlevel(bean.userlevel);
		// super is called directly because this class's saveMemberMessage would copy the message
		// back into a bean and save it again.
		super.saveMemberMessage(member);
	}

	/**
	 * 6.x 页面的登录（及会员信息的更新）也存为登录会员
	 */
	@Override
	public void saveMemberMessage(GetMemberMessageResult result) {
		// The message is saved to the base application first and then copied into the member bean;
		// this direction calls saveUser, not setUser, so the two methods never call each other in
		// a loop.
		super.saveMemberMessage(result);
		SetMemberLoginBean bean = user;
		if (bean == null || !String.valueOf(bean.userid).equals(result.getUserid())) {
			bean = new SetMemberLoginBean();
		}
		bean.userid = Integer.parseInt(result.getUserid());
		bean.userName = result.getAccount();
		bean.Locke = result.getLocke();
		bean.portrait = result.getHeadimg();
		bean.usersex = result.getSex() == 1;
		bean.userlevel = result.getGlevel();
		saveUser(bean);
	}

	/**
	 * 替换数据库里原来的那一行
	 */
	void saveUser(SetMemberLoginBean bean) {
		try {
			Dao<SetMemberLoginBean, Integer> dao = dbHelper.getDao(SetMemberLoginBean.class);
			// Every row is deleted first so the table only ever holds the current member; user is
			// updated even when the database write fails.
			dao.deleteBuilder().delete();
			dao.createOrUpdate(bean);
		} catch (SQLException e) {
			Log.e(e);
		}
		user = bean;
	}

	@Override
	public boolean isLogin() {
		return user != null;
	}

	/**
	 * 6.x 页面请求中带的会员编号，未登录时为 null
	 */
	@Override
	public String getUserIdString() {
		return user != null ? String.valueOf(user.userid) : null;
	}

	/**
	 * 退出登录：删除保存的会员和 6.x 的会员信息
	 */
	@Override
	public void logout() {
		// Clears the base member message first, then the stored row and the in-memory member,
		// after which isLogin returns false.
		super.logout();
		try {
			Dao<SetMemberLoginBean, Integer> dao = dbHelper.getDao(SetMemberLoginBean.class);
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			Log.e(e);
		}
		user = null;
	}

	// ======================================================================
	// 搜索历史
	// ======================================================================

	public List<BeanNewsHistoricalRecord> getHistoryNewsRecord() {
		return getHistory(BeanNewsHistoricalRecord.class);
	}

	public List<BeanMerchantHistoryRecord> getHistoryMerchantRecord() {
		return getHistory(BeanMerchantHistoryRecord.class);
	}

	public List<BeanGoodHistoryRecord> getHistoryGoodRecord() {
		return getHistory(BeanGoodHistoryRecord.class);
	}

	/**
	 * 读出一张历史表的全部记录，读取失败时返回 null
	 */
	<T> List<T> getHistory(Class<T> clazz) {
		try {
			// The table is created on first use, so a fresh install reads an empty list instead of
			// failing.
			TableUtils.createTableIfNotExists(dbHelper.getConnectionSource(), clazz);
			Dao<T, ?> dao = dbHelper.getDao(clazz);
			return dao.queryForAll();
		} catch (SQLException e) {
			Log.e(e);
			return null;
		}
	}

	/**
	 * 记下一次搜索的关键字（record 的 values），同一个关键字只记一次
	 */
	public <T> void addHistory(T record, String values) {
		try {
			TableUtils.createTableIfNotExists(dbHelper.getConnectionSource(), record.getClass());
			@SuppressWarnings("unchecked")
			Dao<T, ?> dao = (Dao<T, ?>) dbHelper.getDao(record.getClass());
			// The keyword is matched against the values column, and an empty keyword or one
			// already stored adds nothing; SelectArg binds the keyword as a parameter instead of
			// pasting it into the SQL.
			if (!TextUtils.isEmpty(values) && dao.queryBuilder().where().eq("values", new SelectArg(values)).query().isEmpty()) {
				dao.create(record);
			}
		} catch (SQLException e) {
			Log.e(e);
		}
	}

	// ======================================================================
	// 阅读器页面栈
	// ======================================================================

	public void addActi(Activity activity) {
		actis.add(activity);
	}

	/**
	 * 关闭栈中的所有页面并清空栈
	 */
	public void removeActi() {
		// Every activity added since the last clear is finished and then the list is emptied, so
		// the next addActi starts a new stack.
		for (Activity activity : actis) {
			activity.finish();
		}
		actis.clear();
	}

	// ======================================================================
	// 设置与工具
	// ======================================================================

	public void showToast(String text) {
		ToastUtil.showToast(text);
	}

	/**
	 * 输入框有内容返回 true；为空时抖动输入框并提示它的 hint，返回 false
	 */
	public static boolean noEmpty(TextView textView) {
		// Text of only whitespace counts as empty, because the text is trimmed.
		if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
			return true;
		}
		YoYo.with(Techniques.Shake).playOn(textView);
		CharSequence hint = textView.getHint();
		// The field's hint doubles as the message, so a field hinted "Phone" shows "Phone";
		// without a hint the generic text is used.
		instance.showToast(TextUtils.isEmpty(hint) ? "内容不能为空" : hint.toString());
		return false;
	}

	/** 正文字号：16 小、20 中、24 大、28 超大 */
	public int getSize() {
		// The stored value must be an Integer, and DEFAULT_SIZE (20) is passed as the fallback
		// when nothing is stored.
		return (Integer) SPUtil.get(this, SIZE_KEY, DEFAULT_SIZE);
	}

	public void setSize(int size) {
		SPUtil.put(this, SIZE_KEY, size);
	}

	/** 是否仅在 WiFi 下加载图片 */
	public static boolean noPic() {
		// Defaults to false, so images load on any network until the user turns this on.
		return (Boolean) SPUtil.get(instance, "noPic", false);
	}

	/** 推送是否开启，默认开启 */
	public static boolean pushSwitch() {
		return (Boolean) SPUtil.get(instance, "pushSwitch", true);
	}

	/** 离线下载是否全选栏目，默认全选，取消任一栏目后为 false */
	public static boolean isCheck() {
		return (Boolean) SPUtil.get(instance, "isCheck", true);
	}

	public static int getScreenWidth() {
		return instance.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return instance.getResources().getDisplayMetrics().heightPixels;
	}

	/** 版本号（versionCode），与服务器上的版本比较是否需要更新 */
	public int getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(e);
			// Returns 0 when the package info cannot be read.
			return 0;
		}
	}

	/** 版本名（versionName） */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The app's log, written under the tag "hbrb" while BuildConfig.DEBUG is on. */
	public static class AppLog {
		private static final String TAG = "hbrb";

		public void d(Object msg) {
			// The message becomes text through String.valueOf, so null logs as "null" and an
			// exception logs its toString without a stack trace.
			if (BuildConfig.DEBUG) android.util.Log.d(TAG, String.valueOf(msg));
		}

		public void i(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.i(TAG, String.valueOf(msg));
		}

		public void w(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.w(TAG, String.valueOf(msg));
		}

		public void e(Object msg) {
			if (BuildConfig.DEBUG) android.util.Log.e(TAG, String.valueOf(msg));
		}
	}
}
