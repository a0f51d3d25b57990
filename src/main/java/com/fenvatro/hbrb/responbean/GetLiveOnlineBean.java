package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.List;

/** 正在直播Bean */
public class GetLiveOnlineBean {
	public String title;
	public List<OnlineBean> liveOnlineBeans;

	/**
	 * Serializable on its own, so single entries can be passed through Java serialization even
	 * though the outer group cannot.
	 */
	public static class OnlineBean implements Serializable {
		private static final long serialVersionUID = 1L;
		public int LiveID;
		public String LiveName;
		public String LiveStartTime;
		public String LiveEndTime;
		public String LiveIntroduce;
		public int LiveType;
		public int LiveState;
		public int IsToday;
		public int LiveOnlinePeople;
		public String HeadImage;
		public String MGNickName;
		public String liveimage;
		public String LiveModel;
		public String LiveTime;
		public String LiveClassname;
	}
}
