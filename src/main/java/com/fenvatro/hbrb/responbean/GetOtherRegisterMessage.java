/*
 * Serializable holder whose four fields are typed Object, so readers must cast each one to its
 * actual type.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetOtherRegisterMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public Object app;
    public Object icon;
    public Object openid;
    public Object realname;
}
