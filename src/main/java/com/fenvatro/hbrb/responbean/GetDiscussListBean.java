package com.fenvatro.hbrb.responbean;

import java.util.ArrayList;
import java.util.List;

/**
 * This bean is not Serializable, unlike most beans here, so it cannot be put into an Intent extra
 * as Serializable.
 */
public class GetDiscussListBean {
	public int newsid;
	public String discusstime;//时间
	/**
	 * commentid and userid are Strings here, while newsid is an int.
	 */
	public String commentid;//ID
	public String userid;//用户ID
	public String username;//用户名
	/**
	 * Callers should check for an empty value before display.
	 */
	public String comment;//内容（不为空时）
	public int support;//支持个数
	public boolean ishot;//是否热门
	public String portrait;//头像
	public String UserIP;
	public String IPaddress;

	/**
	 * Starts empty, so the list is never null unless the parser writes null.
	 */
	public List<parentcomment> parentcomment = new ArrayList<parentcomment>();

	/**
	 * The parent comment carries the same fields as the outer comment, so a change to one should
	 * be mirrored in the other.
	 */
	public static class  parentcomment{

		public int newsid;
		public String discusstime;//时间
		public String commentid;//ID
		public String userid;//用户ID
		public String username;//用户名
		public String comment;//内容（不为空时）
		public int support;//支持个数
		public boolean ishot;//是否热门
		public String portrait;//头像
		public String UserIP;
		public String IPaddress;

	}

}
