/*
 * Response for an institution comment post: status, message, user id and a recode value.
 */
package com.fenvatro.hbrb.responbean;

public class SetInstitutionsCommentBean {

	public int state;
	public String msg;
	public int userid;
	public int recode;
	
}
