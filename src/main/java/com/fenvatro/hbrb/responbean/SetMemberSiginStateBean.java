/*
 * Serializable sign-in state holding status, user id and a loginTime kept as a long.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetMemberSiginStateBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int state;
    public int userid;
    public long loginTime;
}
