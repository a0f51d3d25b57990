/*
 * Binds ScrollerPicker to AreaListBean, showing each entry's name field. Drawing, dragging and
 * listener calls are inherited.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatro.hbrb.responbean.AreaListBean;

/**
 * 商圈第一级（地区）滚动选择器，显示地区名称。
 */
public class ScrollerMechantAreaPicker01 extends ScrollerPicker<AreaListBean> {

	public ScrollerMechantAreaPicker01(Context context) {
		super(context);
	}

	public ScrollerMechantAreaPicker01(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getText(AreaListBean item) {
		return item.name;
	}
}
