/*
 * Holds a news id, paging values and an ishot flag, all null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetDiscussList {
	
	public Object newsid;
	public Object pageIndex;
	public Object pageSize;
	public Object ishot;

}
