/*
 * Pages report entries for a user, narrowed by searchkey, with plain accessors for all four
 * values.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:报料列表
 */
public class ReqReportList {
    private String userid;
    /**
     * searchkey stays null if it is never set; this class does no trimming or escaping of it.
     */
    private String searchkey;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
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
