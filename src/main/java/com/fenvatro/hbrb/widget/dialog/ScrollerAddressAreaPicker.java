/*
 * Binds ScrollerPicker to GetAddressAreaListBean by showing each item's name field. Dragging,
 * selection and callbacks all come from the base class.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatro.hbrb.responbean.GetAddressAreaListBean;

/**
 * 收货地址的地区滚动选择器（省、市、区各一个），显示地区名称。
 */
public class ScrollerAddressAreaPicker extends ScrollerPicker<GetAddressAreaListBean> {

	public ScrollerAddressAreaPicker(Context context) {
		super(context);
	}

	public ScrollerAddressAreaPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getText(GetAddressAreaListBean item) {
		return item.name;
	}
}
