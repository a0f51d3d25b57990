/*
 * Request body for deleting one entry from the user's comment or like history.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除我的评论或点赞记录
 */
public class ReqDelCommentSupHistory {
    private String userid;
    private String cid;
    /**
     * ctype is an int that stays 0 unless set, while cid is a string left null.
     */
    private int ctype;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }
}
