/*
 * Sends the app's ad-list requests through the shared Retrofit Api, each one wrapped by
 * getParamsAndSign into an encrypted parameter string plus a signature. getApiClientInstance must
 * be called before any request: its first call builds the single instance and fills the static
 * source and mobid values that every request body carries. Each public request passes its method
 * name and the two values from getParamsAndSign to Api. The call runs on a new thread, and results
 * reach the subscriber on the main thread.
 */
package cmj.baselibrary.network.api;

import android.content.Context;
import android.os.Build;

import cmj.baselibrary.common.BaseApplication;
import com.fenvatro.hbrb.network.Algorithm;
import cmj.baselibrary.network.RetrofitClient;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告网络请求类
 */
public class ApiAdClient {
    private static ApiAdClient mApiClient;

    private Api mApi;

    private static String source = "";//头信息(用户手机版本-型号-版本号)
    private static String mobid = "";//手机设备号

    private ApiAdClient() {
        mApi = RetrofitClient.getInstance().getRetrofit().create(Api.class);
    }

    /**
     * Only the first call uses the context, so later calls return the same client with the values
     * taken then; source has the form release-brand model-versionName, for example 9-B M-1.0.
     */
    public static ApiAdClient getApiClientInstance(Context context) {
        synchronized (ApiAdClient.class) {
            if (mApiClient == null) {
                mApiClient = new ApiAdClient();
                //初始化头信息和设备号
                source = Build.VERSION.RELEASE + "-" + AppUtils.getDeviceBrand() + " " + AppUtils.getSystemModel() + "-" + AppUtils.getVersionName(context);
                mobid = DeviceConfig.getDeviceId(context);
                // When DeviceConfig.getDeviceId gives null the device token is used instead.
                if (mobid == null) {
                    mobid = UMUtils.getDeviceToken(context);
                }
            }
        }
        return mApiClient;
    }

    /**
     * 获取广告列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getAdList(Object params, Subscriber subscriber) {
        // The method name is sent with the request and is also part of the signature, so both must
        // use the same text.
        String Method = "app.ad.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAdList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取新闻列表中的广告(轮播广告和插入列表的广告)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getNewsAdList(Object params, Subscriber subscriber) {
        String Method = "app.ad.newsadlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsAdList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取加密和签名
     */
    private List<String> getParamsAndSign(String Method, Object params) {
        List<String> list = new ArrayList<>();
        String p = "{}";
        // Null params become an empty object; a String is taken as JSON text as it is, and
        // anything else is serialized by fastjson first.
        if (params != null) {
            if (params instanceof String) {
                p = params.toString();
            } else {
                p = JSON.toJSONString(params);
            }
        }
        JSONObject jsonObject = JSON.parseObject(p);
        // A userid supplied by the caller is kept, while source and mobid below always overwrite
        // any value the caller gave.
        if (!jsonObject.containsKey("userid")) {
            jsonObject.put("userid", BaseApplication.getInstance().getUserIdString());
        }
        jsonObject.put("source", source);
        jsonObject.put("mobid", mobid);
        String param = jsonObject.toJSONString();
        try {
            // URLEncoder writes spaces as '+', so they are turned into %20 before the encoded text
            // is passed with the key string to Algorithm.DesEncrypt; the result is entry 0.
            String Params = Algorithm.DesEncrypt(URLEncoder.encode(param, "UTF-8").replaceAll("\\+", "%20"), "SIGN_KEY");
            list.add(Params);
            // The signature input is the key string with the literal Method, the method name, the
            // literal Params, the encrypted text and the key string again, hashed as UTF-8; the
            // result is entry 1, the order callers read.
            String Sign = Algorithm.Md5Encrypt("SIGN_KEYMethod" + Method + "Params" + Params + "SIGN_KEY", "UTF-8");
            list.add(Sign);
            LogUtils.debug("Method="+Method + "&Params=" + list.get(0) + "&Sign=" + list.get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
