/*
 * Holds one user activity entry: an int conntype, the strings connid and listid, title, activeurl
 * and addtime, all with plain accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 用户动态，按conntype跳转：connid为关联id，listid为所属内容id
 */
public class GetUserDynamicResult {
    /**
     * conntype is a raw int with no constants or checks here. When it is never set it reads 0, so
     * a caller switching on it sees 0 for missing data.
     */
    private int conntype;
    private String connid;
    private String listid;
    private String title;
    private String activeurl;
    private String addtime;

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
    }

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActiveurl() {
        return activeurl;
    }

    public void setActiveurl(String activeurl) {
        this.activeurl = activeurl;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
