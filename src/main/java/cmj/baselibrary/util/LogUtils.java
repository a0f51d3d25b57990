/*
 * Writes debug and info messages to Logcat under one shared tag, so all app output can be filtered
 * together.
 */
package cmj.baselibrary.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "cmj";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
