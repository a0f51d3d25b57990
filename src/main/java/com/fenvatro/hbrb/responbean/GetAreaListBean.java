package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;

/**
 * 地区接口返回数据
 */
public class GetAreaListBean {

	public String areaid;// Int ; 地区ID
	public String name;// 是 ; String 城市名称
	public ArrayList<AddrBean> data;// 否[Array] 下级地区名称集合
	/**
	 * The check fields are client-side selection state and are not part of the server's data.
	 */
	public boolean check;

	public static class AddrBean {
		public boolean check;
		public String scid; // -是 ;Int 子栏目ID
		public String name; // -是 ;String 子栏目名称
	}
}
