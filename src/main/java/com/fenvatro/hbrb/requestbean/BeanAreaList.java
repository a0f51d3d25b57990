/*
 * Holds one public int area, preset to 182 and changeable by callers.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanAreaList {
	public int area=182;
}
