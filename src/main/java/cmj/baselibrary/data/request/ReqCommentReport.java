/*
 * Request body for reporting a comment. It carries the reporting user, the comment, a video id, a
 * report type and a free-text reason.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:举报评论
 */
public class ReqCommentReport {
    private String userid;
    private String commentid;
    private String vid;//视频id
    /**
     * An int that defaults to 0 when it is never set, while the string fields stay null.
     */
    private int reporttype;//举报类型
    private String reason;//举报理由

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getReporttype() {
        return reporttype;
    }

    public void setReporttype(int reporttype) {
        this.reporttype = reporttype;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
