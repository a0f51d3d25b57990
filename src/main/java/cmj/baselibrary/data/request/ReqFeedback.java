/*
 * Request body for user feedback. It holds the user id, the feedback text, a contact email, the
 * client version and device information, all as strings.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:意见反馈
 */
public class ReqFeedback {
    private String userid;
    private String userfeedback;//反馈内容
    private String useremail;
    private String clientver;//客户端版本
    /**
     * The getter and setter also use the name devive, so the exposed property name follows this
     * field name.
     */
    private String devive;//设备信息

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserfeedback() {
        return userfeedback;
    }

    public void setUserfeedback(String userfeedback) {
        this.userfeedback = userfeedback;
    }

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public String getClientver() {
        return clientver;
    }

    public void setClientver(String clientver) {
        this.clientver = clientver;
    }

    public String getDevive() {
        return devive;
    }

    public void setDevive(String devive) {
        this.devive = devive;
    }
}
