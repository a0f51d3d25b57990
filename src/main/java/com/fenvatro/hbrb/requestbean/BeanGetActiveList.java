/*
 * Holds paging values and a picture width and height; every field starts null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetActiveList {
	public Object pageIndex;
	public Object pageSize;
	public Object picwidth;
	public Object picheight;
}
