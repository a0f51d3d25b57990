/*
 * Has no fields, so it carries only GetData.GetDeliveryWay as its address and
 * BaseBean<GetDeliveryWayBean> as its reply type.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDeliveryWayBean;

public class BeanGetDeliveryWay extends BeanBase<GetDeliveryWayBean> {

	@Override
	public String myAddr() {
		return GetData.GetDeliveryWay;
	}

	@Override
	public TypeReference<BaseBean<GetDeliveryWayBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetDeliveryWayBean>>() {
		};
	}

}
