/*
 * Colors the status bar and switches its icons between dark and light by the color's brightness.
 * The height comes from FullScreenUtil.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏颜色和高度
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色，浅色背景配深色图标，深色背景配浅色图标
     */
    public static void setColor(Activity activity, int color) {
        // setStatusBarColor exists only from API 21, so older systems are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
        // The light-status-bar flag, which draws dark icons, needs API 23; on API 21 and 22 only
        // the color changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the flag for a dark color undoes an earlier light setting on the same
                // window.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public static int getStatusBarHeight(Context context) {
        return FullScreenUtil.getStatusBarHeight(context);
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0 and counts as light; pure red gives
        // 0.299 and pure green 0.587, and both count as dark because the cutoff is 0.6.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6;
    }
}
