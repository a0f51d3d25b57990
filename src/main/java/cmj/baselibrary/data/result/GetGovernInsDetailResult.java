/*
 * Holds one institution's detail as a mutable bean. Its ayid, ayname and icon match the
 * subscribed-institution entry, with notes and isorder added.
 */
package cmj.baselibrary.data.result;

/**
 * 机构详情
 */
public class GetGovernInsDetailResult {
    private int ayid;
    private String ayname;
    private String icon;
    private String notes;
    /**
     * An int flag with no meaning fixed here. It is 0 when never set, so an unset value cannot be
     * told apart from an explicit 0.
     */
    private int isorder;

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public String getAyname() {
        return ayname;
    }

    public void setAyname(String ayname) {
        this.ayname = ayname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }
}
