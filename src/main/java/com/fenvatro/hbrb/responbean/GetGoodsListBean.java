/*
 * Holds one search-result row for mall group-buy goods, with shop, brand, pricing, circle name,
 * location and counts, as public fields.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 搜索-商城-团购列表
 */
public class GetGoodsListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;//商品id
	public String msid;
	public String mshopname;
	public String brandname;
	public String name;
	public String pics;
	/**
	 * Both prices here, and Integral below, are Strings, so comparing or summing them needs
	 * numeric parsing first.
	 */
	public String marketPrice;//商品原价
	public String salePirce;//商品活动价格
	public String Integral;
	public String bsCircleName;
	public int distance;//搜索坐标点到相应页面对象的距离
	public double longitude;
	public double latitude;
	public int buypeople;
	public int shopCount;
}
