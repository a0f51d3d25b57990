/*
 * Holds news, album and user ids, all null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetAtlasDetial {

	public Object newsid;
	public Object albumid;
	public Object userid;
}
