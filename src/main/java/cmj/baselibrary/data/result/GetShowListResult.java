/*
 * Holds one show post: the author fields userid, username and headimg, the text in details, the
 * imgs string, addtime, and three int fields. There are only plain accessors, and each int reads 0
 * when it is never set.
 */
package cmj.baselibrary.data.result;

/**
 * 秀场，isparised为1时已点赞
 */
public class GetShowListResult {
    private String showid;
    private String userid;
    private String username;
    private String headimg;
    private String details;
    private String imgs;//图片地址，多张以逗号分隔
    private String addtime;
    /**
     * praisenum and commentnum are plain counts. A caller that toggles a like locally must change
     * praisenum and isparised together, because nothing here keeps them in step.
     */
    private int praisenum;
    private int commentnum;
    /**
     * isparised is an int flag rather than a boolean, so values other than 0 and 1 are stored
     * unchanged.
     */
    private int isparised;

    public String getShowid() {
        return showid;
    }

    public void setShowid(String showid) {
        this.showid = showid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getIsparised() {
        return isparised;
    }

    public void setIsparised(int isparised) {
        this.isparised = isparised;
    }
}
