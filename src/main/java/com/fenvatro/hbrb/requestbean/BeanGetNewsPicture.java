/*
 * Plain holder of place, gallery, column and topnum fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetNewsPicture  {

	public Object place;
	public Object gallery;
	public Object coulmntype;
	public Object topnum;

}
