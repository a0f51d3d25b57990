/*
 * Holds a single ad type value, null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetAdList {
	public Object adtype;
}
