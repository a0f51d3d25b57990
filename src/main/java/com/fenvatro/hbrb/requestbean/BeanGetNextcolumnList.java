/*
 * Plain holder of one mobilecolumnid field, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetNextcolumnList  {

	public Object mobilecolumnid;

}
