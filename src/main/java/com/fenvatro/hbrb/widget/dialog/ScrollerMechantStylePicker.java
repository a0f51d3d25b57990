/*
 * Binds ScrollerPicker to ShopclassListBean, showing each entry's cname field. Drawing, dragging
 * and listener calls are inherited.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvatro.hbrb.responbean.ShopclassListBean;

/**
 * 商户行业分类滚动选择器，显示分类名称。
 */
public class ScrollerMechantStylePicker extends ScrollerPicker<ShopclassListBean> {

	public ScrollerMechantStylePicker(Context context) {
		super(context);
	}

	public ScrollerMechantStylePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getText(ShopclassListBean item) {
		return item.cname;
	}
}
