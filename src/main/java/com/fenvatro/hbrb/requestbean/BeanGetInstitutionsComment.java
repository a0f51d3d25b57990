/*
 * Holds an info id and paging values, all null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetInstitutionsComment {

	public Object infoid;
	public Object pageIndex;
	public Object pageSize;
}
