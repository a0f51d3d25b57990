/*
 * Holds only paging values for the mayor list; both ints read 0 until their setters run.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:市长列表
 */
public class ReqGovernPersonList {
    private int pageindex;
    private int pagesize;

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
