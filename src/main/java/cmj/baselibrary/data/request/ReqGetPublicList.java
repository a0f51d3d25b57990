/*
 * A bare paging pair; both ints read 0 until they are assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:通用分页请求
 */
public class ReqGetPublicList {
    public int pageindex;
    public int pagesize;
}
