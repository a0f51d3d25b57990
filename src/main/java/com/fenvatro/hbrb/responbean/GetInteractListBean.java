package com.fenvatro.hbrb.responbean;

import com.fenvatro.hbrb.tools.CaptureUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one tip-off list row: counts, like flag, poster data, address data, images and topic tags.
 * getImageList works the same way as in GetGoodsDetialBean, passing a caller string and an img-tag
 * pattern to a new CaptureUtil and returning its result. The data, image and topics lists have no
 * initializer, so each is null until assigned.
 */
public class GetInteractListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 栏目id*/
	public int         sourceid;

    /** 宝料 --宝料标题*/
	public String      title;

    /** 宝料 --发布时间*/
	public String      addtime;

    /** 详情*/
	public String      details;

    /** 赞的个数*/
	public int         Praisecount;

    /** 分享的个数*/
	public int         Sharecount;

    /** 评论个数*/
	public int         Commentcount;

    /** 是否被赞的 0:未赞 1:已赞*/
	public int         isparised;

    public String      portrait;

    public String      username;

    public int         userid;

    /** 截取的时间*/
	public String      datetime;

    /** 地址数据*/
	public ArrayList<AreaListBean.AddrBean> data;

    /** 图片*/
	public ArrayList<String> image;


    /** 标签集合对象*/
    public ArrayList<topic> topics;
    /**
     * Non-static inner class, so creating a topic needs an enclosing bean, and Java-serializing a
     * topic also writes out that enclosing bean through the hidden outer reference.
     */
    public  class topic implements Serializable{
		private static final long serialVersionUID = 1L;
		public String  topicid;
		public String  topicname;
	}

	/**
	 * Returns CaptureUtil.sourceToList's result unchanged; the &need; marker marks where the
	 * pattern puts the src value.
	 */
	public List<String[]> getImageList(String replaceStr) {
		return new CaptureUtil().sourceToList(replaceStr, "<img.*?src=\"&need;\".*?>");
	}
}
