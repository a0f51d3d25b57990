package com.fenvatro.hbrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

/**
 * 用户资料更新
 */
public class BeanUpdateMemberInformation extends
		BeanBase<SmsSendcodeBean> {
	public Object userid;// 用户id
	public Object headimage;// 头像
	public Object nickname;// 昵称
	public Object realname;// 真实名字
	public Object usersex;// 性别
	public Object age;// 年龄
	public Object maritalstatus;// 婚姻状况
	public Object phone;// 电话
	public Object email;// 邮箱
	public Object qqnumber;// QQ
	public Object organization;// 所在单位
	public Object organizationnature;// 单位性质

	/**
	 * Income bracket codes run from 1 to 5, as listed in this comment.
	 */
	public Object income;// int 收入 1:100元以下2:100~1000元3:1000~3000元:4:3000~8000元:5:8000 元
	/**
	 * Education level codes run from 1 to 8, from primary school up to postdoctoral.
	 */
	public Object education;// int 学历 1:小学 2:初中3:高中4:大专5:本科6:硕士7:博士8:博士后
	public Object occupation;// 是 职业 account.occupation
	public Object consumption;
	public Object hobby;
	public Object hobbytext;
	public Object majorconcern;
	public Object majortext;
	@Override
	public String myAddr() {
		// Endpoint key is a literal. Every field below is sent under its own name.
		return "set.member.information";
	}

	@Override
	public TypeReference<BaseBean<SmsSendcodeBean>> myTypeReference() {
		return new TypeReference<BaseBean<SmsSendcodeBean>>() {
		};
	}

}
