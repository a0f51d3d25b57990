/*
 * Plain holder of user and picture-size fields, with no methods or superclass.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMemberAppshop   {

	public Object userid;
	public Object picwidth;
	public Object picheight;

}
