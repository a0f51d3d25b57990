package com.fenvatro.hbrb.requestbean;

public class BeanTbPayuri {
	public Object userid;// -是 -string 用户ID
	/**
	 * Amount is in fen, so 12.50 yuan is sent as 1250.
	 */
	public Object total_fee;// 否 String 支付金额以分为单位
	public Object ordersid;// -否 string 订单ID
}
