package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetSourceCommentBean;

/**
 * 线索的评论提交
 */
public class BeanSetSourceComment extends BeanBase<SetSourceCommentBean> {

	public Object clueid;// -否 ;String 评论的新闻ID
	public Object userid;// -否 ;String 评论人ID（未登录用户为0）
	/**
	 * Not-logged-in users send userid 0 and the username is checked as a salesperson.
	 */
	public Object username;// -否，未登录为业务员校验；String 评论人用户名（需要校验）
	public Object userip;// -否 ;String 评论人IP关联IP地址库来计算出地址进行更新
	/**
	 * Top-level comments use headid 0. Requests coming from the message board use -1.
	 */
	public Object headid;// -否,未登录用企业号校验;Sring 父评论id(主评论为0,若从留言板请求过来此列值为-1)
	public Object comment;// -否 ;String 评论内容最多不要超过100字

	@Override
	public TypeReference<BaseBean<SetSourceCommentBean>> myTypeReference() {
		return new TypeReference<BaseBean<SetSourceCommentBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "set.source.commentadd";
	}

}
