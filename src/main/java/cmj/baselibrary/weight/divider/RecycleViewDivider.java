/*
 * Reserves space between list items and paints a divider in it, from either a drawable resource or
 * a solid color. getItemOffsets and onDraw apply the same position rules, so each line lands in
 * the gap made for it. Both ask isVerticalList on every pass, so a change in a
 * LinearLayoutManager's orientation shows on the next layout. One drawable is shared and
 * re-bounded for every line.
 */
package cmj.baselibrary.weight.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分隔线。线的方向跟着列表的方向：竖向列表画横线，横向列表画竖线；
 * 列表不是 LinearLayoutManager 时按构造时的 orientation（LinearLayoutManager.VERTICAL 或 HORIZONTAL 表示列表方向）。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int dividerHeight;
    private final boolean showFirst;
    private final boolean showLast;

    /**
     * @param drawableId 分隔线图片，高（或宽）为分隔线的粗细
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
        // Thickness is the drawable's width for a horizontal list and its height otherwise, with a
        // floor of 1 px, so a drawable that reports no size (-1 or 0) still gives a one-pixel
        // line.
        this.dividerHeight = Math.max(1, orientation == LinearLayoutManager.HORIZONTAL
                ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight());
        // Lists built with this constructor never get a line before the first item and always get
        // one after the last.
        this.showFirst = false;
        this.showLast = true;
    }

    /**
     * @param dividerHeight 分隔线粗细（像素）
     * @param dividerColor  分隔线颜色
     * @param showFirst     第一项前面是否也有分隔线
     * @param showLast      最后一项后面是否也有分隔线
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, boolean showFirst, boolean showLast) {
        this.orientation = orientation;
        this.divider = new ColorDrawable(dividerColor);
        this.dividerHeight = dividerHeight;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    private boolean isVerticalList(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids also follow the manager's
        // orientation; any other manager falls back to the orientation passed at construction.
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        return orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Space before an item is given only to position 0 with showFirst. Space after goes to
        // every item but the last, which gets it only with showLast: with 5 items and showLast
        // false, positions 0 to 3 get dividerHeight after them and position 4 gets none.
        int before = position == 0 && showFirst ? dividerHeight : 0;
        int after = position < count - 1 || showLast ? dividerHeight : 0;
        if (isVerticalList(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVerticalList(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views that are being removed have no adapter position, so they get no line.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // Lines span the list's inner width between its paddings and start just outside
                // the item's margin, inside the gap that getItemOffsets reserved.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && showFirst) {
                    int bottom = child.getTop() - params.topMargin;
                    draw(c, left, bottom - dividerHeight, right, bottom);
                }
                if (position < count - 1 || showLast) {
                    int top = child.getBottom() + params.bottomMargin;
                    draw(c, left, top, right, top + dividerHeight);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && showFirst) {
                    int right = child.getLeft() - params.leftMargin;
                    draw(c, right - dividerHeight, top, right, bottom);
                }
                if (position < count - 1 || showLast) {
                    int left = child.getRight() + params.rightMargin;
                    draw(c, left, top, left + dividerHeight, bottom);
                }
            }
        }
    }

    /**
     * Bounds are set before every draw because this one drawable paints every line.
     */
    private void draw(Canvas c, int left, int top, int right, int bottom) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }
}
