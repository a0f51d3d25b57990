/*
 * Request body for submitting a news tip, with public fields set directly and no accessors.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:发布报料
 */
public class ReqAddReport {
    public String userid;
    public String title;
    public String bodys;//报料内容
    public String images;//图片地址，多张以逗号分隔
    public String realname;
    public String mobile;
    public int cluetype;//报料类型id
}
