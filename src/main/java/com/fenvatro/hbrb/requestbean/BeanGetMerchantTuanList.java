/*
 * Plain holder of place, merchant, picture-size, column and paging fields. It extends nothing and
 * has no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMerchantTuanList  {

	public Object place;
	public Object merchantid;
	public Object picwidth;
	public Object picheight;
	public Object topnum;
	public Object coulmntype;
	public Object pageindex;
	public Object pagesize;


}
