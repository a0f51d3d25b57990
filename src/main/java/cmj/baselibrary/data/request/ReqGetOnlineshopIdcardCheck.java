/*
 * Request holding a user id and a fixed site id; siteid has a getter but no setter, so it is
 * always "10001".
 */
package cmj.baselibrary.data.request;

public class ReqGetOnlineshopIdcardCheck {
    private String siteid = "10001";
    private String userid;

    public String getSiteid() {
        return siteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
