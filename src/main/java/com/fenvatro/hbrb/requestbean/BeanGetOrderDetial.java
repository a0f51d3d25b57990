/*
 * Plain holder of orderid and picture-size fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetOrderDetial  {

	public Object orderid;
	public Object picwidth;
	public Object picheight;


}
