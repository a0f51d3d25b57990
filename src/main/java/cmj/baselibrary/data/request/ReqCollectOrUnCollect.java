/*
 * Request body used both to add and to remove a favourite, identified by user, linked item id and
 * link type.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:收藏或取消收藏
 */
public class ReqCollectOrUnCollect {
    private String userid;
    private String connid;//关联id
    /**
     * Defaults to 0, the news type, when not set.
     */
    private int conntype;//关联类型 0新闻 5视频

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }
}
