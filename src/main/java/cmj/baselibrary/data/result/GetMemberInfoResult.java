/*
 * Holds a user's id and gold balance. gold is an int that is 0 until set and may be set negative,
 * since the setter does no check.
 */
package cmj.baselibrary.data.result;

/**
 * 用户金币等信息
 */
public class GetMemberInfoResult {
    private String userid;
    private int gold;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
