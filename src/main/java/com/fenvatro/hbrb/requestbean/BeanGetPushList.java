/*
 * Paged push-list request with an sn field. Overrides supply GetPushListBean and
 * GetData.GetMobilePushmsg as the address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetPushListBean;

public class BeanGetPushList extends BeanBase<GetPushListBean> {

	public Object pageIndex;
	public Object pageSize;
	public Object sn ;

	/**
	 * The anonymous subclass keeps BaseBean<GetPushListBean> readable at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetPushListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetPushListBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetMobilePushmsg;
	}





}
