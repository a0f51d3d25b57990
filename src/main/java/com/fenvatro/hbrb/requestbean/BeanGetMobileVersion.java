/*
 * Mobile-version request with two untyped fields. Overrides supply GetMobileVersionBean and a
 * GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMobileVersionBean;

public class BeanGetMobileVersion extends BeanBase<GetMobileVersionBean> {

	public Object versionsTypy;
	public Object mobiletype;

	/**
	 * The anonymous subclass captures BaseBean<GetMobileVersionBean> at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetMobileVersionBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMobileVersionBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetMobileVersion;
	}





}
