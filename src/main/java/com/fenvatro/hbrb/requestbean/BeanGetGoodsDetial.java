/*
 * Holds a good id, picture size and user id, all null until set.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanGetGoodsDetial {
	public Object goodid;
	public Object picwidth;
	public Object picheight;

	public Object userid;
}
