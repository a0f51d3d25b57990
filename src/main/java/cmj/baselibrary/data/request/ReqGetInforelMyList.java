/*
 * Paged request with an int userid plus int state and isdel fields.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:我发布的分类信息
 */
public class ReqGetInforelMyList {
    public int userid;
    public int pageindex;
    public int pagesize;
    public int state;
    public int isdel;
}
