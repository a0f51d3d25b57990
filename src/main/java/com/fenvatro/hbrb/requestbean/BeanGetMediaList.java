/*
 * Media-list request with category, name, recommendation, paging and picture-size fields. The
 * response type is GetInstitutionsListBean and the address is a literal.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;

public class BeanGetMediaList extends BeanBase<GetInstitutionsListBean> {

	public Object cid;
	public Object userid;
	public Object name;
	public Object isrecommd;
	public Object pageindex;
	public Object pagesize;
	public Object picwidth;
	public Object picheight;

	/**
	 * Keeps BaseBean<GetInstitutionsListBean> available at runtime through an anonymous subclass.
	 */
	@Override
	public TypeReference<BaseBean<GetInstitutionsListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetInstitutionsListBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.media.list";
	}

}
