/*
 * Serializable response for a goods comment post: status, message and user id, with a public
 * no-argument constructor.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class SetGoodsCommentListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public SetGoodsCommentListBean() {
    }

    public String msg;
    public int state;
    public int userid;
}
