/*
 * Request bean for sending an SMS verification code: mobile and type are sent, myAddr reads
 * GetData.SmsSendcode, and replies parse as BaseBean<SmsSendcodeBean>.
 */
package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

public class BeanSmsSendcode extends BeanBase<SmsSendcodeBean> {
	public String mobile;

	/**
	 * Being an int, an unset type is sent as 0.
	 */
	public int type;// 默认为0 -否 1会员注册 2找回密码 3爆料 4验证码登录

	@Override
	public String myAddr() {
		return GetData.SmsSendcode;
	}

	@Override
	public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBean<SmsSendcodeBean>>() {
		};
	}
}
