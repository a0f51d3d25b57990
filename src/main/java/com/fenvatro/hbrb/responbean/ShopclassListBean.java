/*
 * One shop class entry pairing a numeric cid with its display name.
 */
package com.fenvatro.hbrb.responbean;

public class ShopclassListBean {
    public int cid;
    public String cname;

}
