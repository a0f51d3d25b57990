package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetDrawAwarddetail implements Serializable {
	/**
	 * Keys must match the response for the fields to fill.
	 */
	private static final long serialVersionUID = 1L;

	public int winnerid;//中奖ID
	public int userid;//用户ID
	/**
	 * level is a String here, while GetDrawLuck holds level as an int.
	 */
	public String level;//奖品等级
	public String goodsname;//奖品名称
	public String goodsdesc;//奖品描述
	public String validperiod;//领奖有效期
	public String winnernumber;//中奖号码
	public String winningtime;//中奖时间
	/**
	 * Holds an image address, not the decoded code content.
	 */
	public String QRCodeUrl;//二维码图片
	public String merchantName;//商家名称
	public String address;//地址
	public String userphone;//用户电话
	public String realname;//真实姓名
	public String getaddress;//领取地址
	/**
	 * The period number is an int, unlike the String winning number.
	 */
	public int  winissue;//领奖期号
	public String awardIntroduce;
	
}
