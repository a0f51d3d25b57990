/*
 * Holds one push record as four strings, title, notes, url and addtime, each with a plain getter
 * and setter and no checks; a field that is never set stays null.
 */
package cmj.baselibrary.data.result;

/**
 * 推送记录
 */
public class GetPushListResult {
    private String title;
    private String notes;
    private String url;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
