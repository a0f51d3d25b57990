/*
 * Request body for posting a discussion message to a live stream: who posts, to which live, and
 * the text.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:添加直播讨论
 */
public class ReqAddLiveDiscuss {
    /**
     * All three fields start null, and nothing here checks that they were set.
     */
    private String userid;
    private String liveid;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
