/*
 * Same single int hid shape as the class list request.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:分类信息类目的字段列表
 */
public class ReqGetInforelFieldList {
    public int hid;
}
