package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 获取个人信息
 */
public class GetMemberInformation implements Serializable {
	/**
	 * Field names mirror the response keys.
	 */
	private static final long serialVersionUID = 1L;

	public String email;
	public String QQnumber;
	public String realname;//真实姓名
	public String userName;
	public int userage;//用户年龄
	public String userbirthday;
	public String usercity;
	public String portrait;//用户头像
	public int userid;
	/**
	 * Declared as Object because the type of the value is not fixed, so check its type before
	 * casting.
	 */
	public Object usersex;//性别
	public int userlevel;//用户级别
	public int type;
	public int honour;//积分
	public String usermobile;//联系电话
	public String useraddress;//联系地址
	/* 上面为 一  级 */
	public String hobby;//爱好
	public String MajorConcern;//专业特点
	public String income;//收入
	public String occupation;//职业
	public String maritalStatus;//婚姻状况
	public String education;//教育程度
	public String consumption;//消费习惯
	public String Locke;//居住区域
	public String organizationNature;//组织性质
	public String organization;//组织
	/* 上面为 二  级 */
	public String hobbytext;//兴趣爱好
	public String Majortext;//专业
	public String agetype;//年龄段
	/* 上面为 三  级 */
	public int priceNum;//购票线数量,0:不显示   >=1:显示
	public int lakeScore;//游湖累计积分
	/**
	 * 0 not a friend, 1 friend, 2 waiting for friend approval.
	 */
	public int ismyfriend;//是否我的好友   0:不是好友  1：是好友   2：等待好友验证
	public String groupname;
	/**
	 * 0 normal, 1 reporter, 2 reporter pending, 3 junior reporter pending, 4 rejected.
	 */
	public int isreporter;//是否是记者    0:普通用户   1:记者用户  2:待审核记者    3:待审核小记者   4:审核被拒接后
	/**
	 * Same code set as isreporter, applied to junior reporter status.
	 */
	public int issmreporter;//是否是小记者    0:普通用户   1:小记者用户  2:待审核记者    3:待审核小记者   4:审核被拒绝后
	/**
	 * Only meaningful when review has failed.
	 */
	public String noauditmsg;//审核未通过时显示进行备注
	public int itegral;//我的积分
	/**
	 * minintegral and maxintegral bound a range used to compare itegral above or below it.
	 */
	public int minintegral;//区间,大于它为高于他
	public int maxintegral;//区间,小于它为低于
	public int appshopstate;
	public int infopercent;
	public int merchantid;
}
