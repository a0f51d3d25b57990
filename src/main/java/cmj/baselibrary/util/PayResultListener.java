/*
 * Callback pair for a payment outcome; WechatPayUtil calls onPayFailed when WeChat cannot be
 * launched.
 */
package cmj.baselibrary.util;

/**
 * 支付结果，在主线程回调
 */
public interface PayResultListener {

    void onPaySuccess();

    /**
     * @param msg 失败或取消的原因
     */
    void onPayFailed(String msg);
}
