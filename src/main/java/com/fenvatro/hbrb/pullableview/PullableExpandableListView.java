/*
 * Tells the pull-to-refresh container, through Pullable, whether the list is scrolled fully to its
 * top or bottom. An empty list allows both directions.
 */
package com.fenvatro.hbrb.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉加载的ExpandableListView
 *
 */
public class PullableExpandableListView extends ExpandableListView implements Pullable {

	public PullableExpandableListView(Context context) {
		super(context);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			// 没有条目时可以下拉
			return true;
		}
		View first = getChildAt(0);
		// 第一个条目在顶部完全显示时可以下拉
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		// Children are indexed from the first visible row, so rows 3 to 9 on screen put the last
		// row at child 6.
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		// 最后一个条目在底部完全显示时可以上拉
		return getLastVisiblePosition() == getCount() - 1 && last != null
				&& last.getBottom() <= getHeight() - getPaddingBottom();
	}
}
