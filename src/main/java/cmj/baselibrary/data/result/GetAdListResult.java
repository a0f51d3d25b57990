/*
 * Holds one ad slot: its id and name, an image, a web URL, an in-app scheme path and two int
 * display flags.
 */
package cmj.baselibrary.data.result;

/**
 * 广告，adshowstyle为1时显示大图，isshowhead为1时网页显示标题栏
 */
public class GetAdListResult {
    private String pid;
    private String pname;
    private String imgurl;
    private String url;
    private String schemepath;
    /**
     * An unset adshowstyle stays 0, which is not the value 1 that selects the large image.
     */
    private int adshowstyle;
    /**
     * The same default rule applies here: the field is 0 unless the source sets it, so only an
     * explicit 1 matches the title-bar case.
     */
    private int isshowhead;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchemepath() {
        return schemepath;
    }

    public void setSchemepath(String schemepath) {
        this.schemepath = schemepath;
    }

    public int getAdshowstyle() {
        return adshowstyle;
    }

    public void setAdshowstyle(int adshowstyle) {
        this.adshowstyle = adshowstyle;
    }

    public int getIsshowhead() {
        return isshowhead;
    }

    public void setIsshowhead(int isshowhead) {
        this.isshowhead = isshowhead;
    }
}
