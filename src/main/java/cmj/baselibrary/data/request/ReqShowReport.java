/*
 * Holds the reporting user, the reported show and a free-text reason, all as Strings behind plain
 * accessors and null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:举报秀场
 */
public class ReqShowReport {
    private String userid;
    private String showid;
    private String reason;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
