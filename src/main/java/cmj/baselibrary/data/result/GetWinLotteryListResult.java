/*
 * Holds one row of the winner list as four strings: locke, headimg, awardname and awardtime. It
 * shares the locke and headimg pair with GetUserInviteData but is a separate type with no common
 * base.
 */
package cmj.baselibrary.data.result;

/**
 * 中奖名单
 */
public class GetWinLotteryListResult {
    private String locke;
    private String headimg;
    private String awardname;
    private String awardtime;

    public String getLocke() {
        return locke;
    }

    public void setLocke(String locke) {
        this.locke = locke;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getAwardtime() {
        return awardtime;
    }

    public void setAwardtime(String awardtime) {
        this.awardtime = awardtime;
    }
}
