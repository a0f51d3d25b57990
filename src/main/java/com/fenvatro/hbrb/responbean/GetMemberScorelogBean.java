package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**会员积分日志 */
public class GetMemberScorelogBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ID;
	public String Source;//积分来源
	/**
	 * Score is a float, so sums over many entries can pick up rounding error.
	 */
	public float Score;//积分参与成绩
	public String Note;//积分操作记录
	public String usetime;//操作时间
}
