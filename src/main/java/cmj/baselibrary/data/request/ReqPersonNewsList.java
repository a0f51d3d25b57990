/*
 * Pages the news of one governor: governorid picks the person, and pageindex and pagesize pick the
 * slice.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:市长动态
 */
public class ReqPersonNewsList {
    /**
     * All three are ints, so any field left unset reads 0.
     */
    private int governorid;
    private int pageindex;
    private int pagesize;

    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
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
