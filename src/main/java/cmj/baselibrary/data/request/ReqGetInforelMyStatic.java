/*
 * Request holding only an int user id, set directly.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:我的分类信息统计
 */
public class ReqGetInforelMyStatic {
    public int userid;
}
