/*
 * Parameters for a paged, searchable interaction-list request. The overrides supply the
 * BaseBean<GetInteractListBean> fastjson type and a GetData address constant.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractListBean;

public class BeanGetInteractList extends BeanBase<GetInteractListBean> {

	public Object topicid;
	public Object userid ;
	public Object sourcetype ;
	public Object pageIndex;
	public Object pageSize;
	public Object searchkey;
	/**
	 * These two start as boxed Integer 0 instead of null, so a picture size is set even when the
	 * caller never assigns one.
	 */
	public Object picwidth =0;
	public Object picheight=0;

	/**
	 * The type argument would be erased at runtime, so an anonymous subclass is needed to keep it.
	 */
	@Override
	public TypeReference<BaseBean<GetInteractListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetInteractListBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetInteractList;
	}

}
