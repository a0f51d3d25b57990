/*
 * Public-field paged list request; its ints default to 0 and its strings to null.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息列表
 */
public class ReqGetInforelList {
    public int pageindex;
    public int pagesize;
    public int hid;//类目id
    public int scid;//子类目id
    public String address;//区域
    public int orderby;//排序
    public String searchkey;
}
