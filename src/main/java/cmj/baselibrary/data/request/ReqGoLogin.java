/*
 * Pairs a mobile number with a password. Both are supplied together through the only constructor
 * and can be replaced later through the setters.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:手机号密码登录
 */
public class ReqGoLogin {
    private String usermobile;
    /**
     * The password is stored exactly as given; this class does no hashing or checking of it.
     */
    private String userpwd;

    public ReqGoLogin(String usermobile, String userpwd) {
        this.usermobile = usermobile;
        this.userpwd = userpwd;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }
}
