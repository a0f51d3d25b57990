/*
 * Holds one comment and, in the hd-prefixed fields, the comment it replies to, plus a local flag
 * for whether the current user has liked it. Two properties share the name support: the int count
 * and the boolean flag. The fastjson annotations keep the boolean accessors out of JSON, so the
 * support key maps only to the int count in both directions.
 */
package cmj.baselibrary.data.result;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 评论，hd开头的字段为被回复的评论
 */
public class GetCommentListResult {
    private String commentid;
    private String userid;
    private String userlocke;
    private String headimg;
    private String bodys;
    private String addtime;
    private int support;//点赞数
    private String hdcommentid;
    private String hduserid;
    private String hdlocke;
    private String hdheadimg;
    private String hdbodys;
    /**
     * This flag is never filled from JSON; code sets it through setSupport(boolean) and reads it
     * through isSupport().
     */
    private boolean issupport;//本地记录是否已点赞

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserlocke() {
        return userlocke;
    }

    public void setUserlocke(String userlocke) {
        this.userlocke = userlocke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public String getHdcommentid() {
        return hdcommentid;
    }

    public void setHdcommentid(String hdcommentid) {
        this.hdcommentid = hdcommentid;
    }

    public String getHduserid() {
        return hduserid;
    }

    public void setHduserid(String hduserid) {
        this.hduserid = hduserid;
    }

    public String getHdlocke() {
        return hdlocke;
    }

    public void setHdlocke(String hdlocke) {
        this.hdlocke = hdlocke;
    }

    public String getHdheadimg() {
        return hdheadimg;
    }

    public void setHdheadimg(String hdheadimg) {
        this.hdheadimg = hdheadimg;
    }

    public String getHdbodys() {
        return hdbodys;
    }

    public void setHdbodys(String hdbodys) {
        this.hdbodys = hdbodys;
    }

    /**
     * Without serialize = false, fastjson would also treat this getter as a property named
     * support, which would clash with getSupport() when writing JSON.
     */
    @JSONField(serialize = false)
    public boolean isSupport() {
        return issupport;
    }

    /**
     * deserialize = false stops fastjson from choosing this overload for the support key, so an
     * incoming count reaches only setSupport(int).
     */
    @JSONField(deserialize = false)
    public void setSupport(boolean issupport) {
        this.issupport = issupport;
    }
}
