/*
 * Serializable record of one person entry: id, names, images, intro, current position, click count
 * and last time, each reached through a getter and setter pair with no checks. Because it is
 * Serializable, an instance can be put whole into an Intent or Bundle extra, and every field is
 * written along with it since none is transient.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

public class GovernPersonListResult implements Serializable {
    private int clicknum;
    private String indeximg;

    public String getIndeximg() {
        return indeximg;
    }

    public void setIndeximg(String indeximg) {
        this.indeximg = indeximg;
    }

    /**
     * clicknum is an int, so it reads 0 when never set, while the String fields read null.
     */
    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    private String lasttime;
    private String title;
    private String showimg;
    private int governorid;
    private String realname;//真实名称
    private String hdimg;
    private String intro;//简介



    private String nowposition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowimg() {
        return showimg;
    }

    public void setShowimg(String showimg) {
        this.showimg = showimg;
    }

    /**
     * governorid defaults to 0 when unset, so 0 cannot be told apart from a missing id here.
     */
    public int getGovernorid() {
        return governorid;
    }

    public void setGovernorid(int governorid) {
        this.governorid = governorid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHdimg() {
        return hdimg;
    }

    public void setHdimg(String hdimg) {
        this.hdimg = hdimg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }



    public String getNowposition() {
        return nowposition;
    }

    public void setNowposition(String nowposition) {
        this.nowposition = nowposition;
    }
}
