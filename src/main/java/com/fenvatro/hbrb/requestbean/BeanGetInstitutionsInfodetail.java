/*
 * Holds an info id, picture size and user id. Its address is a literal string, and its reply type
 * is BaseBean<GetInstitutionsInfodetailBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsInfodetailBean;

public class BeanGetInstitutionsInfodetail extends
		BeanBase<GetInstitutionsInfodetailBean> {
	public Object infoid;
	public Object picwidth;
	public Object picheight;
	public Object userid;

	@Override
	public String myAddr() {
		return "get.institutions.infodetail";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsInfodetailBean>> myTypeReference() {
		// The anonymous subclass keeps the generic reply type available at runtime.
		return new TypeReference<BaseBean<GetInstitutionsInfodetailBean>>() {

		};
	}
}
