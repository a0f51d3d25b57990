/*
 * Reads the UMENG_CHANNEL meta-data from the app's manifest once in init and keeps it in a static
 * field for getChannel, using the given default when the value is missing or empty.
 */
package cmj.baselibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用的渠道名：取清单中 meta-data "UMENG_CHANNEL" 的值，没有时用默认渠道
 */
public class ChannelUtil {

    /**
     * Stays null until init is called.
     */
    private static String channel;

    public static void init(Context context, String defaultChannel) {
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // Bundle.getString returns null when the stored value is not a string, and that
                // case also falls back to the default.
                value = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = TextUtils.isEmpty(value) ? defaultChannel : value;
    }

    public static String getChannel() {
        return channel;
    }
}
