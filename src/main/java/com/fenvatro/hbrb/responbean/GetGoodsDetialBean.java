/*
 * Holds one group-buy goods detail: price, stock and purchase limits, shop data, and a list of
 * other shops offering it. getImageList is the only behaviour: it hands a caller-supplied string
 * and a fixed img-tag pattern to a fresh CaptureUtil and returns whatever that produces. Prices
 * are Strings and coordinates are boxed Doubles, so callers parse or null-check before doing
 * arithmetic.
 */
package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 获取团购商家详情
 */
public class GetGoodsDetialBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public String address;
	public String indexpic;
	public String salePirce;//销售价格
	public String marketPrice;//市场价格
	public String intro;
	public String description;//图文描述
	public int sid;
	public String sname;
	public int starlevel;//商家星级
	public int renjun;
	public int stock;//商品库存
	public String tel;
	public int iscollection;
	public String statetime;//优惠时间
	public String endtime;//优惠时间
	/**
	 * Boxed Double, so this and lat may be null; unboxing a null into a double throws
	 * NullPointerException.
	 */
	public Double lon;
	public Double lat;
	public boolean istuan;
	public boolean ismiaosha;
	public String nowtime;
	public int minibuynum;
	public int maxibuynum;
	public int actualbuynum;
	public int Integral;
	public int IsDelivery;
	public int allowonlineorder;
	public String purchaseinfo;
	public int allowyoufei;
	public int virtualcount;
	public int goodstype;

	public String url;

	public List<OtherShop> othershop;

	/**
	 * The returned list comes straight from CaptureUtil.sourceToList; the &need; marker sits where
	 * the pattern puts the src value, and how it is applied is decided inside CaptureUtil.
	 */
	public List<String[]> getImageList(String replaceStr) {
		return new CaptureUtil().sourceToList(replaceStr, "<img.*?src=\"&need;\".*?>");
	}

	/**
	 * Serializable, so the othershop elements can be written along with the outer bean when the
	 * list implementation is serializable too.
	 */
	public static class OtherShop implements Serializable {
		private static final long serialVersionUID = 1L;
		public int sid;
		public String sname;
		public int starlevel;
		public String renjun;
		public String tel;
		public double lat;
		public double lon;
		public String img;
		public String address;
	}
}
