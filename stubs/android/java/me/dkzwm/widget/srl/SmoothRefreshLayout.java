// Stand-in for the SmoothRefreshLayout library (me.dkzwm.widget.srl): wraps one scrolling view.
// Pulled down while the view is at its top, it shows a header and, let go past the header's
// height, stays open and calls onRefreshBegin(true) until refreshComplete. Pulled up at the
// bottom it does the same with a footer and onRefreshBegin(false), once load-more is allowed with
// setDisableLoadMore(false).
package me.dkzwm.widget.srl;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pulls are seen only through touch interception. The library's layout also takes part in nested
 * scrolling with its content, but this stub implements no nested-scroll callbacks.
 */
public class SmoothRefreshLayout extends FrameLayout {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_DRAGGING = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_LOADING_MORE = 3;

    /** How far the content moves for a finger move of 1 pixel. */
    private static final float RESISTANCE = 0.5f;

    public interface OnRefreshListener {

        /** isRefresh: true for a pull-down refresh, false for a pull-up load-more. */
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    private final int touchSlop;
    private final int defaultHeight;
    private View headerView;
    private final TextView footerView;
    private OnRefreshListener listener;
    private boolean disableRefresh;
    private boolean disableLoadMore = true;

    private int status = STATUS_IDLE;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullingDown;
    private ValueAnimator animator;

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = newIndicator(context);
        addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight, Gravity.TOP));
        footerView = newIndicator(context);
        addView(footerView, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, defaultHeight, Gravity.BOTTOM));
    }

    private static TextView newIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Replaces the header shown while pulling down; it takes its own height. */
    public void setHeaderView(View header) {
        removeView(headerView);
        headerView = header;
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setDisableRefresh(boolean disable) {
        disableRefresh = disable;
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    /** Ends a refresh or load-more as successful. */
    public void refreshComplete() {
        refreshComplete(true);
    }

    /** Ends a refresh or load-more: the header or footer closes and the listener hears of it. */
    public void refreshComplete(boolean isSuccessful) {
        if (status != STATUS_REFRESHING && status != STATUS_LOADING_MORE) {
            return;
        }
        status = STATUS_IDLE;
        animateOffsetTo(0);
        if (listener != null) {
            listener.onRefreshComplete(isSuccessful);
        }
    }

    // ---- pulling ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    /** Whether the view or a view inside it can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int headerHeight() {
        return headerView.getHeight() > 0 ? headerView.getHeight() : defaultHeight;
    }

    /** Decides, once the finger has moved past the touch slop, whether this move pulls. */
    private boolean startDragIfPulling(float y) {
        View content = getContent();
        if (content == null || status == STATUS_REFRESHING || status == STATUS_LOADING_MORE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && !disableRefresh && !canScroll(content, -1)) {
            pullingDown = true;
        } else if (dy < -touchSlop && !disableLoadMore && !canScroll(content, 1)) {
            pullingDown = false;
        } else {
            return false;
        }
        dragging = true;
        lastY = y;
        if (animator != null) {
            animator.cancel();
        }
        status = STATUS_DRAGGING;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulling(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startDragIfPulling(ev.getY())) {
                    return true;
                }
                float y = ev.getY();
                float moved = offset + (y - lastY) * RESISTANCE;
                lastY = y;
                setOffset(pullingDown ? Math.max(0, moved) : Math.min(0, moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Let go: open for a refresh or load-more if pulled far enough, else close. */
    private void release() {
        if (pullingDown && offset >= headerHeight()) {
            status = STATUS_REFRESHING;
            animateOffsetTo(headerHeight());
            if (listener != null) {
                listener.onRefreshBegin(true);
            }
        } else if (!pullingDown && -offset >= footerView.getHeight()) {
            status = STATUS_LOADING_MORE;
            animateOffsetTo(-footerView.getHeight());
            if (listener != null) {
                listener.onRefreshBegin(false);
            }
        } else {
            status = STATUS_IDLE;
            animateOffsetTo(0);
        }
    }

    private void animateOffsetTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.start();
    }

    /** Moves the content by the offset (down when positive) and says how far the pull has come. */
    private void setOffset(float value) {
        offset = value;
        placeViews();
        if (headerView instanceof TextView) {
            setTextIfChanged((TextView) headerView, status == STATUS_REFRESHING ? "正在刷新..."
                    : value >= headerHeight() ? "释放刷新" : "下拉刷新");
        }
        setTextIfChanged(footerView, status == STATUS_LOADING_MORE ? "正在加载..."
                : -value >= footerView.getHeight() ? "释放加载" : "上拉加载");
    }

    private static void setTextIfChanged(TextView view, String text) {
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
    }

    /** The content moved by the offset, the header just above it and the footer just below it. */
    private void placeViews() {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setTranslationY(offset - headerHeight());
        footerView.setTranslationY(offset + footerView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeViews();
    }
}
