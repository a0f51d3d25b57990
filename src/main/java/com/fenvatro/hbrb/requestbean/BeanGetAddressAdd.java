/*
 * Holds address fields, including names and ids for province, city and county. It pairs them with
 * GetData.SetUseraddressAdd as its address and BaseBean<GetUserAddressAddBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressAddBean;

public class BeanGetAddressAdd extends BeanBase<GetUserAddressAddBean> {

	/**
	 * Every field is an untyped Object, so any value can be assigned, and fields left unset stay
	 * null.
	 */
	public Object uid;
	public Object province;
	public Object city;
	public Object county;
	public Object address;
	public Object postalcode;
	public Object receivename;
	public Object mobilephone;
	public Object isDefault;
	public Object provinceid;
	public Object cityid;
	public Object countyid;

	@Override
	public String myAddr() {

		return GetData.SetUseraddressAdd;
	}

	@Override
	public TypeReference<BaseBean<GetUserAddressAddBean>> myTypeReference() {

		// The empty braces make an anonymous subclass, which lets TypeReference keep the full
		// generic type at runtime; each call builds a new one.
		return new TypeReference<BaseBean<GetUserAddressAddBean>>() {
		};
	}

}
