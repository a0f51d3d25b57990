/*
 * Builds a horizontal row of small dot views and colors one of them as selected. setSelected does
 * nothing until createView has run, and each createView replaces the row that later setSelected
 * calls recolor.
 */
package cmj.baselibrary.weight.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播图的页码指示：一排圆点，当前页的圆点为白色
 */
public class BannerPageIndicator {

    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = Color.parseColor("#80FFFFFF");

    /**
     * Holds only the latest row from createView; earlier rows are no longer updated.
     */
    private LinearLayout layout;

    /**
     * 生成 count 个圆点的指示视图，第一个为当前页
     */
    public View createView(Context context, int count) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 6dp dots with 3dp on each side; at density 2 that gives 12 px dots spaced 12 px apart.
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            layout.addView(dot, params);
        }
        setSelected(0);
        return layout;
    }

    /**
     * 切到第 position 页
     */
    public void setSelected(int position) {
        if (layout == null) {
            return;
        }
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every call; a position outside 0 to count-1
            // leaves all dots in the normal color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            layout.getChildAt(i).setBackground(drawable);
        }
    }
}
