/*
 * Plain Serializable record of one entry: the ids cid and ayid, the ordering values ordernum and
 * isorder, a name, an icon and notes. It is filled and read through getters and setters and has no
 * logic of its own.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * Uses Java serialization rather than Parcelable, so every field must stay serializable; at
 * present all of them are ints and Strings.
 */
public class GetGovernInsResult implements Serializable {

    private int cid;
    private int ayid;
    private int ordernum;
    private int isorder;
    private String ayname;
    private String icon;
    private String notes;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getIsorder() {
        return isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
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
}
