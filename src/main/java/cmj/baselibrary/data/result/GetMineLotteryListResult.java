/*
 * Plain mutable bean for one record with an award name, winner identifiers, validity text, award
 * place and time, and several int flags. It has no logic and is not Parcelable.
 */
package cmj.baselibrary.data.result;

public class GetMineLotteryListResult {

    /**
     * ROWID : 351029925115375616
     * winnerid : WINNER20180916143331z7kw52f
     * awardname : IPhone X
     * winnernumber : 1536948435496626
     * validperiod : 7天
     * awardaddress : 非洲
     * awardtime : 2018年09月16日 10:24:00
     * garde : 1
     * isreceive : 1
     */

    private String ROWID;
    private String winnerid;
    private String awardname;
    /**
     * winnernumber is a String, so the sixteen-digit sample, which exceeds int range, is kept
     * verbatim.
     */
    private String winnernumber;
    /**
     * validperiod and awardtime hold formatted text as in the sample, and nothing here parses
     * them.
     */
    private String validperiod;
    private String awardaddress;
    private String awardtime;
    private int garde;
    /**
     * isreceive and isouttime are int flags. The sample shows 1 for isreceive and has no entry for
     * isouttime.
     */
    private int isreceive;
    private int isouttime;



    public String getROWID() {
        return ROWID;
    }

    /**
     * The field keeps the upper-case name ROWID matching the sample key, while the parameter is
     * lower case.
     */
    public void setROWID(String rowid) {
        this.ROWID = rowid;
    }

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

    public String getAwardaddress() {
        return awardaddress;
    }

    public void setAwardaddress(String awardaddress) {
        this.awardaddress = awardaddress;
    }

    public String getAwardtime() {
        return awardtime;
    }

    public void setAwardtime(String awardtime) {
        this.awardtime = awardtime;
    }

    public int getGarde() {
        return garde;
    }

    public void setGarde(int garde) {
        this.garde = garde;
    }

    public int getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(int isreceive) {
        this.isreceive = isreceive;
    }

    /**
     * Returns the int value as stored; the is prefix does not make it a boolean.
     */
    public int isIsouttime() {
        return isouttime;
    }

    public void setIsouttime(int isouttime) {
        this.isouttime = isouttime;
    }
}
