/*
 * Column entry parsed from a reply: a numeric id cid plus its name.
 */
package com.fenvatro.hbrb.responbean;

/*
 * 栏目bean
 */
public class BeanGetMediaClasslist {

	public int cid;
	public String classname;
}
