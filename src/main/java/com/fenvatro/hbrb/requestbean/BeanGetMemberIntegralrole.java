/*
 * Integral-role request. Its overrides name GetMemberIntegralroleBean as the response type and
 * return a literal address.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberIntegralroleBean;

public class BeanGetMemberIntegralrole extends BeanBase<GetMemberIntegralroleBean> {

	/**
	* 用户uid
	* */
	public  Object uid ;
	/**
	 * 0=积分 1=金币
	 * */
	public  Object isgold;

	/**
	 * Without the anonymous subclass, the generic argument would be erased before fastjson could
	 * read it.
	 */
	@Override
	public TypeReference<BaseBean<GetMemberIntegralroleBean>> myTypeReference() {
		return new TypeReference<BaseBean<GetMemberIntegralroleBean>>() {
		};
	}

	@Override
	public String myAddr() {
		return "get.member.integralrole";
	}

}
