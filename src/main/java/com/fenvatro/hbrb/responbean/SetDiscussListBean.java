/*
 * Response fields for posting a discussion: status, message, user id and gift.
 */
package com.fenvatro.hbrb.responbean;

public class SetDiscussListBean {

	public int state;
	public String msg;
	public int userid;
	public String gift;

}
