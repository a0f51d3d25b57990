/*
 * Request body for an ad list, chosen by ad slot code and user and set through the constructor.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取广告列表
 */
public class ReqGetAdList {
    private String adcode;//广告位标识
    private String userid;

    /**
     * Takes adcode first and userid second.
     */
    public ReqGetAdList(String adcode, String userid) {
        this.adcode = adcode;
        this.userid = userid;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
