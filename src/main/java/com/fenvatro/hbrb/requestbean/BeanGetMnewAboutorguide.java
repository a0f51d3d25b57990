/*
 * Single-field request whose overrides return the GetMnewAboutorguideBean response type and a
 * literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMnewAboutorguideBean;

public class BeanGetMnewAboutorguide extends BeanBase<GetMnewAboutorguideBean> {

	/***获取关于信息*/
	public Object aboutorguide ;


	/**
	 * The anonymous subclass keeps the generic argument available to fastjson.
	 */
	@Override
	public TypeReference<BaseBean<GetMnewAboutorguideBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMnewAboutorguideBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.mnew.aboutorguide";
	}
}
