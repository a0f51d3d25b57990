/*
 * Order-list request with user, type, state, paging, picture-size, order, merchant and time-range
 * fields. Overrides supply GetOrderListBean and a literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;

public class BeanGetOrderList extends BeanBase<GetOrderListBean> {

	public Object userid;
	public Object ordertype;
	public Object orderstate;
	public Object pageIndex;
	public Object pageSize;
	public Object picwidth;
	public Object picheight;
	public Object orderid;
	public Object merchantid;
	public Object begintime;
	public Object endtime;

	/**
	 * The anonymous subclass preserves the generic response type past erasure.
	 */
	@Override
	public TypeReference<BaseBean<GetOrderListBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetOrderListBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.order.list";
	}

}
