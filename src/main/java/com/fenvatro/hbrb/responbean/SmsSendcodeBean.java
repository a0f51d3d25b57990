/*
 * Serializable response to an SMS code request: status, message, user id and gift.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SmsSendcodeBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int state;
	public String msg;
	public int userid;
	public String gift;

}
