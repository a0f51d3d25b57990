/*
 * Paging and filter values in public fields, assigned directly rather than through accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:新闻列表、新闻搜索
 */
public class ReqGetNewsContentList {
    public int pageindex;
    public int pagesize;
    /**
     * Typed as Object, so any value can be assigned; it stays null when no column is given.
     */
    public Object coulmntype;//栏目id，非必须
    public Object place;//位置，非必须
    public String searchkey;
}
