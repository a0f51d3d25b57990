/*
 * Plain holder of merchant, title and user fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantReplyRecommend  {

	public Object merchantid;
	public Object title;
	public Object userid;


}
