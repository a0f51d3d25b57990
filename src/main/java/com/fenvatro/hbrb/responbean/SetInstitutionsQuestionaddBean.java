/*
 * Response for adding an institution question: status, message, user id and recode.
 */
package com.fenvatro.hbrb.responbean;

public class SetInstitutionsQuestionaddBean {

	public int state;
	public String msg;
	public int userid;
	public int recode;
	
}
