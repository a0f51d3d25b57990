/*
 * Carries one winner id as a String, which stays null until setWinnerid is called.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:我的中奖详情
 */
public class ReqGetMineLotteryDetail {
    private String winnerid;

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }
}
