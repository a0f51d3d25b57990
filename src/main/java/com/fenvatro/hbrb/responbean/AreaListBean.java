package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;

/**
 * 地区接口返回数据
 */
public class AreaListBean {

	public String areaid;// Int ; 地区ID
	public String name;// 是 ; String 城市名称
	public ArrayList<AddrBean> data;// 否[Array] 下级地区名称集合

	/**
	 * Child area entry. Its scid and name are strings even though the source notes them as Int.
	 */
	public static class AddrBean {
		public String scid; // -是 ;Int 子栏目ID
		public String name; // -是 ;String 子栏目名称
	}
}
