/*
 * Adds no behaviour to TextView: each constructor only passes its arguments to the matching super
 * constructor, so it draws and measures like a TextView.
 */
package com.fenvatro.hbrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 栏目标题栏中的一个栏目名，由代码逐个生成后加入横向滚动的标题栏
 *
 */
public class NewsTitleTextView extends TextView {

	public NewsTitleTextView(Context context) {
		super(context);
	}

	public NewsTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsTitleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
