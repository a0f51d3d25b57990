/*
 * Pairs a type, paging values and an order key with GetData.GetHotsearchList; replies parse as
 * BaseBean<GetHotSearchListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetHotSearchListBean;

public class BeanGetHotSearchList extends BeanBase<GetHotSearchListBean> {

	public Object type;
	public Object pageIndex;
	public Object pageSize;
	public Object orderkey;

	@Override
	public String myAddr() {
		return GetData.GetHotsearchList;
	}

	@Override
	public TypeReference<BaseBean<GetHotSearchListBean>> myTypeReference() {
		// The anonymous subclass lets the generic reply type survive to parsing.
		return new TypeReference<BaseBean<GetHotSearchListBean>>() {
		};
	}

}
