/*
 * Comment fields for an institution info item, including headid; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetInstitutionsComment {
    public Object infoid;
    public Object headid;
    public Object userid;
    public Object username;
    public Object comment;
}
