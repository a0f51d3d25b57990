/*
 * Request body shared by liking and deleting a comment. The only constructor requires both ids, so
 * there is no no-argument construction.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:评论点赞、删除评论
 */
public class ReqComment {
    private String commentid;
    private String userid;

    /**
     * Takes the comment id first and the user id second; swapping them still compiles, since both
     * are strings.
     */
    public ReqComment(String commentid, String userid) {
        this.commentid = commentid;
        this.userid = userid;
    }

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
}
