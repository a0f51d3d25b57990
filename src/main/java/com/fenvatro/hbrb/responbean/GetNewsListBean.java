/*
 * Serializable holder for one news list entry, with public fields and no logic.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

public class GetNewsListBean implements Serializable{
    /**
     * Fixed at 1 so that serialized copies stay readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public int newsid;
    public String tlilte;
    public String breviaryimges;
    public int existimages;
    public int iscommend;
    public int istop;
    public int articletype;
    public int connectid;
    public String notes;
    public int clickNum;
    public String updatetime;
    public int livemodel;
/**1-普通链接

 * 2-直播  话题
 * 3-视频
 * 4-投票
 * 5-调查
 * 6-图集
 * 7-red envelope
 * 8-专题**/
public int linktype;
    public String seokeyword;
}
