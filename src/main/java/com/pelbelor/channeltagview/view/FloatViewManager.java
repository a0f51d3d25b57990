/*
 * Manages a single floating copy of a dragged text view, drawn in its own window above the app.
 * show adds the window at a screen point, updatePosition moves it, and fadeOut animates it to
 * transparent before hide removes it. All state is static and shared, so only one floating view
 * exists at a time.
 */
package com.pelbelor.channeltagview.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class FloatViewManager {
    /**
     * Built once by fadeOut and then reused. Cancelling it also ends it, which fires
     * onAnimationEnd and therefore hide.
     */
    private static ObjectAnimator floatAnimator;
    public static FloatItemView floatItemView;
    public static Point floatPosition;
    private static WindowManager.LayoutParams floatLayoutParams;
    /**
     * The context that the fade-out listener passes to hide. hide resets it to null.
     */
    private static Context floatContext;


    /**
     * A new view is only created when none exists. If one is showing and not fading, the call just
     * updates floatPosition and floatContext. The view argument must be a TextView, since its size
     * and colour are copied.
     */
    public static void show(Context context, View view, String text, int bgResId, Point position) {
        floatPosition = position;
        floatContext = context;
        if (floatItemView != null && floatAnimator != null && floatAnimator.isRunning()) {
            floatAnimator.cancel();
            FloatViewManager.hide(context);
        }
        // Set again because a cancelled fade-out runs hide, which clears floatContext.
        floatContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (floatItemView == null) {
            floatItemView = new FloatItemView(context);
            floatItemView.getFloatView().setText(text);
            // Passing -1 keeps the floating view's default background.
            if (bgResId != -1) {
                floatItemView.setFloatViewBg(bgResId);
            }
            // The copied text size is one pixel smaller than the source, e.g. 42 px becomes 41 px.
            floatItemView.getFloatView().setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() - 1.0F);
            floatItemView.getFloatView().setTextColor(((TextView) view).getCurrentTextColor());
            if (null == floatLayoutParams) {
                // The params are created once and reused by later shows. The window type is picked
                // by API level: the application overlay from O, toast above KitKat, and phone
                // otherwise.
                floatLayoutParams = new WindowManager.LayoutParams();
                // 类型
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    floatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                // 设置图片格式，效果为背景透明
                floatLayoutParams.format = PixelFormat.RGBA_8888;
                // 浮动窗口不可聚焦，悬浮窗口以外区域的触摸事件会传递给其他窗口
                floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                // 调整悬浮窗默认显示的停靠位置为左侧置顶
                floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            }
            // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            floatLayoutParams.width = view.getWidth();
            // The window takes the source view's current measured size.
            floatLayoutParams.height = view.getHeight();
            floatLayoutParams.x = position.x;
            floatLayoutParams.y = position.y;
            // The params are handed to the view so that updateLayout in updatePosition can reapply
            // them.
            floatItemView.setParams(floatLayoutParams);

            // 将悬浮窗控件添加到WindowManager
            wm.addView(floatItemView, floatLayoutParams);
        }
    }

    /**
     * Valid only after show has created the view and params. Before that, both fields are null.
     */
    public static void updatePosition(Point position) {
        floatLayoutParams.x = position.x;
        floatLayoutParams.y = position.y;
        floatItemView.setParams(floatLayoutParams);
        floatItemView.updateLayout();
    }

    /**
     * Does nothing without a view or a context. The layout params are kept for the next show.
     */
    public static void hide(Context context) {
        if (null != floatItemView && null != context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(floatItemView);
            floatItemView = null;
            floatContext = null;
        }
    }

    /**
     * The animator targets the view that exists when fadeOut is first called. When the fade ends,
     * hide removes the window using the stored context.
     */
    public static void fadeOut() {
        if (floatAnimator == null) {
            //动画  透明度1-0
            floatAnimator = ObjectAnimator.ofFloat(floatItemView, "alpha", 1.0f, 0.0f);
            floatAnimator.setDuration(200);
            floatAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    FloatViewManager.hide(floatContext);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        floatAnimator.start();
    }

    /**
     * True from the moment show adds a view until hide removes it.
     */
    public static boolean isShowing() {
        return floatItemView != null;
    }
}
