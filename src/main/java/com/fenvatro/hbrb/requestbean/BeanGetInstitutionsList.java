/*
 * Holds name, paging, user id, ishot, cid and picture-size fields. Its address is a literal
 * string, and replies parse as BaseBean<GetInstitutionsListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;

public class BeanGetInstitutionsList extends
		BeanBase<GetInstitutionsListBean> {
	public Object name;
	public Object pageindex;
	public Object pagesize;
	public Object userid;
	public Object ishot;
	public Object cid;
	
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return "get.institutions.list";
	}

	@Override
	public TypeReference<BaseBean<GetInstitutionsListBean>> myTypeReference() {
		// The anonymous subclass keeps the full generic type for parsing.
		return new TypeReference<BaseBean<GetInstitutionsListBean>>() {

		};
	}
}
