/*
 * Adds nothing to ScrollView: the constructors only forward to the matching super constructors, so
 * scrolling and touch handling are the framework's own.
 */
package com.fenvatro.hbrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 中奖名单页的滚动容器
 *
 */
public class ObservableScrollView extends ScrollView {

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
