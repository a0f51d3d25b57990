/*
 * Holds a device's sn, type, uid, model, keyid and city; it is not a BeanBase.
 */
package com.fenvatro.hbrb.requestbean;

public class BeanSetMobilePushuser {
    public Object sn;
    public Object type;
    public Object uid;
    /**
     * 设备制造商
     */
    public Object model;
    public Object keyid;
    public Object city;
}
