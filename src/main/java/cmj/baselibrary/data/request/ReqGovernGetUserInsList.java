/*
 * Asks for a user's subscribed institutions, capped by topnum, which is an int here unlike the
 * String topnum in ReqGetPlaceList.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:用户已订阅机构列表
 */
public class ReqGovernGetUserInsList {
    private String userid;
    private int topnum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getTopnum() {
        return topnum;
    }

    public void setTopnum(int topnum) {
        this.topnum = topnum;
    }
}
