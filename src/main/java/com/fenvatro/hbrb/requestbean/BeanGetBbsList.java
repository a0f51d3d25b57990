/*
 * Pairs a forum id and page index and size with GetData.GetBbsList as its address and
 * BaseBean<GetBbsListBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetBbsListBean;

public class BeanGetBbsList extends BeanBase<GetBbsListBean> {

	public Object forumId;
	public Object pageindex;
	public Object pagesize;

	@Override
	public String myAddr() {
		return GetData.GetBbsList;
	}

	@Override
	public TypeReference<BaseBean<GetBbsListBean>> myTypeReference() {

		// The anonymous subclass lets the generic reply type survive to parsing.
		return new TypeReference<BaseBean<GetBbsListBean>>() {
		};
	}

}
