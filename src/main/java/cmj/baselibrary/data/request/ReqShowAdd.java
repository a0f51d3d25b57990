/*
 * Collects a new show post: the author, the topic, the text and the images. topicid is a String
 * here, while ReqGetShowList keeps its topic id as an int.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:发布秀场
 */
public class ReqShowAdd {
    private String userid;
    private String topicid;
    private String details;
    /**
     * For two images the value reads like a.jpg,b.jpg, while a single image needs no comma.
     */
    private String images;//图片地址，多张以逗号分隔

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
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
}
