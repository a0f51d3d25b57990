/*
 * Pairs a user id with a news id. Both are Strings and stay null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:新闻点赞
 */
public class ReqSupportNews {
    private String userid;
    private String newsid;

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
}
