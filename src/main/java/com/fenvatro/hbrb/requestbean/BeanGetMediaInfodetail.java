/*
 * Media info-detail request that returns a string literal as its address instead of a GetData
 * constant. Its response type is GetInstitutionsInfodetailBean.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsInfodetailBean;

public class BeanGetMediaInfodetail extends BeanBase<GetInstitutionsInfodetailBean> {

	public Object infoid;
	public Object userid;
	public Object picwidth;
	public Object picheight;

	/**
	 * The anonymous subclass keeps the full generic type available to fastjson at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetInstitutionsInfodetailBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetInstitutionsInfodetailBean>>() {
		};
	}

	/**
	 * No shared constant backs this literal, so any change to the address is made here.
	 */
	@Override
	public String myAddr() {
		return "get.media.infodetail";
	}

}
