/*
 * Groups institutions under one category: cid and cname name the group, and agencylist holds its
 * members as GetGovernInsResult objects.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 机构分类
 */
public class GetGovernInsClassResult {
    private int cid;
    private String cname;
    /**
     * The getter returns the stored list itself, so changes made through it show in this object.
     * It is null until set.
     */
    private List<GetGovernInsResult> agencylist;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public List<GetGovernInsResult> getAgencylist() {
        return agencylist;
    }

    public void setAgencylist(List<GetGovernInsResult> agencylist) {
        this.agencylist = agencylist;
    }
}
