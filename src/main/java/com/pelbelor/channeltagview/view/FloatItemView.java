/*
 * A frame holding one centered text view that fills it, meant to float in a window of its own. The
 * window's position lives in params: whoever moves it first changes them and then calls
 * updateLayout, which hands them to the window manager.
 */
package com.pelbelor.channeltagview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The floating copy of a channel tag that FloatViewManager puts in a window of its own: one text
 * view filling it, placed by the window's layout params.
 */
public class FloatItemView extends FrameLayout {

    private final TextView floatView;
    /**
     * The window layout params, also used to add this view; updateLayout sends whatever they hold
     * at that moment.
     */
    private WindowManager.LayoutParams params;

    public FloatItemView(Context context) {
        super(context);
        floatView = new TextView(context);
        floatView.setGravity(Gravity.CENTER);
        addView(floatView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getFloatView() {
        return floatView;
    }

    public void setFloatViewBg(int resId) {
        floatView.setBackgroundResource(resId);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * Moves the window to the position now in the params.
     */
    public void updateLayout() {
        // The view must already be added to the window manager and setParams called first;
        // updateViewLayout fails for a view that has not been added.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(this, params);
    }
}
