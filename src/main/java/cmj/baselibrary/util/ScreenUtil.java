/*
 * Reads the screen width and height in pixels from the system Resources, so no Context is needed.
 * The result is the system display size rather than the size of any particular window.
 */
package cmj.baselibrary.util;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
