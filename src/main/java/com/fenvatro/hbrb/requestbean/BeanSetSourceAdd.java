package com.fenvatro.hbrb.requestbean;

/**
 * 发布爆料
 */
public class BeanSetSourceAdd {
	public Object userid;// -是; String 爆料人ID
	public Object username;// -是; String 爆料人真实姓名
	public Object phone;// -是; String 爆料人电话
	/**
	 * Sent as a string: "0" for a reporter's tip, "1" for an exclusive tip.
	 */
	public Object sourcetype;// -是; String 爆料类型(0爆料人爆料1专属爆料)
	public Object sourceway;// -是; String 爆料方式
	
	public Object title;// -是; String 新闻标题
	public Object topicid;// -否; String 栏目ID(1 交通、2 社会民生、3 便民、4事件、5 万象、6 便民、10 市民曝光台)
	public Object details;// -是; String 爆料详细事件
	/**
	 * Media lists are single strings joined with commas. Leave them unset when there is nothing to
	 * attach.
	 */
	public Object images;// -否; String 图片集合，多个“,”分割
	public Object videos;// -否; String 视频集合，多个“,”分割
	public Object audios;// -否; String 音频集合,多个“,”分割
	/**
	 * Paging fields. The values noted, 1 and 10, are examples rather than defaults, since both
	 * fields start as null.
	 */
	public Object pageIndex;// 1
	public Object pageSize;// 10

	/**
	 * The code of the provideway field is given in the comment below.
	 */
	public Object provideway;
	// 线索提供方式：0-手机号，1-微信，2-微博昵称，3-QQ号，4-留言板留言。
	// （如果）000-iphone，4-Android,8-pc

}
