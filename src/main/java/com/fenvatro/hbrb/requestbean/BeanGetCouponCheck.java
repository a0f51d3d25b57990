/*
 * Holds an sn and a merchant id, paired with GetData.GetConponcheck as its address; replies parse
 * as BaseBean<GetCouponCheckBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetCouponCheckBean;

public class BeanGetCouponCheck extends BeanBase<GetCouponCheckBean> {

	public Object sn;
	public Object merchantid;

	@Override
	public String myAddr() {
		return GetData.GetConponcheck;
	}

	@Override
	public TypeReference<BaseBean<GetCouponCheckBean>> myTypeReference() {
		// The anonymous subclass keeps the generic reply type for parsing.
		return new TypeReference<BaseBean<GetCouponCheckBean>>() {
		};
	}

}
