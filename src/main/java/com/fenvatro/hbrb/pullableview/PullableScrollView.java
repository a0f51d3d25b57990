package com.fenvatro.hbrb.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView
 *
 */
public class PullableScrollView extends ScrollView implements Pullable {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		// 滚动到顶部时可以下拉
		return getScrollY() <= 0;
	}

	@Override
	public boolean canPullUp() {
		View child = getChildAt(0);
		// 滚动到底部时可以上拉
		return child == null || getScrollY() >= child.getHeight() - getHeight();
	}
}
