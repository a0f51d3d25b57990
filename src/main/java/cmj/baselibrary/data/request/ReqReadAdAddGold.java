/*
 * Pairs a user id with an ad id. Both are Strings behind plain accessors and stay null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:阅读广告加金币
 */
public class ReqReadAdAddGold {
    private String userid;
    private String adid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }
}
