/*
 * Holds one gallery list item: its id, title, cover image, image count, click count and creation
 * time.
 */
package cmj.baselibrary.data.result;

/**
 * 图集列表
 */
public class GetAltasListResult {
    private String id;
    private String title;
    private String listimg;
    /**
     * imgcount and clicknum are ints and read 0 when no value is given.
     */
    private int imgcount;
    private int clicknum;
    /**
     * createtime is kept as a String, so it is shown or compared as text unless it is parsed
     * first.
     */
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListimg() {
        return listimg;
    }

    public void setListimg(String listimg) {
        this.listimg = listimg;
    }

    public int getImgcount() {
        return imgcount;
    }

    public void setImgcount(int imgcount) {
        this.imgcount = imgcount;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
