package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one points rule: a title, a per-action Count value, a reward amount, and a limit flag.
 */
public class GetMemberIntegralroleBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 标题 */
	public String Title;
	/** 积分规则定义的每次的冠云币 */
	public int Count;
	/** 奖励的冠云币值 */
	public int money;
	/** 0：不限制规则 1：限制规则 */
	public int limit;
}
