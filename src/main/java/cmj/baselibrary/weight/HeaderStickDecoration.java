/*
 * Draws group headers as pictures rather than list rows. getItemOffsets leaves a gap above each
 * group's first item, and onDrawOver paints a header into that gap and pins another at the top,
 * pushing the pinned one up as its group's last item leaves. Header views are inflated once per
 * layout id, then rebound and remeasured before each draw. onDrawOver records how far down the
 * pinned header reaches, and the touch listener built in the constructor reads that value to turn
 * a tap inside the header into onStickHeadViewClick.
 */
package cmj.baselibrary.weight;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组列表的组头：每组第一项上面画出组头，列表顶部的组头吸顶，组的最后一项滑出时把它顶上去。
 * 组头布局不是列表项，由 StickyHeaderInterface 给出并填充；点吸顶的组头时回调 onStickHeadViewClick。
 */
public class HeaderStickDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        /**
         * 该项所在组的组头布局
         */
        int getHeaderLayout(int position);

        /**
         * 填充组头
         */
        void bindHeaderData(View header, int headerPosition);

        /**
         * 是否组的第一项（上面画组头）
         */
        boolean isTeamFirst(int currentPos);

        /**
         * 是否组的最后一项
         */
        boolean isTeamLast(int currentPos);

        /**
         * 该项本身是否组头（是时不再画组头）
         */
        boolean isHeader(int itemPosition);

        /**
         * 该项所在组的组头对应的位置，填充组头时传给 bindHeaderData
         */
        int getHeaderPositionForItem(int itemPosition);

        void onStickHeadViewClick();
    }

    private final StickyHeaderInterface listener;
    /**
     * Cached header views keyed by layout resource id; groups that share a layout share one view,
     * which is rebound before each draw.
     */
    private final SparseArray<View> headers = new SparseArray<>();
    /**
     * Bottom edge of the pinned header from the last draw, in list coordinates; zero means no
     * header is pinned and taps pass through.
     */
    private int stickHeaderHeight;

    public HeaderStickDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        this.listener = listener;
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap counts only when it lifts inside the pinned header, between the
                // list top and stickHeaderHeight.
                return e.getY() <= stickHeaderHeight;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Events reach the detector only while a header is pinned; a tap inside the header
                // makes this listener intercept, so the list does not also treat it as a touch on
                // the row beneath.
                if (stickHeaderHeight > 0 && detector.onTouchEvent(e)) {
                    HeaderStickDecoration.this.listener.onStickHeadViewClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item of a group that is not itself a header gets a gap, as tall as its
        // group's header; getHeader inflates and measures that header on first use, so its height
        // is known here.
        if (position != RecyclerView.NO_POSITION && listener.isTeamFirst(position) && !listener.isHeader(position)) {
            outRect.top = getHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Reset on every frame, so taps stop being caught once no visible row yields a pinned
        // header.
        stickHeaderHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.isHeader(position)) {
                continue;
            }
            // Only when the first attached child, the topmost visible row, is a normal item is its
            // group's header pinned at the top padding.
            if (i == 0) {
                View header = bindHeader(parent, position);
                int height = header.getMeasuredHeight();
                int top = parent.getPaddingTop();
                // While a group's last row scrolls out, the header rides on that row's bottom
                // edge. Example: with a header 40 high, top padding 0 and the last row's bottom at
                // 25, top becomes -15, so the header slides up partly off screen.
                if (listener.isTeamLast(position) && child.getBottom() < top + height) {
                    top = child.getBottom() - height;
                }
                drawHeader(c, header, parent.getPaddingLeft(), top);
                // Stored as the header's bottom edge, so after a push-up the tappable area shrinks
                // along with the header.
                stickHeaderHeight = top + height;
            } else if (listener.isTeamFirst(position)) {
                View header = bindHeader(parent, position);
                // First rows of other groups get their header drawn into the gap that
                // getItemOffsets left, just above the row's top.
                drawHeader(c, header, parent.getPaddingLeft(), child.getTop() - header.getMeasuredHeight());
            }
        }
    }

    private View bindHeader(RecyclerView parent, int position) {
        View header = getHeader(parent, position);
        // The shared view is rebound for this group before it is measured, because new content can
        // change its height.
        listener.bindHeaderData(header, listener.getHeaderPositionForItem(position));
        measure(parent, header);
        return header;
    }

    private View getHeader(RecyclerView parent, int position) {
        int layout = listener.getHeaderLayout(position);
        View header = headers.get(layout);
        if (header == null) {
            header = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            headers.put(layout, header);
            // Measured at once so that getItemOffsets can read a height before any draw has bound
            // data.
            measure(parent, header);
        }
        return header;
    }

    private static void measure(RecyclerView parent, View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // Width is the list's content width; height is the fixed layout height when one is given,
        // otherwise whatever the content needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        // draw needs a layout, so the header is laid out at the origin; its real position comes
        // from the canvas translation in drawHeader.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    private static void drawHeader(Canvas c, View header, int left, int top) {
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
    }
}
