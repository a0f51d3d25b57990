/*
 * Request bean for the order refund apply call: five public fields hold the request values, myAddr
 * returns the endpoint from GetData, and myTypeReference gives the reply's parse type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetOrderRefundApplyBean;

public class BeanSetOrderRefundApply extends BeanBase<SetOrderRefundApplyBean> {

	public Object appremark;
	public Object orderId;
	public Object money;
	public Object admin;
	public Object uid;

	@Override
	public String myAddr() {
		return GetData.setOrderRefundApply;
	}

	@Override
	public TypeReference<BaseBean<SetOrderRefundApplyBean>> myTypeReference() {
		// The anonymous subclass keeps the full generic type BaseBean<SetOrderRefundApplyBean> at
		// runtime, which a plain class literal would lose.
		return new TypeReference<BaseBean<SetOrderRefundApplyBean>>() {
		};
	}
}
