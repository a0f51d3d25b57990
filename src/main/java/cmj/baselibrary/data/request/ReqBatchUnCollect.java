/*
 * Request body for removing several favourites in one call. ids is a single string, such as three
 * ids joined as 12,15,20.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:批量删除收藏
 */
public class ReqBatchUnCollect {
    private String userid;
    private String ids;//收藏id，多个以逗号分隔

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
