/*
 * Carries one draw id as a String, which stays null until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:中奖名单
 */
public class ReqWinLotteryList {
    private String drawid;

    public String getDrawid() {
        return drawid;
    }

    public void setDrawid(String drawid) {
        this.drawid = drawid;
    }
}
