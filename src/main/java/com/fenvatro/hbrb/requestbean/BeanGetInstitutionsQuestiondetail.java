/*
 * Holds one question id, with a literal address string and
 * BaseBean<GetInstitutionsQuestiondetailBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestiondetailBean;

public class BeanGetInstitutionsQuestiondetail extends BeanBase<GetInstitutionsQuestiondetailBean> {
	public Object questionid;

	@Override
	public String myAddr() {
		return "get.institutions.questiondetail";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsQuestiondetailBean>> myTypeReference() {
		// The anonymous subclass keeps the generic argument available when the reply is parsed.
		return new TypeReference<BaseBean<GetInstitutionsQuestiondetailBean>>() {

		};
	}
}
