package com.fenvatro.hbrb.responbean;

import java.util.List;

/**
 * Not Serializable; which nested part is filled depends on the return code described below.
 */
public class GetMerchantDetialBean {

	/**
	 *@微商户：0 是微商家   1：是普通微信号    -1：该ID的商家可能被删除
	 商家详情：返回码为 -1没有多余信息，显示 data 里面数据
	 返回码为 0  "files "显示为true ：outtable 表示 IsCoupon， categoryId表示收藏的category

	 返回码为1 ，data ： 显示商户信息

	 返回码为 2：  显示微信号信息
	 *

	 */

	/** 1.商家详情 0.微商家  -1.去掉此ID*/
	public String url;
	/**
	 * Integer flag for whether the item is collected.
	 */
	public int iscollection;


	/**
	 * All three nested parts have no initializer and stay null unless the response fills them.
	 */
	public List<preferential> preferential;
	/** 返回XML 文件 code -1*/
	public files files;

	/**
	 * Holds merchant info when the return code is 1.
	 */
	public data data;



	/**
	 * Nested classes are not Serializable.
	 */
	public static class preferential {
		public int    Id            ;//  ---- 优惠劵ID
		/**
		 * discount is a float, so decimal rates may not be exact.
		 */
		public float   discount      ;//  ----- 折扣
		/**
		 * 0 means level member and 1 means tip-off member.
		 */
		public int    type          ;//  --- 类型 0:等级会员  1:爆料会员
		public String SName         ;//  ---- 优惠劵别名
		public String title         ;//  ---优惠劵别名
		public String BTime         ;//  ---有效期开始时间
		public String ETime         ;//  ---有效期截止时间
		public int    sid           ;//  ---- 所属商家ID
		public String note   ;   //----描述
		public String createtime      ;//  ---- 创建时间
		public int    userId        ;//  ----创建用户ID
		public int    siteId        ;// ----站点ID
		public String author        ;//  ----创建者
	}
	public static class files {
		/**
		 * outtable carries the IsCoupon value.
		 */
		public int outtable;//表示 IsCoupon
		/**
		 * The ext fields are kept as raw Strings, in the order the response keys were listed.
		 */
		public String ext5;
		public String ext6;
		public String ext7;
		public String ext8;
		public String ext9;
		public String ext10;
		public String ext1;
		public String ext2;
		public String ext3;
		public String ext4;
		public String ext11;
		public String ext12;
		public String ext13;
		public String ext14;
		/**
		 * Used as the category when collecting.
		 */
		public int categoryId;//表示收藏的category
		public int allowonlineorder;
		public int allowyoufei;
	}

	public static class data {
		public int starlevel;
		public String worktime;
		public String shareurl;
		public String address;
		public String description;
		public String tel;
		public int allowonlineorder;
		public double lat;
		public double lon;
		public int allowyoufei;
		public int renjun;
		/**
		 * pic is an array, while pics is a single String; both can be present.
		 */
		public String[] pic;
		public String name;
		public String pics;
		public String bewrite;
	}

}
