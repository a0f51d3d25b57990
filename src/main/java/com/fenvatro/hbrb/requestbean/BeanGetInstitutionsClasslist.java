/*
 * Has no fields, so it carries only a literal address string and
 * BaseBean<GetInstitutionsClasslistBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsClasslistBean;

public class BeanGetInstitutionsClasslist extends
		BeanBase<GetInstitutionsClasslistBean> {
	@Override
	public String myAddr() {
		return "get.institutions.classlist";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsClasslistBean>> myTypeReference() {
		// Each call builds a new anonymous subclass that keeps the generic type.
		return new TypeReference<BaseBean<GetInstitutionsClasslistBean>>() {

		};
	}
}
