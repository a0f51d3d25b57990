/*
 * Holds one discussion message in a live session: its id, the sender's userid, locke and head
 * image, and the message text and time. Each is behind a getter and setter that store and return
 * the value unchanged.
 */
package cmj.baselibrary.data.result;

/**
 * 直播讨论
 */
public class GetLiveDiscussResult {
    private String speakid;
    private String userid;
    private String locke;
    private String headimg;
    /**
     * The text is stored as given with no length or content check, and it is null until set.
     */
    private String speakcontent;
    /**
     * The time is kept as an unparsed String, and any sorting or formatting is left to callers.
     */
    private String speaktime;

    public String getSpeakid() {
        return speakid;
    }

    public void setSpeakid(String speakid) {
        this.speakid = speakid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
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
}
