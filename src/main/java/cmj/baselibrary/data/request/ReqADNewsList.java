/*
 * Request body for fetching ads in a news list, carrying the user id and an ad column id.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:获取新闻列表中的广告
 */
public class ReqADNewsList {
    private String userid;
    /**
     * An int that stays 0 when it is never set.
     */
    private int adcolumnid;//栏目id

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getAdcolumnid() {
        return adcolumnid;
    }

    public void setAdcolumnid(int adcolumnid) {
        this.adcolumnid = adcolumnid;
    }
}
