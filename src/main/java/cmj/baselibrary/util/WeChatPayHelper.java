/*
 * Passes a payment unchanged to WechatPayUtil.pay, with the same listener and failure rules.
 */
package cmj.baselibrary.util;

import android.content.Context;

import cmj.baselibrary.data.result.GetMallWechatPayResult;

/**
 * 微信支付，同 WechatPayUtil
 */
public class WeChatPayHelper {

    public static void pay(Context context, GetMallWechatPayResult result, PayResultListener listener) {
        WechatPayUtil.pay(context, result, listener);
    }
}
