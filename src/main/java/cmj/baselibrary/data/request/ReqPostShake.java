/*
 * Pairs a user id with a draw id for one shake. Both are Strings and stay null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:摇一摇抽奖
 */
public class ReqPostShake {
    private String userid;
    private String drawid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
