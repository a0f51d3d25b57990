/*
 * Forwards the payment to a new AlipayUtil, which runs it in the background and reports the result
 * to the listener on the main thread.
 */
package cmj.baselibrary.util;

import android.content.Context;

import cmj.baselibrary.data.result.GetMallAlipayResult;

/**
 * 支付宝支付，同 AlipayUtil
 */
public class AliPayHelper {

    public void pay(Context context, GetMallAlipayResult result, PayResultListener listener) {
        new AlipayUtil().pay(context, result, listener);
    }
}
