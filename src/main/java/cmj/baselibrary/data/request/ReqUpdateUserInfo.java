/*
 * Holds a user id together with the nickname and sex to be changed.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:修改用户信息
 */
public class ReqUpdateUserInfo {
    private String userid;
    private String nickname;
    /**
     * usersex is an int code; if its setter is never called it stays 0.
     */
    private int usersex;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUsersex() {
        return usersex;
    }

    public void setUsersex(int usersex) {
        this.usersex = usersex;
    }
}
