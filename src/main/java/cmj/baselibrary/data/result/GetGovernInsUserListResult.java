/*
 * Holds one subscribed institution with only its id, name and icon, the same three fields that
 * open the institution detail type.
 */
package cmj.baselibrary.data.result;

/**
 * 用户已订阅的机构
 */
public class GetGovernInsUserListResult {
    /**
     * An int id that is 0 when never set.
     */
    private int ayid;
    private String ayname;
    private String icon;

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
}
