/*
 * Serializable holder for one plug entry: address, id, description, name, a boolean state and an
 * icon string.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetPlugListBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Plugaddress;
    public int Plugid;
    public String Plugdescription;
    public String Plugname;
    public boolean Plugstate;
    public String icon;
}
