/*
 * Response for an institution member order; unlike its siblings, userid here is a String.
 */
package com.fenvatro.hbrb.responbean;

public class SetInstitutionsMemberorderBean {

	public int state;
	public String msg;
	public String userid;
	public int recode;
	
}
