/*
 * Carries the details of one video: its URL and URL type, cover and other images, text, counters,
 * share data and per-user flags, exposed only through plain getters and setters with no checks.
 * Most numeric fields are int and read as 0 when never set, while supportnum, duration and
 * iscollect are Integer and read as null, so callers that unbox them must check for null first.
 */
package cmj.baselibrary.data.result;

public class GetVideoDetailsResult {
    //标题
    private String title;
    //视频的链接
    private String videourl;
    //视频链接的类型
    private int urltype;
    //封面图片
    private String thumbnail;
    //视频的简介
    private String explain;
    //视频的大小
    private int size;

    //编辑
    private String editor;
    //是否收藏
    private int iscollection;
    //是否阅读
    private int isread;
    //阅读的数量
    private int readnum;
    //分享的链接
    private String shareurl;
    //发布的时间
    private String time;

    //点赞的数量
    private Integer supportnum;
    //评论的数量
    private int commentnum;

    /**
     * vid, mainimg and shareimges carry no checks and default to null.
     */
    private String vid;
    private String mainimg;
    private String shareimges;

    //时长
    private Integer duration;
    /**
     * Integer, unlike the int iscollection above, so an absent value stays null and getIscollect
     * can return null.
     */
    private Integer iscollect;//是否收藏

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUrltype() {
        return urltype;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * size is an int, so it cannot hold values above Integer.MAX_VALUE (about 2.1 billion).
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * iscollection is an int flag defaulting to 0; it is a separate field from iscollect, and
     * setting one leaves the other untouched.
     */
    public int getIscollection() {
        return iscollection;
    }

    public void setIscollection(int iscollection) {
        this.iscollection = iscollection;
    }


    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }


    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public String getShareimges() {
        return shareimges;
    }

    public void setShareimges(String shareimges) {
        this.shareimges = shareimges;
    }


    /**
     * Returns null when duration was never set; unboxing that result into an int throws
     * NullPointerException.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Same null rule as getDuration: supportnum is boxed, while commentnum and readnum default to
     * 0.
     */
    public Integer getSupportnum() {
        return supportnum;
    }

    public void setSupportnum(Integer supportnum) {
        this.supportnum = supportnum;
    }

    public Integer getIscollect() {
        return iscollect;
    }

    public void setIscollect(Integer iscollect) {
        this.iscollect = iscollect;
    }
}
