/*
 * Holds a row count and a news id; both fields start null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetAboutnewsList {
	public Object rowsnumber;
	public Object newsid;
}
