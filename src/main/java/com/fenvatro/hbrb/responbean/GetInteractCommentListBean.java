package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Holds one interaction comment row with text, id, time, avatar and user name as Serializable
 * fields.
 */
public class GetInteractCommentListBean implements Serializable{
	private static final long serialVersionUID = 1L;
    public String comment;
    public int commentid;
    public String commenttime;
    public String portrait;
    public String username;
}
