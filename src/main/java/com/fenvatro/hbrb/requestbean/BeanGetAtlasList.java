/*
 * Holds a column type and paging values; only gallery starts with a value.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetAtlasList {

	/**
	 * The int 2 is autoboxed to an Integer because the field is typed Object.
	 */
	public Object gallery = 2;
	public Object coulmntype;
	public Object pageIndex;
	public Object pageSize;

}
