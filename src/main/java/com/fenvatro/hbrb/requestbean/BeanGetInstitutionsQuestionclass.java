/*
 * Has no fields, so it carries only a literal address string and
 * BaseBean<GetInstitutionsQuestionclassBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionclassBean;

public class BeanGetInstitutionsQuestionclass extends
		BeanBase<GetInstitutionsQuestionclassBean> {
	@Override
	public String myAddr() {
		return "get.institutions.questionclass";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsQuestionclassBean>> myTypeReference() {
		// Each call builds a new anonymous subclass that keeps the generic type.
		return new TypeReference<BaseBean<GetInstitutionsQuestionclassBean>>() {

		};
	}
}
