/*
 * Pairs a lazily created singleton, whose methods read login state from BaseApplication and cached
 * addresses from PreferenceUtil, with static helpers for connectivity and settings screens. The
 * instance keeps no state of its own, and each call reads the current value again, so a logout or
 * a newly cached address shows at once. The static helpers need only a Context.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import cmj.baselibrary.common.BaseApplication;

import java.util.Date;

/**
 * 网络状态，以及请求时要带的用户信息和地址
 */
public class NetworkUtils {

    /**
     * 读报（报纸列表）地址的缓存键
     */
    public static final String KEY_PAPER_URL = "paperUrl";
    /**
     * 电子报地址的缓存键
     */
    public static final String KEY_E_PAPER_URL = "ePaperUrl";

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * create one.
     */
    private static NetworkUtils instance;

    /**
     * 服务器时间
     */
    public static class ServerTimeInfo {
        private final Date nowtime;

        public ServerTimeInfo(Date nowtime) {
            this.nowtime = nowtime;
        }

        public Date getNowtime() {
            return nowtime;
        }
    }

    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    /**
     * 登录用户的 id，未登录时为 null
     */
    public String getUserId() {
        return BaseApplication.getInstance().getUserIdString();
    }

    /**
     * 清除登录用户
     */
    public void clearUserInfo() {
        BaseApplication.getInstance().logout();
    }

    /**
     * 读报地址，没有时为 ""
     */
    public String getPaperUrl() {
        return PreferenceUtil.getInstance().getString(KEY_PAPER_URL, "");
    }

    /**
     * 电子报地址，没有时为 null
     */
    public String getEPaperUrl() {
        return PreferenceUtil.getInstance().getString(KEY_E_PAPER_URL);
    }

    /**
     * 当前时间；没有单独取服务器时间，用本机时间
     */
    public ServerTimeInfo getServerTimeInfo() {
        // The Date is taken at call time, so two calls return different times.
        return new ServerTimeInfo(new Date());
    }

    /**
     * 是否连着网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and a missing manager is
        // treated the same way.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // isConnected is checked, not only presence, so a network that is still connecting counts
        // as offline.
        return info != null && info.isConnected();
    }

    /**
     * 同 isConnected
     */
    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    /**
     * 同 isConnected
     */
    public static boolean isAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * 同 isConnected
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    /**
     * 打开系统设置
     */
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // NEW_TASK lets a non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开本应用的设置页（如去开权限）
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
