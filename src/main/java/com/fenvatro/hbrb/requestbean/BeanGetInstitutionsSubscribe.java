/*
 * Holds topnum, a user id and picture size, with a literal address string and
 * BaseBean<GetInstitutionsSubscribeBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsSubscribeBean;

public class BeanGetInstitutionsSubscribe extends
		BeanBase<GetInstitutionsSubscribeBean> {

	public Object topnum;
	public Object userid;
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return "get.institutions.subscribe";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsSubscribeBean>> myTypeReference() {
		// Each call builds a new anonymous subclass so the generic type is kept.
		return new TypeReference<BaseBean<GetInstitutionsSubscribeBean>>() {

		};
	}
}
