package com.fenvatro.hbrb.requestbean;

import java.io.Serializable;

public class BeanUpdateDiscussList implements Serializable {
	private static final long serialVersionUID = 1L;
	public Object userid;// 用户账号
	/**
	 * 点赞标识，（0代表点赞，1代表点） 非 此用于判定用户点赞与否
	 */
	public Object flag;
	public Object commendid;// 评论id _是 _int 评论id
	// 返回参数：
	// 返回参数名_必填_描述
	// iscollection_是_返回1说明该文章被用户收藏，返回0没有收藏或课程没有被收藏。
	// verification_是_true为成功。false则返回错误信息
	// error_是_返回错误信息
}
