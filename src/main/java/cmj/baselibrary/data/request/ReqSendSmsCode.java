/*
 * Holds the target mobile number and a type code for an SMS request; type reads 0 when it is not
 * set.
 */
package cmj.baselibrary.data.request;

/**
 * 功能描述:发送短信验证码
 */
public class ReqSendSmsCode {
    private String mobile;
    private int type;//验证码类型

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
