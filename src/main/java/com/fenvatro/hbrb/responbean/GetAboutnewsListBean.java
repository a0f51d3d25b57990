package com.fenvatro.hbrb.responbean;

// 返回参数：
// 返回参数_是_描述
// newstitle_否_新闻标题
// newsid_否_新闻id
// releasetime_否_发布时间
// source_否_新闻来源
// fontcolor_否_标题字体颜色
public class GetAboutnewsListBean {
	/**
	 * Fields of one related-news entry, matching the return list above.
	 */
	public String newstitle;
	public int newsid;
	public String releasetime;
	public String source;
	public String fontcolor;
}
