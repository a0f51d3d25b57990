/*
 * Serializable holder for one comment on a source: id, user name, portrait, text and time.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetSourceCommentListBean implements Serializable{

    private static final long serialVersionUID = 1L;
    public int commentid;
    public String username;
    public String portrait;
    public String comment;
    public String commenttime;
}
