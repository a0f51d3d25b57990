/*
 * Forwards the payment to a new AlipayUtil, which runs it off the main thread and calls the
 * listener back on the main thread.
 */
package cmj.baselibrary.util;

import android.content.Context;

import cmj.baselibrary.data.result.GetMallAlipayResult;

/**
 * 支付宝支付，同 AlipayUtil
 */
public class AlipayUtils {

    public void pay(Context context, GetMallAlipayResult result, PayResultListener listener) {
        new AlipayUtil().pay(context, result, listener);
    }
}
