/*
 * Pages a user's own winning records: userid picks the user, and the two ints pick the page.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:我的中奖列表
 */
public class ReqMineLotteryList {
    private String userid;
    /**
     * Nothing here checks that the page values are positive; they pass through unchanged.
     */
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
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
