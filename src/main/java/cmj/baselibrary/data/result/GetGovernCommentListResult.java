/*
 * Holds one comment on an institution's news item: ids, the commenter's locke and head image, the
 * text and the add time. All are Strings behind pass-through getters and setters. No field is
 * validated or parsed, so ids and times reach callers exactly as set.
 */
package cmj.baselibrary.data.result;

/**
 * 机构资讯评论
 */
public class GetGovernCommentListResult {
    private String commentid;
    private String userid;
    private String locke;
    private String headimg;
    private String content;
    /**
     * The time is kept as an unparsed String, and ordering or formatting is left to the caller.
     */
    private String addtime;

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

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
