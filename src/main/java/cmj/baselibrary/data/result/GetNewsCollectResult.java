/*
 * Holds one collected item with its ids, type, title, image and time, plus a select flag that a
 * list can toggle while editing.
 */
package cmj.baselibrary.data.result;

/**
 * 收藏，select为本地编辑使用
 */
public class GetNewsCollectResult {
    private String collectid;
    private String connid;
    /**
     * A raw int type code with no meaning fixed here; it is 0 when unset.
     */
    private int conntype;
    private String title;
    private String listimg;
    private String addtime;
    /**
     * False by default, so a freshly built item starts unselected. The class does not override
     * equals, so two items are equal only when they are the same object.
     */
    private boolean select;

    public String getCollectid() {
        return collectid;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
