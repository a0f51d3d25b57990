/*
 * Holds one gallery: its id, title, share URL and an ordered list of images, where each image is a
 * nested bean holding its URL and caption.
 */
package cmj.baselibrary.data.result;

import java.util.List;

/**
 * 图集详情
 */
public class GetAltasDetailsResult {
    private String id;
    private String title;
    private String shareurl;
    /**
     * The list is null until set. The getter hands back the stored list itself, so a caller's
     * changes to it show up in this object.
     */
    private List<ImgslistBean> imgslist;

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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<ImgslistBean> getImgslist() {
        return imgslist;
    }

    public void setImgslist(List<ImgslistBean> imgslist) {
        this.imgslist = imgslist;
    }

    /**
     * Because the class is static and nested, a bean can be created without an outer instance, as
     * each list element must be.
     */
    public static class ImgslistBean {
        private String imgurl;
        private String notes;//图片说明

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
