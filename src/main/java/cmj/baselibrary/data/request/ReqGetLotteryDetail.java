/*
 * Request body naming one lottery by its string drawid.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:抽奖详情
 */
public class ReqGetLotteryDetail {
    private String drawid;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
