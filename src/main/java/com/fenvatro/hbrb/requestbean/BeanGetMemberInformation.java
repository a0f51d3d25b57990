/*
 * Member-information request with userid and otherid. Overrides supply the GetMemberInformation
 * response type and a GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberInformation;

public class BeanGetMemberInformation extends BeanBase<GetMemberInformation> {

	public Object  userid ;
	public Object  otherid;

	/**
	 * The anonymous subclass preserves BaseBean<GetMemberInformation> at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetMemberInformation>> myTypeReference() {
		return new TypeReference<BaseBean<GetMemberInformation>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetMemberInformation;
	}





}
