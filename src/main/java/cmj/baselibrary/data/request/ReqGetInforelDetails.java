/*
 * Request with one public int id, which is 0 until assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息详情
 */
public class ReqGetInforelDetails {
    public int id;
}
