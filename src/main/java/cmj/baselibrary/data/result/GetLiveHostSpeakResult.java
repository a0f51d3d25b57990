/*
 * Holds one host message in a live session and reports its display type to a multi-type list
 * adapter through getItemType. That type is derived from video and image on every call rather than
 * stored. Setting either field later therefore changes what getItemType returns, while istop and
 * the text fields never affect it.
 */
package cmj.baselibrary.data.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 主持人发言，类型：0文字 1单图 2多图 3视频
 */
public class GetLiveHostSpeakResult implements MultiItemEntity {
    private String speakid;
    private String locke;
    private String speakcontent;
    private String speaktime;
    /**
     * Has no effect on getItemType; only video and image do.
     */
    private int istop;//1 置顶
    /**
     * Each entry is a String array, and only the list's size, not the array contents, decides the
     * item type.
     */
    private List<String[]> image;//图片，每项的第一个为地址
    private String video;
    private String quoteuserlocke;//引用的用户
    private String quoteuserspeak;//引用的发言

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getSpeakcontent() {
        return speakcontent;
    }

    public void setSpeakcontent(String speakcontent) {
        this.speakcontent = speakcontent;
    }

    public String getSpeaktime() {
        return speaktime;
    }

    public void setSpeaktime(String speaktime) {
        this.speaktime = speaktime;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public List<String[]> getImage() {
        return image;
    }

    public void setImage(List<String[]> image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getQuoteuserlocke() {
        return quoteuserlocke;
    }

    public void setQuoteuserlocke(String quoteuserlocke) {
        this.quoteuserlocke = quoteuserlocke;
    }

    public String getQuoteuserspeak() {
        return quoteuserspeak;
    }

    public void setQuoteuserspeak(String quoteuserspeak) {
        this.quoteuserspeak = quoteuserspeak;
    }

    /**
     * Checks run in priority order, so any non-empty video gives 3 even when images are present.
     * For example, an empty video with two images gives 2, and with one image gives 1.
     */
    @Override
    public int getItemType() {
        if (video != null && video.length() > 0) {
            return 3;
        } else if (image != null && image.size() > 1) {
            return 2;
        } else if (image != null && image.size() == 1) {
            return 1;
        }
        // Reached when video is null or empty and image is null or empty, so a text-only message
        // is type 0.
        return 0;
    }
}
