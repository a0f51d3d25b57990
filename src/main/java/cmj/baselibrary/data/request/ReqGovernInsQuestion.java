/*
 * Pages the question list of one institution, chosen by agid. All three values are ints that read
 * 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构问政列表
 */
public class ReqGovernInsQuestion {
    private int agid;
    private int pageindex;
    private int pagesize;

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
