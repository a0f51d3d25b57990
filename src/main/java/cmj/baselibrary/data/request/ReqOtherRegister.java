/*
 * Collects what is needed to bind a third-party account to a mobile number: the platform and
 * openid, the profile name and icon, the mobile, the SMS code and a referral code. Each field has
 * its own getter and setter, and none is checked here, so a value that is never supplied simply
 * stays null.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:第三方登录绑定手机号
 */
public class ReqOtherRegister {
    /**
     * app and openid hold the same pair that ReqOtherLogin carries, so values taken from a login
     * attempt can be copied over directly.
     */
    private String app;
    private String openid;
    private String realname;
    private String icon;
    private String usermobile;
    private String code;//验证码
    private String referralcode;//邀请码

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }
}
