/*
 * Holds one winner id; it is not a BeanBase, so no endpoint is attached.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetDrawReceive {
    public Object winnerid;
}
