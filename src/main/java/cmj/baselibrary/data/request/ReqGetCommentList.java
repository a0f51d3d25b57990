/*
 * Paged request body for a comment list. It has separate target ids for news, album, clue and
 * video, plus a flag for featured comments.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取评论列表
 */
public class ReqGetCommentList {
    private String userid;
    private String newsid;
    /**
     * Target ids that are not used stay null.
     */
    private String albumid;
    private String clueid;
    private String vid;
    /**
     * Stays 0 unless set to 1.
     */
    private int ishot;//1 精选评论
    /**
     * Page index and size stay 0 until set, so each request must fill both.
     */
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
