/*
 * Pairs one area value with GetData.GetAreaList as its address and
 * BaseBean<GetAddressAreaListBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAddressAreaListBean;

public class BeanGetAddressAreaList extends BeanBase<GetAddressAreaListBean> {
	public Object area;
	@Override
	public String myAddr() {
		
		return GetData.GetAreaList;
	}

	@Override
	public TypeReference<BaseBean<GetAddressAreaListBean>> myTypeReference() {
		
		// The anonymous subclass keeps the generic argument available when the reply is parsed.
		return new TypeReference<BaseBean<GetAddressAreaListBean>>() {
			
		};
	}

}
