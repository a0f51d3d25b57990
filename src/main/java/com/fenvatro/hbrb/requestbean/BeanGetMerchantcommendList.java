/*
 * Plain holder of merchant, picture-size and topnum fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantcommendList {

	public Object merchantid;
	public Object picwidth;
	public Object picheight;
	public Object topnum;

}
