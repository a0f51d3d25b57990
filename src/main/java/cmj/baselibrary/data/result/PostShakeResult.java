/*
 * Holds the outcome of one shake as an int state, an int remainingnum, and the strings winnerid
 * and awardname.
 */
package cmj.baselibrary.data.result;

/**
 * 摇一摇结果，state为1时中奖，remainingnum为剩余次数
 */
public class PostShakeResult {
    /**
     * state and remainingnum read 0 when never set. Nothing here clears winnerid or awardname when
     * state is not 1.
     */
    private int state;
    private int remainingnum;
    private String winnerid;
    private String awardname;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRemainingnum() {
        return remainingnum;
    }

    public void setRemainingnum(int remainingnum) {
        this.remainingnum = remainingnum;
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
}
