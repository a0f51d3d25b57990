/*
 * Paged share-list request keyed by clueid. Overrides supply GetShareListBean and
 * GetData.GetSourceShareList.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetShareListBean;

public class BeanGetShareList extends BeanBase<GetShareListBean> {

	public Object clueid;
	public Object pageIndex;
	public Object pageSize;

	/**
	 * The anonymous subclass captures the generic type for fastjson.
	 */
	@Override
	public TypeReference<BaseBean<GetShareListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetShareListBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetSourceShareList;
	}

}
