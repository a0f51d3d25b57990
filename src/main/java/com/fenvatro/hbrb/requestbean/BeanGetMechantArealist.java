/*
 * Plain holder of two area-list query fields, with no methods or superclass.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetMechantArealist  {

	public Object bsname;
	public Object areaid;

}
