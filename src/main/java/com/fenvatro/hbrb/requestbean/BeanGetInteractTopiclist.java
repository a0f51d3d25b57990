/*
 * Paged topic-list request with search, hot and ordering fields. The overrides supply the
 * BaseBean<GetInteractTopiclist> type and a GetData address constant.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;

public class BeanGetInteractTopiclist extends BeanBase<GetInteractTopiclist> {

	public Object searchkey;
	public Object ishot;
	public Object orderkey ;
	public Object pageIndex;
	public Object pageSize;

	/**
	 * Each call builds a new anonymous TypeReference, which captures the generic type that erasure
	 * would otherwise lose.
	 */
	@Override
	public TypeReference<BaseBean<GetInteractTopiclist>> myTypeReference() {
		return new TypeReference<BaseBean<GetInteractTopiclist>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetInteractTopiclist;
	}

}
