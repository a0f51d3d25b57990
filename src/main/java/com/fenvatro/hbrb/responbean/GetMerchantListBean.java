package com.fenvatro.hbrb.responbean;

/**
 * Not Serializable.
 */
public class GetMerchantListBean {
	/**
	 * 商家列表
	 */

	public int isding;//是否是顶置
	/**
	 * Preformatted text with a unit such as 1.20km or 70m, so it cannot be sorted numerically
	 * without parsing.
	 */
	public String distance;// 距离 1.20km ， 70m
	public int istuanshop;//是否团购商家  0:普通  ,1:团购
	/**
	 * Despite the name, this holds a star value; starlevel holds the star rating.
	 */
	public int iscommend; // 星级值
	public int id; //商家ID
	/**
	 * Codes: 0 e-voucher, 1 online booking, 2 cash on delivery, 3 in-store pickup.
	 */
	public String tag; // 0,电子卡券,1-可在线预订,2 货到付款,3到店自取
	public String name;
	public String renjun;
	public String img;
	/**
	 * Boxed Doubles can be null, so unboxing them without a check throws NullPointerException.
	 */
	public Double latitude; //纬度
	public Double longitude;//经度
	public int starlevel; //星级评分
}
