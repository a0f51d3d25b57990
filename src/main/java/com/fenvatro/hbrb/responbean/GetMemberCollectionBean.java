package com.fenvatro.hbrb.responbean;

/**获取我的-收藏 */
public class GetMemberCollectionBean {
	/**
	 * Not Serializable.
	 */
	public int collectionid;
	public int connectid;//对应表的ID
	public String connectname;//对应表的标题
	/**
	 * The time is a formatted String, so parse it before comparing dates.
	 */
	public String addtime;//格式 xx-xx-xx xx：xx
	/**
	 * 0 news, 1 album, 2 public affairs review, 3 merchant, 4 micro merchant, 5 group buy.
	 */
	public int connecttype;//0:新闻详情 1：图集详情 2：问政评议 3：商家 4：微商家 5：团购
	public int othertype;//暂时不用
	public int otherinfotype;//直播的 LiveModel
	public String imagecount;
	public int sourceid;
	/**
	 * A single joined String of image addresses, not a list.
	 */
	public String breviaryimges;//串
}
