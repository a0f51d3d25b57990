/*
 * Request with a single int hid, which is 0 when not set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息类目列表，hid为上级类目id
 */
public class ReqGetInforelClassList {
    public int hid;
}
