/*
 * Paged score-log request with type and user fields. Overrides return the GetMemberScorelogBean
 * type and a literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberScorelogBean;

public class BeanGetMemberScorelog extends BeanBase<GetMemberScorelogBean> {

	public Object type;
	public Object userid;
	public Object pageindex;
	public Object pagesize;

	/**
	 * The anonymous subclass captures the full generic response type.
	 */
	@Override
	public TypeReference<BaseBean<GetMemberScorelogBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMemberScorelogBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.member.scorelog";
	}

}
