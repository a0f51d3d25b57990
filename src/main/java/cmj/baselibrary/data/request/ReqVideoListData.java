/*
 * Pages a user's video list within one category, with isxsp choosing the short-video subset
 * described on the field.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:视频列表
 */
public class ReqVideoListData {
    private String userid;
    private int vcid;//视频分类id
    /**
     * Any value other than 1, including the default 0 when the setter is never called, does not
     * match the flag described beside it.
     */
    private int isxsp;//1 小视频
    private int pageindex;
    private int pagesize;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getVcid() {
        return vcid;
    }

    public void setVcid(int vcid) {
        this.vcid = vcid;
    }

    public int getIsxsp() {
        return isxsp;
    }

    public void setIsxsp(int isxsp) {
        this.isxsp = isxsp;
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
