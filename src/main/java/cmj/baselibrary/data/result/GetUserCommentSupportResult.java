/*
 * Holds one entry from the user's comments or likes: cid, an int ctype, title, bodys and addtime.
 */
package cmj.baselibrary.data.result;

/**
 * 我的评论、点赞
 */
public class GetUserCommentSupportResult {
    private String cid;
    /**
     * ctype is a raw int. No values are named or checked here, so a caller that switches on it
     * must handle unknown values itself.
     */
    private int ctype;
    private String title;
    private String bodys;
    private String addtime;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
