/*
 * Plain holder of merchant, user and picture-size fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantDetial  {

	public Object merchantid;
	public Object picwidth;
	public Object picheight;
	public Object userid;

}
