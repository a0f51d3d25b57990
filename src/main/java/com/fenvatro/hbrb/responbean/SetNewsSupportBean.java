/*
 * Serializable response for a news support action with status, message, user id and recode.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetNewsSupportBean implements Serializable {

    private static final long serialVersionUID = 8050271596580157986L;

    public int state;
    public String msg;
    public int userid;
    public int recode;
}
