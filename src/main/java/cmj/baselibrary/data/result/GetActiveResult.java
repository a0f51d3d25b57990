/*
 * Holds one activity entry: its name and image, a state string, begin and end times, and two
 * targets, a web URL and an in-app scheme path.
 */
package cmj.baselibrary.data.result;

/**
 * 活动列表
 */
public class GetActiveResult {
    private String name;
    private String img;
    /**
     * The state is kept as a String; this class does not interpret or compare it.
     */
    private String activestate;//活动状态
    /**
     * Begin and end times are plain Strings, so ordering or comparing them requires parsing first.
     */
    private String begintime;
    private String endtime;
    /**
     * url and schemepath are independent fields. Both may be set, and nothing here chooses between
     * them.
     */
    private String url;
    private String schemepath;//应用内跳转地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getActivestate() {
        return activestate;
    }

    public void setActivestate(String activestate) {
        this.activestate = activestate;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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
}
