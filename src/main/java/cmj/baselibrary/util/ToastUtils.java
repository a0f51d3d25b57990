/*
 * Shows text toasts or custom-view toasts from any thread by posting the work to a main-thread
 * Handler. Both paths first cancel the toast held in the static field and then store the new one
 * there, so a new toast replaces the one this class is showing. bgColor is shared state that
 * applies to every later custom toast until it is changed.
 */
package cmj.baselibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cmj.baselibrary.common.BaseApplication;

/**
 * 提示：任何线程都可调用，在主线程弹出，新的提示替换还在显示的提示
 */
public class ToastUtils {

    /**
     * 不改变自定义提示的背景色
     */
    public static final int COLOR_DEFAULT = 0xFEFFFFFF;

    /**
     * Bound to the main looper, so the posted lambdas run on the UI thread whichever thread calls
     * show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside posted lambdas, so all access to it happens on the main thread.
     */
    private static Toast toast;
    private static int bgColor = COLOR_DEFAULT;

    /**
     * 自定义提示的背景色，如 -1 为白色
     */
    public static void setBgColor(int color) {
        // Stays in effect for every later custom toast.
        bgColor = color;
    }

    public static void show(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showToast(CharSequence text, int duration) {
        // Null text is dropped before anything is posted.
        if (text == null) {
            return;
        }
        HANDLER.post(() -> {
            // The old toast is cancelled before makeText, so it disappears at once instead of
            // waiting behind the new one.
            cancel();
            // The application context is used, so the static field never holds an Activity.
            toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
            toast.show();
        });
    }

    /**
     * 在屏幕中间短时显示自定义的提示布局
     */
    public static void showCustomShort(View view) {
        showCustom(view, Toast.LENGTH_SHORT);
    }

    /**
     * 同 showCustomShort
     */
    public static void showCustomView(View view) {
        showCustom(view, Toast.LENGTH_SHORT);
    }

    private static void showCustom(View view, int duration) {
        HANDLER.post(() -> {
            cancel();
            toast = new Toast(BaseApplication.getInstance());
            if (bgColor != COLOR_DEFAULT) {
                // The view passed in is changed in place.
                view.setBackgroundColor(bgColor);
            }
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.show();
        });
    }

    private static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
