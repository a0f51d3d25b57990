/*
 * Holds a source id and paging values. Its address is a literal string rather than a GetData
 * constant, and its reply type is BaseBean<GetCommentListBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetCommentListBean;

public class BeanGetCommentList extends BeanBase<GetCommentListBean> {

	public Object sourceid;
	public Object pageIndex;
	public Object pageSize;

	@Override
	public String myAddr() {
		// Because the address is written inline, changes to GetData do not reach it.
		return "get.source.commentlist";
	}

	@Override
	public TypeReference<BaseBean<GetCommentListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetCommentListBean>>() {
		};
	}

}
