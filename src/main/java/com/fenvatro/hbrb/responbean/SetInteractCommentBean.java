/*
 * Serializable response for an interaction comment, holding status, message, user id and recode.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetInteractCommentBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public int state;
	public String msg;
	public int userid;
	public int recode;
}
