/*
 * Plain holder of projectid and picture-size fields, with no methods.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetProjectDetial  {

	public Object projectid;
	public Object picheight;
	public Object picwidth;

}
