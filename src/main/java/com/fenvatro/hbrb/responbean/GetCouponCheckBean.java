package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 购物券验证结果：state 为 1 时券可用，并带回商品名称和价格
 */
public class GetCouponCheckBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int state;
	public String msg;
	public String goodsname;// 商品名称
	public String goodsprices;// 商品价格
}
