package com.fenvatro.hbrb.responbean;

/** 直播讲话Bean */
public class GetLiveSpeakBean {
	public int speakid;// 讲话的ID
	public String speaktime;// 讲话的时间
	public int userid;// 讲话用户ID
	public String username;// 讲话用户名
	public String speakimage;// 讲话携带图片
	public String livespeak;// 讲话内容
	public String speakvideo;// 讲话携带视频
	/**
	 * 0 means user, 1 means admin, 2 means guest.
	 */
	public int usertype;// 用户类型：0:用户 1：管理员 2：嘉宾
}
