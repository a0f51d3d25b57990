package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/** 直播详情Bean */
public class GetLiveDetialBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String livename;
	public String RedName;
	public String BlueName;
	public String liveintroduce;
	public String liveimgage;
	public String livestarttime;
	public String liveendtime;
	public String livetype;
	public String RedImage;
	public String BlueImage;
	public int iscollection;
	/**
	 * LiveModel is an int here but a String in GetLiveOnlineBean.OnlineBean, so values from the
	 * two need converting before comparing.
	 */
	public int LiveModel;
	public int RedFen;
	public int BlueFen;
	public int onlinepeople;
	public String commentcount;
	public String RedPraiseCount;
	public String BluePraiseCount;
	public String url;
	public String liveid;
	public String LiveTime;
}
