package com.fenvatro.hbrb.responbean;

/**
 * Not Serializable.
 */
public class GetMerchantRecommendListBean {
	public int id;//商家ID
	public String title;//商家 标题
}
