package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**获取会员下商家订单列表Bean */
public class GetMerchantOerderList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String orderstime;//订单时间
	/**
	 * Stored as a double, so totals computed from it can show binary rounding error.
	 */
	public double actualprice;//实际价格
	public int goodsid;//商品ID
	public String ProductName;//商品名称
	public String ProductPic;//商品图片
	public int BuyCount;//购买数量
	public String ordersid;
	public int statusid;



}
