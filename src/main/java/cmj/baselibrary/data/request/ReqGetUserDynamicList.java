/*
 * Requests one page of a user's dynamics, narrowed by conntype. The id, the type and the paging
 * values each sit behind a getter and setter with no checks.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:用户动态列表
 */
public class ReqGetUserDynamicList {
    private String userid;
    /**
     * An unset conntype stays 0, so callers that need a specific type must set it explicitly.
     */
    private int conntype;
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getConntype() {
        return conntype;
    }

    public void setConntype(int conntype) {
        this.conntype = conntype;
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
