/*
 * Plain holder of a single merchantid field, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetShopCheck  {

	public Object merchantid;


}
