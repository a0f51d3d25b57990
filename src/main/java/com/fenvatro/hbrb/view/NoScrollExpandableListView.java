/*
 * Overrides only measuring: the parent's height constraint is replaced by a huge AT_MOST bound, so
 * the list is as tall as all its group and child rows together. Width keeps the parent's spec.
 */
package com.fenvatro.hbrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的ExpandableListView：高度展开到显示全部条目，用于放在ScrollView或列表头部中
 *
 */
public class NoScrollExpandableListView extends ExpandableListView {

	public NoScrollExpandableListView(Context context) {
		super(context);
	}

	public NoScrollExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits MeasureSpec keeps beside its two mode bits.
		// AT_MOST lets the list sum every row instead of stopping at the parent's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
