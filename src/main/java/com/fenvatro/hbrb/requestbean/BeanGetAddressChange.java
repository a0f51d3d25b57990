/*
 * Carries the same address fields as BeanGetAddressAdd plus uaid, with
 * GetData.UpdateUseraddressAdd as its address. Replies parse into the same
 * BaseBean<GetUserAddressAddBean> type as the add request.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressAddBean;

public class BeanGetAddressChange extends BeanBase<GetUserAddressAddBean> {

	/**
	 * uaid is the only field the add request lacks; the rest match it one for one and start null
	 * when not assigned.
	 */
	public Object uaid;
	public Object uid;
	public Object province;
	public Object city;
	public Object county;
	public Object address;
	public Object postalcode;
	public Object receivename;
	public Object mobilephone;
	public Object cityid;
	public Object countyid;
	public Object isDefault;
	public Object provinceid;
	
	@Override
	public String myAddr() {

		return GetData.UpdateUseraddressAdd;
	}

	@Override
	public TypeReference<BaseBean<GetUserAddressAddBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetUserAddressAddBean>>() {
		};
	}
}
