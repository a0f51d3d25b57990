/*
 * Holds one merchant entry of a column's group-buy listing, with location, distance and a nested
 * list of that merchant's products.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页--栏目--商家团购列表
 */
public class GetColumnMerchantTuanBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int total;
	public String msid;
	public String mshopname;
	public int IsCheck;
	public int distance;
	public double latitude;
	public double longitude;

	/**
	 * This list has no initializer, so it stays null until something assigns it; check for null
	 * before iterating.
	 */
	public List<products> products;

	public static class products {
		public int id;
		public String name;
		public String img;
		public double MarketPrice;
		public double GroupPrice;
		public int ActualBuyNum;
	}

}
