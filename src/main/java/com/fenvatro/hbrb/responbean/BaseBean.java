package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;

/**
 * Common response wrapper. Callers check verification before reading data, and read error when it
 * is false.
 */
public class BaseBean<DATA> {
	public String error;// 是 ; String 返回错误信息
	public boolean verification;// 是 ;true为成功。false则返回错误信息
	/**
	 * 返回总记录数
	 */
	public int total;

	/**
	 * 返回1说明该新闻被用户收藏，返回0没有收藏
	 */
	public int iscollection;

	/**
	 * Holds a list even for single results. It is null if the server omits the field.
	 */
	public ArrayList<DATA> data;
}
