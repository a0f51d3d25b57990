package com.fenvatro.hbrb.responbean;

/**
 * Not Serializable; prices are doubles.
 */
public class GetMerchantTuanListBean {
	/**
	 * @团购列表
	 */
	public int id;//团购ID
	public String img; // 图片
	public String name;//名称
	public double GroupPrice;//团购价格
	public double MarketPrice;//市场价格
}
