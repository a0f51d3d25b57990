/*
 * Two public int ids, including userid, each 0 until assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:删除分类信息
 */
public class ReqInforelDel {
    public int userid;
    public int infoid;
}
