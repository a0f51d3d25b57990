/*
 * Pairs page index, page size and picture dimensions with GetData.GetDrawList as its address and
 * BaseBean<GetDrawListBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawListBean;

public class BeanGetDrawList extends BeanBase<GetDrawListBean> {

	/**
	 * The paging names here are lowercase pageindex and pagesize, unlike the pageIndex spelling in
	 * some other beans.
	 */
	public Object pageindex;
	public Object pagesize;
	public Object picwidth;
	public Object picheight;

	@Override
	public String myAddr() {
		return GetData.GetDrawList;
	}

	@Override
	public TypeReference<BaseBean<GetDrawListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetDrawListBean>>() {
		};
	}

}
