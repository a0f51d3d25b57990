/*
 * Holds the parameters of one interaction-details request. Its two overrides supply the fastjson
 * response type and a GetData constant as the address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractDetails;

public class BeanGetInteractDetails extends BeanBase<GetInteractDetails> {

	public Object sourceid ;
	public Object userid ;
	public Object picwidth ;
	public Object picheight ;

	/**
	 * The empty anonymous subclass lets fastjson keep the generic BaseBean<GetInteractDetails>
	 * type at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetInteractDetails>> myTypeReference() {
		return new TypeReference<BaseBean<GetInteractDetails>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetInteractDetails;
	}

}
