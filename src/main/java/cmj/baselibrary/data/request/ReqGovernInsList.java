/*
 * Asks for institutions for a user, with an int ishot flag that stays 0 unless it is set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构列表
 */
public class ReqGovernInsList {
    private String userid;
    private int ishot;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }
}
