/*
 * Holds recommend and checked flags, institution and user ids, and paging values. Its address is a
 * literal string, and replies parse as BaseBean<GetInstitutionsQuestionlistBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;

public class BeanGetInstitutionsQuestionlist extends BeanBase<GetInstitutionsQuestionlistBean> {
	public Object isrecommend;
	public Object institutionid;
	public Object ischecked;
	public Object userid;
	public Object pagesize;
	public Object pageindex;

	@Override
	public String myAddr() {
		return "get.institutions.questionlist";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsQuestionlistBean>> myTypeReference() {
		// The anonymous subclass keeps the full generic reply type at runtime.
		return new TypeReference<BaseBean<GetInstitutionsQuestionlistBean>>() {

		};
	}
}
