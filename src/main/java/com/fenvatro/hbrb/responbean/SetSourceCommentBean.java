/*
 * Serializable response for a source comment, with status, user id, recode and message.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetSourceCommentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int state;
    public int userid;
    public int recode;
    public String msg;
}
