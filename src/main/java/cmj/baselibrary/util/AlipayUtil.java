/*
 * Runs an Alipay payment with the pay string from the server result and maps the returned
 * resultStatus to a listener callback. pay starts a thread for PayTask, parseStatus pulls the
 * status code out of the answer, and the main-looper handler delivers the callback on the main
 * thread.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cmj.baselibrary.data.result.GetMallAlipayResult;

import com.alipay.sdk.app.PayTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：在后台线程调起支付，按返回的 resultStatus 回调结果，9000 为支付成功
 */
public class AlipayUtil {

    /**
     * Captures the digits inside resultStatus={...}, so an answer containing resultStatus={6001}
     * yields 6001.
     */
    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{(\\d*)\\}");

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param context 发起支付的页面
     * @param result  服务器给的支付参数
     */
    public void pay(Context context, GetMallAlipayResult result, PayResultListener listener) {
        // A context that is not an Activity is passed to PayTask as null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        new Thread(() -> {
            // PayTask.pay blocks until the payment ends, which is why it runs on this thread
            // rather than the caller's.
            String answer = new PayTask(activity).pay(result.getPayurl());
            String status = parseStatus(answer);
            handler.post(() -> {
                // A null listener is checked here, on the main thread, and the result is then
                // dropped.
                if (listener == null) {
                    return;
                }
                if ("9000".equals(status)) {
                    listener.onPaySuccess();
                } else if ("6001".equals(status)) {
                    listener.onPayFailed("支付已取消");
                } else if ("8000".equals(status)) {
                    listener.onPayFailed("支付结果确认中");
                } else {
                    // Any other code, and a missing or unparsable status, is reported as a
                    // failure.
                    listener.onPayFailed("支付失败");
                }
            });
        }).start();
    }

    private static String parseStatus(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        Matcher matcher = RESULT_STATUS.matcher(answer);
        return matcher.find() ? matcher.group(1) : null;
    }
}
