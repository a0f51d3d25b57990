/*
 * Serializable response for a live praise action, carrying status, message, user id, gift text and
 * recode.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetLivePraiseBean implements Serializable {

	private static final long serialVersionUID = 1693668890402569311L;
	
	public int state;
	public String msg;
	public int userid;
	public String gift;
	public int recode;
	
}
