/*
 * Holds the detail of one prize the user won: ids, prize name, winning number, valid period,
 * pick-up address and notes. All are Strings with pass-through accessors.
 */
package cmj.baselibrary.data.result;

/**
 * 我的中奖详情
 */
public class GetMineLotteryDetailResult {
    private String winnerid;
    private String awardname;
    /**
     * Being a String, any leading zeros are kept exactly as given.
     */
    private String winnernumber;
    /**
     * Stored as text, not parsed, so nothing here checks whether the period has passed.
     */
    private String validperiod;
    private String getaddress;
    private String intro;

    public String getWinnerid() {
        return winnerid;
    }

    public void setWinnerid(String winnerid) {
        this.winnerid = winnerid;
    }

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getGetaddress() {
        return getaddress;
    }

    public void setGetaddress(String getaddress) {
        this.getaddress = getaddress;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
