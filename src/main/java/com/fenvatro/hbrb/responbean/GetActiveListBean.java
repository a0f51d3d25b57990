package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Serializable list item filled from a reply; clickNum and activestate are strings while applyNum
 * and limitNum are ints.
 */
public class GetActiveListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int newsid;
	public String breviaryimges;
	public String title;
	public int applyid;
	public String principal;
	public String institution;
	public String begintime;
	public int applyNum;
	public int limitNum;
	public String endTime;
	public String activestate;
	public String clickNum;
}
