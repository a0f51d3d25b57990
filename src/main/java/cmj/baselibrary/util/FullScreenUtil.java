/*
 * Hides or restores an activity's status and navigation bars by toggling the window's
 * FLAG_FULLSCREEN and the FULL_SCREEN_FLAGS bits of the decor view's system UI visibility. It also
 * reads the status bar height from the system resources.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 视频全屏时隐藏、退出全屏时恢复状态栏和导航栏
 */
public class FullScreenUtil {

    /**
     * Sticky immersive mode lets a swipe show the bars briefly and hide them again without
     * clearing these flags.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * 隐藏状态栏和导航栏
     */
    public static void enterFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps any other system UI bits already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | FULL_SCREEN_FLAGS);
    }

    /**
     * 恢复状态栏和导航栏
     */
    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = activity.getWindow().getDecorView();
        // Masking with the complement clears only these three bits and leaves the rest unchanged.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~FULL_SCREEN_FLAGS);
    }

    /**
     * 同 enterFullScreen
     */
    public static void setFullScreen(Activity activity) {
        enterFullScreen(activity);
    }

    /**
     * 同 exitFullScreen
     */
    public static void cancelFullScreen(Activity activity) {
        exitFullScreen(activity);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
