/*
 * Holds one column's settings and is Serializable, so instances can go through Java serialization.
 * Unlike the other types here, it defines equals and hashCode over all seven fields. Two columns
 * built from the same values therefore compare equal and can be found in hash-based sets and maps.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 栏目，guidetype为2时是首页，isyun为1时是云端栏目
 */
public class GetNextcolumnListResult implements Serializable {
    private int cateid;
    private String catename;
    private int contenttype;
    private int guidetype;
    private int son;
    private int isdisplayfp;//1 显示轮播
    private int isyun;

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getContenttype() {
        return contenttype;
    }

    public void setContenttype(int contenttype) {
        this.contenttype = contenttype;
    }

    public int getGuidetype() {
        return guidetype;
    }

    public void setGuidetype(int guidetype) {
        this.guidetype = guidetype;
    }

    public int getSon() {
        return son;
    }

    public void setSon(int son) {
        this.son = son;
    }

    public int getIsdisplayfp() {
        return isdisplayfp;
    }

    public void setIsdisplayfp(int isdisplayfp) {
        this.isdisplayfp = isdisplayfp;
    }

    public int getIsyun() {
        return isyun;
    }

    public void setIsyun(int isyun) {
        this.isyun = isyun;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base one even when all
     * fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetNextcolumnListResult that = (GetNextcolumnListResult) o;
        // Every field must match, and catename is compared null-safely, so two null names count as
        // equal.
        return cateid == that.cateid && contenttype == that.contenttype && guidetype == that.guidetype
                && son == that.son && isdisplayfp == that.isdisplayfp && isyun == that.isyun
                && (catename == null ? that.catename == null : catename.equals(that.catename));
    }

    /**
     * Changing a field after the object is put in a HashSet or used as a HashMap key changes its
     * hash, so it may no longer be found.
     */
    @Override
    public int hashCode() {
        // Mixes the same fields as equals, so equal objects always get equal hashes. For example,
        // cateid 1 with a null catename gives 31*1+0 = 31 before the remaining fields are folded
        // in.
        int result = cateid;
        result = 31 * result + (catename != null ? catename.hashCode() : 0);
        result = 31 * result + contenttype;
        result = 31 * result + guidetype;
        result = 31 * result + son;
        result = 31 * result + isdisplayfp;
        result = 31 * result + isyun;
        return result;
    }
}
