/*
 * Pairs a String user id with the int id named ayid for an institution-detail lookup; the int
 * reads 0 until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:机构详情
 */
public class ReqGovernInsDetail {
    private String userid;
    private int ayid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAyid() {
        return ayid;
    }

    public void setAyid(int ayid) {
        this.ayid = ayid;
    }
}
