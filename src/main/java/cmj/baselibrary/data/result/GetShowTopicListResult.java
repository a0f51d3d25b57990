/*
 * Carries one show topic: an int topicid, title, details, images, username, addtime and an int
 * discusscount. It implements Serializable, so a whole topic can be put into an Intent or Bundle
 * and read back as the same type. Every field is a String or an int, which Java serialization
 * handles without extra code.
 */
package cmj.baselibrary.data.result;

import java.io.Serializable;

/**
 * 秀场话题
 */
public class GetShowTopicListResult implements Serializable {
    private int topicid;
    private String title;
    private String details;
    private String images;
    private String username;
    private String addtime;
    /**
     * discusscount reads 0 when it is never set.
     */
    private int discusscount;

    public int getTopicid() {
        return topicid;
    }

    public void setTopicid(int topicid) {
        this.topicid = topicid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getDiscusscount() {
        return discusscount;
    }

    public void setDiscusscount(int discusscount) {
        this.discusscount = discusscount;
    }
}
