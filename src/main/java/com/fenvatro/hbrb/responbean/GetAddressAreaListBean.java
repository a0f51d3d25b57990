/*
 * Serializable area with its id, name and a list of nested AddressBean entries, each holding an
 * int id and a name.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.List;

public class GetAddressAreaListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 地区编号
	 */
	public String areaid;
	/**
	 * 地区名称
	 */
	public String name;
	public List<AddressBean> data;

	public static class AddressBean {
		/**
		 * id
		 */
		public int id;
		/**
		 * 名称
		 */
		public String name;

	}
}
