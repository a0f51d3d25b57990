/*
 * Holds the single payurl value for an Alipay payment; it is null until set.
 */
package cmj.baselibrary.data.result;

/**
 * 支付宝支付信息
 */
public class GetMallAlipayResult {
    private String payurl;//支付参数

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }
}
