/*
 * Forwards to StatusBarUtil.setColor, so the status bar color and matching icon shade are set in
 * one place.
 */
package cmj.baselibrary.util;

import android.app.Activity;

/**
 * 状态栏颜色，同 StatusBarUtil.setColor
 */
public class StatusBarColorUtil {

    public static void setColor(Activity activity, int color) {
        StatusBarUtil.setColor(activity, color);
    }
}
