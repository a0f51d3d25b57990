/*
 * Holds one posted item's full detail in public String fields, including contacts and phone, with
 * no accessors or checks.
 */
package cmj.baselibrary.data.result;

/**
 * 分类信息详情
 */
public class GetInforelDetailsResult {
    public String id;
    public String title;
    public String content;
    public String images;
    public String address;
    public String addtime;
    public String contacts;
    public String phone;
}
