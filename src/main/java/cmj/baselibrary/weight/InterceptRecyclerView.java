/*
 * Decides on each touch whether the enclosing scroll container may take the gesture. It blocks
 * interception on down; once the finger passes the touch slop, it keeps blocking only while the
 * motion leans toward interceptOrientation, and it releases on up or cancel. Every move is
 * compared with the down position stored at ACTION_DOWN.
 */
package cmj.baselibrary.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌在另一个可滑动布局中的列表：手指沿 interceptOrientation 方向滑动时，不让外层布局拦截触摸，
 * 如竖向列表中的一行横向列表。
 */
public class InterceptRecyclerView extends RecyclerView {

    private int interceptOrientation = HORIZONTAL;
    private final int touchSlop;
    private float downX;
    private float downY;

    public InterceptRecyclerView(Context context) {
        this(context, null);
    }

    public InterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param orientation RecyclerView.HORIZONTAL 或 RecyclerView.VERTICAL
     */
    public void setInterceptOrientation(int orientation) {
        interceptOrientation = orientation;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocked from the start so the parent cannot take the gesture before its
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    // The chosen axis wins only when strictly larger. With HORIZONTAL, a move of
                    // dx 30 and dy 10 past the slop keeps the parent out, while dx 10 and dy 30,
                    // or a tie, hands the gesture back to the parent.
                    boolean along = interceptOrientation == HORIZONTAL ? dx > dy : dy > dx;
                    getParent().requestDisallowInterceptTouchEvent(along);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Always unblocks at the end, so the next gesture starts with the parent free to
                // intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
