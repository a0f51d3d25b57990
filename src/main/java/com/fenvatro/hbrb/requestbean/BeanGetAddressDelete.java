/*
 * Holds only a uaid and returns GetData.SetUseraddressList as its address. It reuses the
 * BaseBean<GetUserAddressAddBean> reply type shared with the add and change requests.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressAddBean;

public class BeanGetAddressDelete extends BeanBase<GetUserAddressAddBean> {

	public Object uaid;

	@Override
	public String myAddr() {
		return GetData.SetUseraddressList;
	}

	@Override
	public TypeReference<BaseBean<GetUserAddressAddBean>> myTypeReference() {
		// Each call returns a new anonymous TypeReference subclass.
		return new TypeReference<BaseBean<GetUserAddressAddBean>>() {
		};
	}
}
