/*
 * Carries a single id for an interaction-topic detail request. Overrides supply the fastjson
 * response type and the GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractTopicDetail;

public class BeanGetInteractTopicDetail extends BeanBase<GetInteractTopicDetail> {

	public Object id;

	/**
	 * The trailing braces create an anonymous subclass, so the generic type survives erasure.
	 */
	@Override
	public TypeReference<BaseBean<GetInteractTopicDetail>> myTypeReference() {
		return new TypeReference<BaseBean<GetInteractTopicDetail>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetInteractTopicDetail;
	}

}
