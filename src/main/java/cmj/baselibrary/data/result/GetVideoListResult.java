/*
 * Holds one video as the strings vid, title, breviaryimges, videourl and updatetime, plus an int
 * clicknum. Unlike GetVideoListDataResult it has no nested list and no item type. It also names
 * its fields breviaryimges and updatetime rather than mainimg and time, so the two types are not
 * interchangeable.
 */
package cmj.baselibrary.data.result;

/**
 * 视频
 */
public class GetVideoListResult {
    private String vid;
    private String title;
    private String breviaryimges;
    private String videourl;
    private String updatetime;
    private int clicknum;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBreviaryimges() {
        return breviaryimges;
    }

    public void setBreviaryimges(String breviaryimges) {
        this.breviaryimges = breviaryimges;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }
}
