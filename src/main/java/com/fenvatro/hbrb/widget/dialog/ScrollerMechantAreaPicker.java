/*
 * Binds ScrollerPicker to AreaListBean.AddrBean, showing each entry's name field. All scrolling
 * and selecting comes from the base class.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatro.hbrb.responbean.AreaListBean;

/**
 * 商圈第二级（下级地区）滚动选择器，显示地区名称。
 */
public class ScrollerMechantAreaPicker extends ScrollerPicker<AreaListBean.AddrBean> {

	public ScrollerMechantAreaPicker(Context context) {
		super(context);
	}

	public ScrollerMechantAreaPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getText(AreaListBean.AddrBean item) {
		return item.name;
	}
}
