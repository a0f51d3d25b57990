/*
 * Plain holder of a single sourceid field, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetSourceFellows  {

	public Object sourceid;

}
