/*
 * Holds one user id, named UserID in capitals; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetMemberSignin {
    public Object UserID;
}
