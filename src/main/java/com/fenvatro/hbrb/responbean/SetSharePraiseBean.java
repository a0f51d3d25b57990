/*
 * Serializable response for a share praise, with status, message, recode and user id.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetSharePraiseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int state;
    public String msg;
    public int recode;
    public int userid;
}
