/*
 * Identifies a third-party account by its platform and openid. Both are Strings and stay null
 * until set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:第三方登录
 */
public class ReqOtherLogin {
    private String app;//平台
    private String openid;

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
}
