/*
 * The same two public int ids as ReqInforelDel, each 0 until assigned.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:修改分类信息
 */
public class ReqInforelEdit {
    public int userid;
    public int infoid;
}
