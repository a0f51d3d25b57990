/*
 * Holds one area value, null until set; unlike BeanAreaList it has no preset.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetAreaList {
	public Object area;
}
