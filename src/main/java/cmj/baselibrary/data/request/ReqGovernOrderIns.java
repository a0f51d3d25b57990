/*
 * Names the user and the institution, by agid, for a subscription; agid reads 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:订阅机构
 */
public class ReqGovernOrderIns {
    private String userid;
    private int agid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAgid() {
        return agid;
    }

    public void setAgid(int agid) {
        this.agid = agid;
    }
}
