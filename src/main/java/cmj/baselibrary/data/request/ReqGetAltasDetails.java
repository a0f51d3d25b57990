/*
 * Request body for photo-album details, carrying id, newsid and userid, all strings left null
 * until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:图集详情
 */
public class ReqGetAltasDetails {
    private String id;
    private String newsid;
    private String userid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
