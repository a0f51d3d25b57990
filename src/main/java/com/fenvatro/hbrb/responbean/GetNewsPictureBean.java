package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * Serializable picture item; its articletype and linktype codes differ from GetNewsListBean's.
 */
public class GetNewsPictureBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int newsid;
    public String title;
    public String breviaryimges;
    /**
     * 新闻类型,1-普通,2-专题,3-图集,4-直播7-进入新闻路口正常跳转8-投票 9-调查*
     */
    public int articletype;
    public int connectid;
    public String notes;
    /***
     * 1-普通链接  2-直播  话题 3-视频 4-投票 5-调查 6-图集 * 7-red envelope* 8-专题
     */
    public int linktype;
}
