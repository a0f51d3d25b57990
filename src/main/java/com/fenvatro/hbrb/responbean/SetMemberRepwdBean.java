/*
 * Response for a member password reset: status, message and user id.
 */
package com.fenvatro.hbrb.responbean;

public class SetMemberRepwdBean {

	public int state;
	public String msg;
	public int userid;
}
