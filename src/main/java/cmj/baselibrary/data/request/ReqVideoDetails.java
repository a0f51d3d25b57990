/*
 * Request fields for fetching video details: three id-like fields plus a user id, all typed Object
 * so values of any type pass through, and a fixed "Android" source.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:视频详情
 */
public class ReqVideoDetails {


    private Object id;//视频的ID
    private Object userid;
    /**
     * No setter exists, so source stays "Android" for every instance; Object fields that are never
     * set stay null.
     */
    private String source = "Android";//来源 Android
    private Object newsid;//	新闻ID
    private Object vid; //视频id

    public Object getVid() {
        return vid;
    }

    public void setVid(Object vid) {
        this.vid = vid;
    }

    public String getSource() {
        return source;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getNewsid() {
        return newsid;
    }

    public void setNewsid(Object newsid) {
        this.newsid = newsid;
    }

    public Object getUserid() {
        return userid;
    }

    public void setUserid(Object userid) {
        this.userid = userid;
    }
}
