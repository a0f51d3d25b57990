/*
 * Plain comment fields for a news item, including headid; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetDiscussList {
    public Object headid;
    public Object userid;
    public Object username;
    public Object comment;
    public Object newsid;

}
