/*
 * Holds one goods comment row with user, content and time fields; fen is a String, so any numeric
 * use of it needs parsing.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetGoodsCommentListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int commid;

	public String subjectid;//课堂咨询ID

	public int uid;//用户ID

	public String realname;//用户名

	public String email;

	public String content;//内容(为空不存在)

	public String releasedtime;
	public String portrait;
	public String fen;
	public int isenable;
}
