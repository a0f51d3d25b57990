/*
 * Plain holder of merchantid and topnum fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantRrecommendList {

	public Object merchantid;
	public Object topnum;

}
