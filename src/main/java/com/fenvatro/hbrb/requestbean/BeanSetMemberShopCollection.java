/*
 * userid and connectid are ints and default to 0; the other two are Object and default to null.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetMemberShopCollection {
    public int userid;
    public int connectid;
    public Object connecttype;
    public Object connectname;
}
