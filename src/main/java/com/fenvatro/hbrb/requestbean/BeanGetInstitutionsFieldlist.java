/*
 * Has no fields, so it carries only a literal address string and
 * BaseBean<GetInstitutionsFieldlistBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsFieldlistBean;

public class BeanGetInstitutionsFieldlist extends
		BeanBase<GetInstitutionsFieldlistBean> {
	@Override
	public String myAddr() {
		return "get.institutions.fieldlist";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsFieldlistBean>> myTypeReference() {
		// Each call builds a new anonymous subclass that keeps the generic type.
		return new TypeReference<BaseBean<GetInstitutionsFieldlistBean>>() {

		};
	}
}
