package com.fenvatro.hbrb.responbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 会员登录（含第三方登录、注册）返回的会员信息。
 * 登录后整条存进数据库（DBHelper 建的表，只存一行），App 重启后仍是登录状态。
 */
@DatabaseTable
public class SetMemberLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(id = true)
	public int userid;// 会员编号
	@DatabaseField
	public int state;// 1 登录成功
	@DatabaseField
	public String msg;// 返回信息
	@DatabaseField
	public String userName;// 用户名
	@DatabaseField
	public String Locke;// 昵称
	@DatabaseField
	public String portrait;// 头像
	@DatabaseField
	public boolean usersex;// true 男 false 女
	@DatabaseField
	public String usermobile;// 手机号，为空时须先绑定手机
	@DatabaseField
	public String email;
	@DatabaseField
	public int userlevel;// 会员等级
	@DatabaseField
	public int itegral;// 我的积分
	@DatabaseField
	public int minintegral;// 当前等级积分下限
	@DatabaseField
	public int maxintegral;// 当前等级积分上限（升到下一级所需）
	@DatabaseField
	public int priceNum;// 金币数量
	@DatabaseField
	public int type;// 0 普通会员，其他为可发布内容的会员
	@DatabaseField
	public int isreporter;// 是否是记者 0:普通用户 1:记者用户 2:待审核记者 3:待审核小记者 4:审核被拒绝后
	@DatabaseField
	public int issmreporter;// 是否是小记者，取值同 isreporter
	@DatabaseField
	public int isMastersGuest;// 1 为直播嘉宾
	@DatabaseField
	public int appshopstate;// 商家认证状态 -1 未申请 0 审核中 1 已通过 2 未通过
	@DatabaseField
	public int merchantid;// 商家编号
}
