/*
 * Holds a live comment with headid; it is not a BeanBase, so no endpoint is attached.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetLiveSpeak {
    public Object liveid;
    public Object userid;
    public Object headid;
    public Object content;
}
