/*
 * Serializable sign-in response; SignInScore arrives as a String, alongside status, message and
 * user id.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetMemberSigninBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int state;
    public String SignInScore;
    public String msg;
    public int userid;
}
