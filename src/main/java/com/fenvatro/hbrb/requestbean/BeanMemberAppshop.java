/*
 * Plain holder for a shop's details and its user id; it is not a BeanBase, so no endpoint or reply
 * type is attached.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanMemberAppshop {
    public Object userid;
    public Object classid;
    public Object shopname;
    public Object shoptel;
    public Object shopaddress;
    public Object headimg;
    public Object worktime;
    public Object shopadminname;
    public Object shopadmintel;
    public Object bscirlceid;


}
