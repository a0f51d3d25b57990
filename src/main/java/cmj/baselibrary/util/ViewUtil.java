/*
 * Small view helpers: one pads a view below the status bar, and the other picks software or
 * hardware drawing for a WebView.
 */
package cmj.baselibrary.util;

import android.view.View;
import android.webkit.WebView;

/**
 * 视图的小工具
 */
public class ViewUtil {

    /**
     * 内容在透明状态栏下面时，给视图顶部加上状态栏的高度
     */
    public static void fitStatusBar(View view) {
        if (view == null) {
            return;
        }
        // The height is added to the existing top padding, so calling this twice on the same view
        // pads it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + FullScreenUtil.getStatusBarHeight(view.getContext()),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 兼容模式：用软件绘制网页，避开旧系统上硬件加速的显示问题
     */
    public static void setCompatMode(WebView webView, boolean compat) {
        // Passing false sets a hardware layer; it does not restore whatever layer type the view
        // had before.
        webView.setLayerType(compat ? View.LAYER_TYPE_SOFTWARE : View.LAYER_TYPE_HARDWARE, null);
    }
}
