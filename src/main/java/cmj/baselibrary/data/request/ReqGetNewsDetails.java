/*
 * Bundles the news id, user id and source into one object. The constructor fills all three at
 * once, and the setters can replace any of them afterwards.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:新闻详情
 */
public class ReqGetNewsDetails {
    private String newsid;
    private String userid;
    private String source;

    /**
     * Because this is the only constructor, the class has no no-argument form, and every instance
     * starts from these three values, any of which may be null.
     */
    public ReqGetNewsDetails(String newsid, String userid, String source) {
        this.newsid = newsid;
        this.userid = userid;
        this.source = source;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
