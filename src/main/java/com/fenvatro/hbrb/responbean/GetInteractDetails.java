package com.fenvatro.hbrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the full detail of one tip-off post: text, counts, the share and like flags, reporter data
 * and image list.
 */
public class GetInteractDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	public int         sourceid;

	public String      title;//--     爆料标题

	public String      addtime;  //---添加时间

	public String      details ;// ---爆料内容

	public int         praisecount;//---点赞次数

	public int         sharecount ;// ----分享个数

	public int         plnum;// ----   用户评论个数

	public int         isshared ;//----是否分享    0：未分享   1：已分享

	public int         isparised;//---是否点赞

	public String      phone ; // ---电话

	public String      reporternum; // ---记者证号

	public String      reporterschool; // ----记者学校

	public String      username;  //  ---用户名

	/**
	 * Starts as an empty list, so a post with no images yields an empty list rather than null
	 * unless something assigns null.
	 */
	public ArrayList<String> viewimage= new ArrayList<String>();//----爆料图片

}
