package com.fenvatro.hbrb.requestbean;

/**
 * 商家确认取货
 */
public class BeanSetShopCheck {
	/**
	 * Optional. Several check images go in checkimages as one comma-joined string.
	 */
	public Object merchantid;// -否 ; String 商家编号
	public Object checkimages;// -是 ; String 图片，多个用","分开
}
