/*
 * Carries a comment's author id, the id of the info item it targets, and the comment text.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构资讯评论
 */
public class ReqGovernAddComent {
    private String userid;
    /**
     * infoid is an int and reads 0 if its setter is never called, while the two String fields read
     * null.
     */
    private int infoid;
    private String content;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
