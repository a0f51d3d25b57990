/*
 * Paged, searchable source-list request filtered by sourcetype. Overrides supply GetSourceListBean
 * and a GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetSourceListBean;

public class BeanGetSourceList extends BeanBase<GetSourceListBean> {

	public Object sourcetype;
	public Object pageIndex;
	public Object pageSize;
	public Object searchkey;

	/**
	 * The anonymous subclass captures BaseBean<GetSourceListBean> so fastjson can read it.
	 */
	@Override
	public TypeReference<BaseBean<GetSourceListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetSourceListBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetSourceList;
	}

}
