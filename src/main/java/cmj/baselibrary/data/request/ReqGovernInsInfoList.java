/*
 * Lists the info items of one institution, chosen by agid, on behalf of a user, narrowed by the
 * isrecommend flag and fetched one page at a time.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构资讯列表
 */
public class ReqGovernInsInfoList {
    private String userid;
    private int agid;
    /**
     * isrecommend is an int flag; if it is never set it stays 0.
     */
    private int isrecommend;
    private int pageindex;
    private int pagesize;

    /**
     * Each accessor mirrors its field one to one, with no validation.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }

    public int getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(int isrecommend) {
        this.isrecommend = isrecommend;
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
