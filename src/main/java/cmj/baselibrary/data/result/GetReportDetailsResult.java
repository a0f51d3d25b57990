/*
 * Carries one report's detail as six strings, clueid, title, bodys, images, addtime and cluetype,
 * with plain getters and setters. Nothing is parsed here: images and cluetype are kept as raw
 * strings, so any splitting of images or mapping of cluetype to a kind is left to the caller.
 */
package cmj.baselibrary.data.result;

/**
 * 报料详情
 */
public class GetReportDetailsResult {
    private String clueid;
    private String title;
    private String bodys;
    private String images;
    private String addtime;
    private String cluetype;

    public String getClueid() {
        return clueid;
    }

    public void setClueid(String clueid) {
        this.clueid = clueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodys() {
        return bodys;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }
}
