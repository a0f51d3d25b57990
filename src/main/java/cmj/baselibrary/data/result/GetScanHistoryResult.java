/*
 * Stores one browsing-history entry as four strings, connid, title, listimg and addtime. The
 * accessors pass values in and out unchanged, so empty or null fields reach the caller as they
 * came.
 */
package cmj.baselibrary.data.result;

/**
 * 浏览记录
 */
public class GetScanHistoryResult {
    private String connid;
    private String title;
    private String listimg;
    private String addtime;

    public String getConnid() {
        return connid;
    }

    public void setConnid(String connid) {
        this.connid = connid;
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
}
