/*
 * Query parameters for paging through the comments of one live program, set field by field through
 * plain getters and setters.
 */
package cmj.baselibrary.data.request;

public class ReqGetLiveSpeak {

    private int maxid;//	查询起始ID,第一次请求传0,循环查询传上一次返回列表中最后一条记录的ID
    private String liveid;	//直播节目ID
    private int istop;//	是否置顶评论,0(默认)查询正常评论、1查询置顶评论
    private int pageindex;//页码
    private int pagesize;//每页显示条数
    /**
     * All int fields start at 0 when unset, so a fresh request has maxid 0 and istop 0, the
     * first-request and normal-comments values; orderby is set to 0 explicitly, and no other value
     * for it is shown.
     */
    private int orderby = 0;

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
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

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }
}
