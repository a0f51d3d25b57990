/*
 * Pages the comments of one info item: infoid selects the item, and pageindex and pagesize select
 * the slice.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构资讯评论列表
 */
public class ReqGovernInfoCommendList {
    /**
     * All three values are ints, so an unset field reads 0 rather than null.
     */
    private int infoid;
    private int pageindex;
    private int pagesize;

    public int getInfoid() {
        return infoid;
    }

    public void setInfoid(int infoid) {
        this.infoid = infoid;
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
