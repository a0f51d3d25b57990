/*
 * Pairs a show id with a user id. The only constructor takes both at once, and the setters can
 * change them later.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除秀场、秀场点赞
 */
public class ReqShowDel {
    private String showid;
    private String userid;

    /**
     * The order is showid first, then userid. Since both are Strings, passing them in swapped
     * order still compiles and silently exchanges the ids.
     */
    public ReqShowDel(String showid, String userid) {
        this.showid = showid;
        this.userid = userid;
    }

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
