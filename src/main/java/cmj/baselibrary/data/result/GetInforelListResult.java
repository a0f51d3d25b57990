/*
 * Holds one posted item's list fields as public Strings; unset fields stay null.
 */
package cmj.baselibrary.data.result;

/**
 * 分类信息
 */
public class GetInforelListResult {
    public String id;
    public String title;
    public String images;
    public String address;
    public String addtime;
}
