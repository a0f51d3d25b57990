/*
 * Request body shared by three live calls. count is an int left at 0 unless set, and the ids are
 * strings left null.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:直播详情、主播发言、送花
 */
public class ReqGetLiveDetails {
    private String userid;
    private String liveid;
    private int count;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
