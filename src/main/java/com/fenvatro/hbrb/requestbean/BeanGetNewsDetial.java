/*
 * Plain holder of newsid and userid, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetNewsDetial  {

	public Object newsid;
	public Object userid;

}
