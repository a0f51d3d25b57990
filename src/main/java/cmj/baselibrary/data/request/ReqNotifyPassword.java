/*
 * Carries the user id together with the old and new passwords as given. Both passwords are kept as
 * plain Strings, and the class does not compare them.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:修改密码
 */
public class ReqNotifyPassword {
    private String userid;
    private String oldpwd;
    private String newpwd;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }
}
