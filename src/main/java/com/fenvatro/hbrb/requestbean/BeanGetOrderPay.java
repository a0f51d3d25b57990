/*
 * Plain holder of payment fields such as source, orderid and payfee, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetOrderPay  {

	public Object source;
	public Object userid;
	public Object description;
	public Object orderid;
	public Object payfee;
}
