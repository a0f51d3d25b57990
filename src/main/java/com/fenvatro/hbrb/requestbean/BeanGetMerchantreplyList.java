/*
 * Plain holder of merchant and paging fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantreplyList  {


	public Object merchantid;
	public Object pagesize;
	public Object pageindex;
	
}
