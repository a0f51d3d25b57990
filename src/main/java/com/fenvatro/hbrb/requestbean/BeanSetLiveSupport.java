/*
 * Pairs a speak id with a user id; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetLiveSupport {
    public Object speakid;
    public Object userid;
}
