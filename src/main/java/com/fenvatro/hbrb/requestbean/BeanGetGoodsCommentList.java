/*
 * Pairs a subject id and paging values with GetData.GetGoodsCommentList as its address and
 * BaseBean<GetGoodsCommentListBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetGoodsCommentListBean;

public class BeanGetGoodsCommentList extends BeanBase<GetGoodsCommentListBean> {

	public Object subjectid;
	public Object pageindex;
	public Object pagesize;

	@Override
	public String myAddr() {

		return GetData.GetGoodsCommentList;
	}

	@Override
	public TypeReference<BaseBean<GetGoodsCommentListBean>> myTypeReference() {
		// The anonymous subclass keeps the generic argument available at runtime.
		return new TypeReference<BaseBean<GetGoodsCommentListBean>>() {
		};
	}

}
