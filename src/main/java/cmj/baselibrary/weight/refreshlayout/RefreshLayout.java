/*
 * Subclasses SmoothRefreshLayout only to add alias methods. Both finishRefresh and stopRefresh,
 * with or without the success flag, end a refresh through refreshComplete, and load-more is
 * switched with an enabled flag instead of a disable flag.
 */
package cmj.baselibrary.weight.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 下拉刷新布局，给 SmoothRefreshLayout 加上页面常用的结束刷新和加载更多开关的写法
 */
public class RefreshLayout extends SmoothRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 结束刷新（成功）
     */
    public void finishRefresh() {
        refreshComplete();
    }

    /**
     * 结束刷新
     *
     * @param isSuccessful 刷新是否成功
     */
    public void finishRefresh(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    /**
     * 同 finishRefresh()
     */
    public void stopRefresh() {
        refreshComplete();
    }

    /**
     * 同 finishRefresh(boolean)
     */
    public void stopRefresh(boolean isSuccessful) {
        refreshComplete(isSuccessful);
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setLoadMoreEnabled(boolean enabled) {
        // The library setter takes a disable flag, so the value is inverted: enabled true passes
        // false.
        setDisableLoadMore(!enabled);
    }
}
