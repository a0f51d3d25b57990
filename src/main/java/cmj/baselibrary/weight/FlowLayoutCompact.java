/*
 * Places children left to right and starts a new row when the next child, margins included, would
 * pass the content width; each row is as tall as its tallest child. onMeasure and onLayout apply
 * the same wrapping rule to the same margin-inclusive widths, so the measured rows match the
 * laid-out rows, and both skip GONE children. The margin casts work because every LayoutParams
 * entry point yields MarginLayoutParams. TagAdapter holds the data list that the tag subclass
 * turns into child views.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行
 */
public class FlowLayoutCompact extends ViewGroup {

    /**
     * 标签的数据和视图
     */
    public static abstract class TagAdapter<T> {
        protected Context context;
        /**
         * Never null: setData swaps null for an empty list, so getCount can always be called;
         * getItem still needs a position below getCount.
         */
        private List<T> data = new ArrayList<>();

        public TagAdapter(Context context) {
            this.context = context;
        }

        /**
         * 换一组数据，之后调用布局的 notifyDataChanged 刷新；null 为空
         */
        public void setData(List<T> data) {
            // The given list is kept rather than copied, so later changes to it show up in
            // getCount and getItem once the layout is rebuilt.
            this.data = data == null ? new ArrayList<T>() : data;
        }

        public int getCount() {
            return data.size();
        }

        public T getItem(int position) {
            return data.get(position);
        }

        /**
         * 第 position 个标签的视图，不要加到 parent 中
         */
        public abstract View getView(TagFlowLayoutCompact parent, int position, T item);
    }

    public FlowLayoutCompact(Context context) {
        super(context);
    }

    public FlowLayoutCompact(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the wrap test can never trip, so every child goes on one row;
        // otherwise the limit is the spec width minus horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero used width is passed, so each child is measured against the full width and not
            // against what the current row already holds.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test gives a child wider than the row a row of its own, with no
            // empty row above it. Example: with maxWidth 300 and three children 120 wide, the
            // third makes 360 > 300, so row one closes at 240 and the third starts row two.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last row is never closed inside the loop, so its width and height are added here;
        // with no visible children both stay zero.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY takes the parent's width; otherwise the widest row plus padding is used, clipped
        // to the spec size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize fits the summed row heights plus vertical padding to the height spec.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the row limit is the view width minus the
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure: left beyond the left padding means the row already holds
            // a child, so an oversized child still starts a row of its own.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The child sits inside its margins, while left advances by the full width including
            // margins.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every params path returns MarginLayoutParams, which the casts in onMeasure and onLayout
        // rely on; because checkLayoutParams rejects other types, addView converts them through
        // generateLayoutParams(LayoutParams).
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies the margins when the source already has them; other params keep only their width
        // and height.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
