package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetDrawListBean implements Serializable {
	/**
	 * Field names mirror the response keys, including mixed case.
	 */
	private static final long serialVersionUID = 1L;

	public int pvcount;//浏览人数
	public int bonuspoint;
	public int useCount;
	public String createTime;//创建时间
	public int ShopMerchantID;   //商城商家ID
	public int isuser;//当前用户是否抽奖
	public int  Integralconditions;//赚积分所需的宝币
	/**
	 * Example: probability 5 gives 5 / 100 = 0.05 per draw, but in integer division 5 / 100 is 0,
	 * so divide as a double.
	 */
	public int  probability;//中奖率 probability / 100 = 一次中奖概率
	public int totalCount;//总人数
	public String introduce;
	public String DrawImgUrl;//图片
	/**
	 * The key is spelled sopTime, matching GetDrawAwardlist.
	 */
	public String sopTime;//结束时间
	/**
	 * Same codes as GetDrawAwardlist: 1 started, 2 closed, 3 not started, 4 ended.
	 */
	public int state;//状态 --（已开始：1 已截止：2  未开始：3 已结束：4）
	public int drawid;//赚宝币id
	public String drawname;//标题
	public String startTime;//开始时间



}
