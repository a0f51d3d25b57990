/*
 * Builds a WeChat PayReq from the server's order fields and sends it through the open SDK. The
 * steps run in a fixed order: create the API with the app id, check that the client is installed,
 * register the app, fill the request, then send it.
 */
package cmj.baselibrary.util;

import android.content.Context;

import cmj.baselibrary.data.result.GetMallWechatPayResult;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器给的参数交给微信客户端。没装微信或调起失败时回调失败；
 * 调起后的结果由微信回给应用的支付结果页，这里不回调。
 */
public class WechatPayUtil {

    public static void pay(Context context, GetMallWechatPayResult result, PayResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, result.getAppid());
        // Checking installation first avoids registering and building a request that could not be
        // sent.
        if (!api.isWXAppInstalled()) {
            if (listener != null) listener.onPayFailed("请先安装微信");
            return;
        }
        // registerApp runs before sendReq so the WeChat client accepts the request.
        api.registerApp(result.getAppid());
        PayReq req = new PayReq();
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.packageValue = result.getPackagevalue();
        req.sign = result.getSign();
        // false means the hand-off to WeChat failed; true says nothing about whether the payment
        // itself succeeds.
        if (!api.sendReq(req) && listener != null) {
            listener.onPayFailed("支付失败");
        }
    }
}
