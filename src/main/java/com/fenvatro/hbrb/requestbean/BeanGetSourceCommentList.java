/*
 * Paged comment-list request keyed by sourceid. Overrides supply GetSourceCommentListBean and a
 * GetData address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetSourceCommentListBean;

public class BeanGetSourceCommentList extends BeanBase<GetSourceCommentListBean> {

	public Object sourceid;
	public Object pageIndex;
	public Object pageSize;

	/**
	 * The anonymous subclass keeps the generic argument past erasure.
	 */
	@Override
	public TypeReference<BaseBean<GetSourceCommentListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetSourceCommentListBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return GetData.GetSourceCommentList;
	}

}
