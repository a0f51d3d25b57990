/*
 * Holds one hot search keyword with its id and search count, both kept as Strings.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 获取头搜索关键字
 */
public class GetHotSearchListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String searchkey;
	public String searchcount;
}
