/*
 * Request body for deleting a live discussion message, built in one step through its constructor.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除直播讨论
 */
public class ReqDelLiveDiscuss {
    private String liveid;
    private String speakid;
    private String userid;

    /**
     * Takes liveid, speakid and userid in that order. All three are strings, so a swapped argument
     * still compiles.
     */
    public ReqDelLiveDiscuss(String liveid, String speakid, String userid) {
        this.liveid = liveid;
        this.speakid = speakid;
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
