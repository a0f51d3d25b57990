/*
 * Holds one comment row, with its id, text, time, avatar, user name and bereply value, as public
 * Serializable fields.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 获取评论列表
 */
public class GetCommentListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int commentid;
	public String comment;
	public String commenttime;
	public String portrait;
	public String username;
	public String bereply;
}
