/*
 * Carries the same three fields as BeanGetCommentList. It takes its address from
 * GetData.GetInteractCommentList, and replies parse as BaseBean<GetInteractCommentListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractCommentListBean;

public class BeanGetInteractCommentList extends
		BeanBase<GetInteractCommentListBean> {

	/**
	 * All three fields are untyped Objects and stay null unless set.
	 */
	public Object sourceid;
	public Object pageIndex;
	public Object pageSize;

	@Override
	public String myAddr() {
		return GetData.GetInteractCommentList;
	}

	@Override
	public TypeReference<BaseBean<GetInteractCommentListBean>> myTypeReference() {
		// The anonymous subclass keeps the generic reply type available for parsing.
		return new TypeReference<BaseBean<GetInteractCommentListBean>>() {

		};
	}

}
