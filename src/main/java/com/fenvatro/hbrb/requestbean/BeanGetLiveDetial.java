/*
 * Requests live detail by liveid. The overrides supply the BaseBean<GetLiveDetialBean> fastjson
 * type and a GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetLiveDetialBean;

public class BeanGetLiveDetial extends BeanBase<GetLiveDetialBean> {

	public  Object liveid;

	/**
	 * The anonymous subclass keeps the generic argument readable at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetLiveDetialBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetLiveDetialBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetLiveDetial;
	}



}
