/*
 * Source-detail request with sourceid and userid. Overrides supply GetSourceDetailsBean and
 * GetData.GetSourceDetial.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetSourceDetailsBean;

public class BeanGetSourceDetails extends BeanBase<GetSourceDetailsBean> {

	public Object sourceid;
	public Object userid;

	/**
	 * The anonymous subclass preserves the full generic type at runtime.
	 */
	@Override
	public TypeReference<BaseBean<GetSourceDetailsBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetSourceDetailsBean>>() {

		};
	}

	@Override
	public String myAddr() {
		return GetData.GetSourceDetial;
	}

}
