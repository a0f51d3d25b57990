/*
 * Serializable holder for a reply with only an int state and a message.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

//{"state":1,"msg":"订单回传成功","Linkhref":"Liv1yGHV0p"}
public class SetCouponCheckBean implements Serializable{
    private static final long serialVersionUID = 1L;
    public int state;
    public String msg;
}
