/*
 * Builds every server request for the app through one shared Retrofit Api proxy, turning a
 * caller's parameter object and a dotted Method name into an encrypted Params string and a Sign
 * digest. The single instance from getApiClientInstance fills the static source and mobid values
 * once, and getParamsAndSign writes them, plus a default userid, into every payload before
 * encryption. Each public method picks its Method string, calls getParamsAndSign on the caller's
 * thread, and passes Method, Params and Sign to one Api call. That call runs on a new background
 * thread and delivers results to the given Subscriber on the Android main thread; image upload
 * also attaches a multipart file part from getRequestFile.
 */
package cmj.baselibrary.network.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import com.fenvatro.hbrb.network.Algorithm;
import cmj.baselibrary.network.RetrofitClient;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求类
 */
public class ApiClient {
    /**
     * Sole instance, created lazily inside getApiClientInstance while the class lock is held and
     * never cleared afterwards, so all callers share one Api proxy and one pair of source and
     * mobid values.
     */
    private static ApiClient mApiClient;

    /**
     * Retrofit-generated implementation of the Api interface; every public request method ends in
     * exactly one call on it, passing Method, encrypted Params and Sign in that order.
     */
    private Api mApi;
    private Context mContext;

    /**
     * Static so getParamsAndSign can read it; it stays at its initial value until the first
     * getApiClientInstance call fills it, and it is copied into every payload under the key
     * source.
     */
    private static String source = "";//头信息(用户手机版本-型号-版本号)
    /**
     * Filled once in getApiClientInstance and written into every payload under the key mobid,
     * replacing any mobid the caller put in params.
     */
    private static String mobid = "";//手机设备号

    /**
     * Private, so instances come only from getApiClientInstance; Retrofit.create builds the Api
     * proxy from the shared Retrofit object held by RetrofitClient, so base URL, converters and
     * call adapters all come from that object's configuration.
     */
    private ApiClient() {
        mApi = RetrofitClient.getInstance().getRetrofit().create(Api.class);
    }

    /**
     * Returns the shared client and creates it on the first call; because the private constructor
     * is reachable only here, source and mobid are always filled before any request method on the
     * instance can run.
     */
    public static ApiClient getApiClientInstance() {
        // The whole check-and-create runs under the class lock on every call, so two threads
        // calling at the same moment cannot build two clients or observe source and mobid half
        // set.
        synchronized (ApiClient.class) {
            if (mApiClient == null) {
                // Right after construction, source is set to the Android release, then brand and
                // model joined by a space, then the app version name, with hyphens between the
                // three parts; for release 9, brand X, model M1 and version 2.3.0 it reads 9-X
                // M1-2.3.0.
                mApiClient = new ApiClient();
                //初始化头信息和设备号
                source = Build.VERSION.RELEASE + "-" + AppUtils.getDeviceBrand() + " " + AppUtils.getSystemModel() + "-" + AppUtils.getVersionName(BaseApplication.getInstance());
                 // The device id from Umeng's DeviceConfig is tried first; any non-null result is
                 // kept as it is, and only a null result leads to the device-token fallback below.
                 mobid = DeviceConfig.getDeviceId(BaseApplication.getInstance());
                if (mobid == null) {
                    // The fallback value is stored without a further check, so mobid is whatever
                    // UMUtils.getDeviceToken returns here, including null.
                    mobid = UMUtils.getDeviceToken(BaseApplication.getInstance());
                }
            }
        }
        return mApiClient;
    }

    /**
     * 获取版本更新信息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getVersionMessage(Object params, Subscriber subscriber) {
        // The dotted Method string chooses the server operation; it is passed to the Api call as
        // its own argument and is also folded into Sign, so the same value must be used in both
        // places.
        String Method = "app.system.getversion";
        // args.get(0) is the encrypted Params and args.get(1) is the Sign; both are computed
        // synchronously on the calling thread, before the request is subscribed.
        List<String> args = getParamsAndSign(Method, params);
        // subscribeOn(Schedulers.newThread()) runs the network call on a fresh thread for this
        // request, and observeOn moves onNext, onError and onCompleted to the main thread so the
        // Subscriber may update views; subscribe starts the request at once.
        mApi.getVersionMessage(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 首页搜索词汇自动补全
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getNewsAutoComplete(Object params, Subscriber subscriber) {
        // Null params still produce a payload: getParamsAndSign starts from an empty JSON object
        // and adds userid, source and mobid before encrypting.
        String Method = "news.content.dropkeyword";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsAutoComplete(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取下级栏目列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getNextColumnList(Object params, Subscriber subscriber) {
        // A String params value is sent as given, so it must already be JSON object text; any
        // other object, such as a map or bean, is first serialized with fastjson before the common
        // fields are added.
        String Method = "news.content.catelist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNextColumnList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取三级新闻资讯的列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getColumnNewsList(Object params, Subscriber subscriber) {
        // The response type is whatever Api.getNewsList declares; this wrapper only chooses the
        // Method key and leaves decoding to the converter configured on the shared Retrofit.
        String Method = "news.content.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取云平台三级新闻资讯的列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getCloudColumnNewsList(Object params, Subscriber subscriber) {
        // Differs from getColumnNewsList in both the Method key (getlist rather than list) and the
        // Api call, getCloudNewsList, so each of the two lists is decoded through its own Api
        // declaration.
        String Method = "news.content.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getCloudNewsList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 执行新闻点赞操作
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void doSupportNews(Object params, Subscriber subscriber) {
        // Write actions like this one go through the generic Api.postMethod, so the Method key is
        // the only thing telling the server which action to perform; adding a similar action needs
        // only a new Method string.
        String Method = "news.content.addsupport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取我的收藏列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getNewsCollect(Object params, Subscriber subscriber) {
        // If params carries its own userid, that value is sent unchanged; otherwise the string
        // from BaseApplication.getUserIdString is added, so the request defaults to the current
        // app user.
        String Method = "news.content.getcollectlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsCollectList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 进行收藏或取消收藏
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void doCollectOrUnCollect(Object params, Subscriber subscriber) {
        // One Method key serves both collecting and uncollecting; which of the two happens depends
        // entirely on the fields the caller puts in params, not on anything chosen here.
        String Method = "news.content.collect";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 批量删除我的收藏
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void batchUnCollect(Object params, Subscriber subscriber) {
        // Shares Api.postMethod with the single collect call and differs only in its Method key,
        // so any set of items to remove has to be packed into params by the caller.
        String Method = "news.content.delcollect";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页的列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getFirstPageNewsList(Object params, Subscriber subscriber) {
        // Each call signs afresh: Params and Sign are recomputed from the current params, userid,
        // source and mobid, and nothing is cached between requests.
        String Method = "news.content.indexplace";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getFirstPageNewsList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取底部栏数据
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getHomePageBottomPlace(Object params, Subscriber subscriber) {
        // Runs on a thread created just for this request by Schedulers.newThread, so many calls
        // issued together each get a thread of their own.
        String Method = "news.content.bottomplace";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getHomePageBottomPlace(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播列表(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveList(Object params, Subscriber subscriber) {
        // Api.getLiveList is also used by getLiveShowList with a different Method key, so both
        // responses are decoded into the same declared type.
        String Method = "video.live.newlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取秀场列表(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveShowList(Object params, Subscriber subscriber) {
        // Reuses Api.getLiveList, so the show list is decoded with the live list's response type;
        // only the Method key, video.show.getlist, differs from getLiveList.
        String Method = "video.show.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播秀场详情(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveShowDetails(Object params, Subscriber subscriber) {
        // Decoded through Api.getLiveDetails, the same call getLiveDetails uses with its live.item
        // key, so show details and live details share one response type.
        String Method = "video.show.getdetial";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播秀场弹幕列表(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveShowSpeakList(Object params, Subscriber subscriber) {
        // Goes through Api.getLiveDiscuss, which getLiveDiscuss also uses, so the show message
        // list and the live discussion list share one response shape.
        String Method = "video.show.getspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveDiscuss(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加直播秀场弹幕列表(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addLiveShowSpeak(Object params, Subscriber subscriber) {
        // Posting goes through the generic postMethod; every field the server needs must already
        // be in params, since only userid, source and mobid are added here.
        String Method = "video.show.addspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加直播秀场弹幕点赞数(直播和秀场分来写)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addHotForLiveShow(Object params, Subscriber subscriber) {
        // Each call is a separate request: repeated taps send repeated requests, because nothing
        // in this class batches or deduplicates them.
        String Method = "video.show.addhot";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveDetails(Object params, Subscriber subscriber) {
        // live.item keys address the live module and video.show keys the show module, yet both
        // detail calls decode their reply through Api.getLiveDetails.
        String Method = "live.item.getdetial";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播主播的发言
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveHostSpeak(Object params, Subscriber subscriber) {
        // Uses its own Api.getLiveHostSpeak declaration rather than getLiveDiscuss, so host
        // messages keep a response type separate from the general discussion list.
        String Method = "live.item.getmainspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveHostSpeak(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取直播讨论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLiveDiscuss(Object params, Subscriber subscriber) {
        // Results reach the Subscriber on the main thread, so a list adapter can be updated
        // directly in onNext without switching threads.
        String Method = "live.item.getspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLiveDiscuss(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加发布直播讨论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addLiveDiscuss(Object params, Subscriber subscriber) {
        // Pairs with getLiveDiscuss and delLiveDiscuss under the live.item prefix; adding a
        // message is a plain postMethod call keyed by live.item.addspeak.
        String Method = "live.item.addspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除发布直播讨论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delLiveDiscuss(Object params, Subscriber subscriber) {
        // Deletion is just another postMethod call keyed by live.item.delspeak; the entry to
        // delete must be identified inside params by the caller.
        String Method = "live.item.delspeak";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 为主播点赞
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addLiveFlower(Object params, Subscriber subscriber) {
        // Failures such as network errors arrive in the Subscriber's onError on the main thread;
        // this method neither retries nor reports them itself.
        String Method = "live.item.addflowers";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 赠送礼物
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void sendFlower(Object params, Subscriber subscriber) {
        // Belongs to the same flowers family as addLiveFlower but sends its own key,
        // live.item.sendflowers; both go through postMethod and differ only in that key.
        String Method = "live.item.sendflowers";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取图集列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getAltasList(Object params, Subscriber subscriber) {
        // Paging or filter fields are taken from params exactly as given; getParamsAndSign adds no
        // defaults other than userid, source and mobid.
        String Method = "news.atlas.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAltasList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取图集详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getAltasDetails(Object params, Subscriber subscriber) {
        // Method key and Api call are paired one to one here, so the detail reply is decoded as
        // Api.getAltasDetails declares.
        String Method = "news.atlas.getdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAltasDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取视频列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getVideoList(Object params, Subscriber subscriber) {
        // Uses the news.video key and Api.getVideoList, while reqVideoList targets
        // video.video.newlist through a separate Api call, so the two lists are independent.
        String Method = "news.video.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getVideoList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取云平台视频列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reqVideoList(Object params, Subscriber subscriber) {
        // Second video list entry point, with key video.video.newlist and Api.reqVideoList;
        // changing getVideoList does not affect it.
        String Method = "video.video.newlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.reqVideoList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取视频详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reqVideoDetail(Object params, Subscriber subscriber) {
        // Detail lookup for the video.video module decoded by Api.getVideoDetails; the item to
        // fetch must be named in params, because only the common fields are added.
        String Method = "video.video.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getVideoDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加视频点击数
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addVideoClick(Object params, Subscriber subscriber) {
        // The subscriber argument is passed straight to subscribe, and RxJava 1 rejects a null
        // Subscriber, so even a counter update whose reply is ignored needs a real Subscriber.
        String Method = "video.video.addclick";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 执行视频点赞操作
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addVideoSupport(Object params, Subscriber subscriber) {
        // Parallels doSupportNews but under the video.video prefix; both are plain postMethod
        // calls and differ only in their Method key.
        String Method = "video.video.addsupport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取新闻详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getNewsDetails(Object params, Subscriber subscriber) {
        // Shares the key news.content.getdetail with getCloudNewsDetails; the only difference
        // between the two methods is the Api call that decodes the reply.
        String Method = "news.content.getdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取云平台的新闻详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getCloudNewsDetails(Object params, Subscriber subscriber) {
        // Method key and payload handling match getNewsDetails exactly; choosing
        // Api.getCloudNewsDetails changes only which Api declaration handles the response.
        String Method = "news.content.getdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getCloudNewsDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取专题的详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getSpecialDetails(Object params, Subscriber subscriber) {
        // Project details use the news.project key; params is serialized, given a default userid,
        // encrypted and signed the same way as in every other request.
        String Method = "news.project.getdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getSpecialDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取搜索热词
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getSearchHotWord(Object params, Subscriber subscriber) {
        // Hot words for news search; the report module keeps a separate list under
        // getReportSearchHotWord with the clue.userclient prefix.
        String Method = "news.content.keywordlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getSearchHotWord(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报搜索热词
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getReportSearchHotWord(Object params, Subscriber subscriber) {
        // clue.userclient keys belong to the report module and are shared by every report-related
        // method in this class, such as getReportList and addReportComment.
        String Method = "clue.userclient.keyword";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getReportSearchHotWord(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getCommentList(Object params, Subscriber subscriber) {
        // Delegates with modeType 0, which selects the news comment key in the overload below.
        getCommentList(0, params, subscriber);
    }

    /**
     * 获取评论列表
     * @param modeType 视频评论，传1
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getCommentList(int modeType, Object params, Subscriber subscriber) {
        // modeType 1 selects video.video.commentlist, and any other value, including 0 from the
        // one-argument form, selects news.comment.getlist; both decode through
        // Api.getNewsCommentList.
        String Method = modeType == 1 ? "video.video.commentlist" : "news.comment.getlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsCommentList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getReportFCommentList(Object params, Subscriber subscriber) {
        // Report comments are decoded with Api.getNewsCommentList, the same type used for news,
        // video and show comments.
        String Method = "clue.userclient.commentlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsCommentList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加评论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addNewsComment(Object params, Subscriber subscriber) {
        // Delegates with modeType 0, so this form always posts a news comment.
        addNewsComment(0, params, subscriber);
    }

    /**
     * 添加评论
     * @param modeType 视频评论，传1
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addNewsComment(int modeType, Object params, Subscriber subscriber) {
        // Same selection rule as getCommentList: 1 gives video.video.commentadd and anything else
        // gives news.comment.add, so passing 2 still posts a news comment.
        String Method = modeType == 1 ? "video.video.commentadd" : "news.comment.add";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加举报评论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addReportComment(Object params, Subscriber subscriber) {
        // Report comments use clue.userclient.commentadd through the generic postMethod and do not
        // take part in the modeType switch.
        String Method = "clue.userclient.commentadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 给评论点赞数
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addSupportNewsComment(Object params, Subscriber subscriber) {
        // The fixed modeType 0 routes this call to news.comment.addsupport.
        addSupportNewsComment(0, params, subscriber);
    }

    /**
     * 给评论点赞数
     * @param modeType 视频评论，传1
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addSupportNewsComment(int modeType, Object params, Subscriber subscriber) {
        // modeType 1 picks video.video.commentsupport; every other value picks
        // news.comment.addsupport.
        String Method = modeType == 1 ? "video.video.commentsupport" : "news.comment.addsupport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除自己的评论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delNewsComment(Object params, Subscriber subscriber) {
        // Always deletes through the news key, because modeType 0 is passed.
        delNewsComment(0, params, subscriber);
    }

    /**
     * 删除自己的评论
     * @param modeType 视频评论，传1
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delNewsComment(int modeType, Object params, Subscriber subscriber) {
        // Key choice follows the same modeType rule: 1 sends video.video.commentdel, other values
        // send news.comment.del.
        String Method = modeType == 1 ? "video.video.commentdel" : "news.comment.del";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 给评论举报
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reportNewsCommentReport(Object params, Subscriber subscriber) {
        // modeType 0 means news.comment.addreport is sent.
        reportNewsCommentReport(0, params, subscriber);
    }

    /**
     * 给评论举报
     * @param modeType 视频评论，传1
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reportNewsCommentReport(int modeType, Object params, Subscriber subscriber) {
        // modeType 1 sends video.video.commentreport; the news key for other values ends in
        // addreport rather than commentreport.
        String Method = modeType == 1 ? "video.video.commentreport" : "news.comment.addreport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 对举报评论进行举报
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reportCommentReport(Object params, Subscriber subscriber) {
        // Reports against report-module comments use clue.userclient.commentreport and take no
        // modeType.
        String Method = "clue.userclient.commentreport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 立即注册(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void goRegister(Object params, Subscriber subscriber) {
        // Params carries the Algorithm.DesEncrypt output of the URL-encoded JSON, so every
        // registration field the caller supplies travels inside that one string, beside Method and
        // Sign.
        String Method = "uservip.member.register";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除账号(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delAccount(Object params, Subscriber subscriber) {
        // Account removal is keyed uservip.member.cancellation and posted through postMethod;
        // userid defaults to the current user when params leaves it out.
        String Method = "uservip.member.cancellation";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 第三方登录新用户绑定注册(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void goOtherRegister(Object params, Subscriber subscriber) {
        // Decoded through Api.goLogin, the same call used by goLogin, goOtherLogin and
        // getUserData, so the reply is read in the login response shape.
        String Method = "uservip.member.otherregister";
        List<String> args = getParamsAndSign(Method, params);
        mApi.goLogin(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 发送短信验证码(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void sendSmsCode(Object params, Subscriber subscriber) {
        // Uses an app.system key, unlike the uservip.member keys around it; the reply is handled
        // by the generic postMethod.
        String Method = "app.system.sendsmscode";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 找回重置密码(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void findPwd(Object params, Subscriber subscriber) {
        // Posted with uservip.member.findpwd; the caller supplies every field of the reset in
        // params, since only userid, source and mobid are added here.
        String Method = "uservip.member.findpwd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 用户登录(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void goLogin(Object params, Subscriber subscriber) {
        // When params has no userid, the current id from BaseApplication is still added before
        // login; a caller that needs a specific userid sent must put it in params.
        String Method = "uservip.member.login";
        List<String> args = getParamsAndSign(Method, params);
        mApi.goLogin(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户个人信息(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserData(Object params, Subscriber subscriber) {
        // Sends the same Method key as getMemberInfo but decodes through Api.goLogin, so this
        // variant yields the login response type.
        String Method = "uservip.member.getinfo";
        List<String> args = getParamsAndSign(Method, params);
        mApi.goLogin(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 第三方登录(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void goOtherLogin(Object params, Subscriber subscriber) {
        // Third-party login shares Api.goLogin with password login; only the Method key,
        // uservip.member.otherlogin, differs.
        String Method = "uservip.member.otherlogin";
        List<String> args = getParamsAndSign(Method, params);
        mApi.goLogin(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改用户资料(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void updateUserInfo(Object params, Subscriber subscriber) {
        // Profile edits are posted through postMethod, and the fields to change come only from
        // params.
        String Method = "uservip.member.updateinfo";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取协议书(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getAgreementList(Object params, Subscriber subscriber) {
        // Agreement texts are decoded by Api.getAgreementList; the request carries nothing beyond
        // params and the three common fields.
        String Method = "app.system.getargement";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAgreementList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 修改用户密码(个人中心接口)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void notifyPassword(Object params, Subscriber subscriber) {
        // Password change under uservip.member.modifypwd, posted through postMethod like the other
        // account writes.
        String Method = "uservip.member.modifypwd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户通知
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserNotice(Object params, Subscriber subscriber) {
        // Uses the uservip.message prefix, which notices, system messages and the comment and
        // support histories all share.
        String Method = "uservip.message.getnoticenum";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserNotice(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户系统消息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getSystemMessage(Object params, Subscriber subscriber) {
        // System messages are decoded through Api.getSystemMessage; removing them is a separate
        // request made by delSystemMessageHistory.
        String Method = "uservip.message.sysnoticelist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getSystemMessage(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除用户系统消息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delSystemMessageHistory(Object params, Subscriber subscriber) {
        // Deletion posts through postMethod, and which messages are removed depends only on what
        // params contains.
        String Method = "uservip.message.delsystemnotice";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 提交反馈
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void putFeedback(Object params, Subscriber subscriber) {
        // Feedback is a plain postMethod write under app.system.feedbackadd; its content is sent
        // inside the encrypted Params.
        String Method = "app.system.feedbackadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 我的评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserCommentList(Object params, Subscriber subscriber) {
        // Decoded with Api.getUserCommentSupport, which getUserSupportList also uses, so comment
        // and support histories share one response type.
        String Method = "uservip.message.mycommentlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserCommentSupport(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除我的评论历史
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delUserCommentHistory(Object params, Subscriber subscriber) {
        // Posted with uservip.message.delaboutmycomment; which history entries are removed is left
        // entirely to params.
        String Method = "uservip.message.delaboutmycomment";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 我的点赞列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserSupportList(Object params, Subscriber subscriber) {
        // Same Api call as getUserCommentList; only the Method key, uservip.message.mysupportlist,
        // differs.
        String Method = "uservip.message.mysupportlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserCommentSupport(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除我的点赞历史
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delUserSupportHistory(Object params, Subscriber subscriber) {
        // Method keys are sent verbatim and folded into Sign, so uservip.message.delaboutmySupport
        // must keep its upper-case S when edited.
        String Method = "uservip.message.delaboutmySupport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 签到历史记录
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserSignLog(Object params, Subscriber subscriber) {
        // Reads the sign-in log through uservip.member.getsignlog; adding a new entry is a
        // separate request made by addUserSign.
        String Method = "uservip.member.getsignlog";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserSignLog(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 浏览历史记录
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserScanHistory(Object params, Subscriber subscriber) {
        // Browsing history is decoded by Api.getUserScanHistory under the
        // uservip.member.readloglist key.
        String Method = "uservip.member.readloglist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserScanHistory(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取推送消息列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getPushList(Object params, Subscriber subscriber) {
        // Push messages come from an app.system key, not from the uservip.message family used for
        // notices.
        String Method = "app.system.pushmsg";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getPushList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取邀请记录列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getInviteList(Object params, Subscriber subscriber) {
        // Method keys are sent verbatim and signed, so uservip.member.invitelsit must keep exactly
        // these letters.
        String Method = "uservip.member.invitelsit";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getInviteList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户动态消息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getUserDynamicList(Object params, Subscriber subscriber) {
        // Activity list under uservip.member.getactive, decoded by Api.getUserDynamicList; userid
        // defaults to the current user when params omits it.
        String Method = "uservip.member.getactive";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getUserDynamicList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 签到
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addUserSign(Object params, Subscriber subscriber) {
        // Writes a sign-in entry through postMethod; getUserSignLog and getTodayGold read related
        // data with their own Api calls.
        String Method = "uservip.member.addsignlog";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取兑换商品列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGoldGoods(Object params, Subscriber subscriber) {
        // localshop.gold keys cover the gold mall: goods, goods detail, orders and payment links
        // all use this prefix.
        String Method = "localshop.gold.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGoldGoods(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取本地便民商品交换订单列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getOrderList(Object params, Subscriber subscriber) {
        // Uses localshop.order.list, a different prefix from the localshop.gold order calls such
        // as getMineGoldOrderList, so the two order lists are separate requests.
        String Method = "localshop.order.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getOrderList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 广场秀场展示
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getShowList(Object params, Subscriber subscriber) {
        // square.show keys cover the square show feature: list, detail, likes, reports, comments
        // and topics all share this prefix.
        String Method = "square.show.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getShowList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取秀场详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getShowDetail(Object params, Subscriber subscriber) {
        // Method keys are sent verbatim and signed, so square.show.detial must be kept exactly as
        // written.
        String Method = "square.show.detial";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getShowDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 给秀场进行点赞
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addShowSupport(Object params, Subscriber subscriber) {
        // Likes on a show are posted through postMethod with square.show.praiseadd.
        String Method = "square.show.praiseadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * 给秀场进行举报
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addShowReport(Object params, Subscriber subscriber) {
        // Show reports also go through postMethod; any details of the report travel inside params.
        String Method = "square.show.reportadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 发布秀场
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addShow(Object params, Subscriber subscriber) {
        // Sends only the signed JSON payload; no multipart part is attached here, unlike
        // uploadImage.
        String Method = "square.show.add";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除秀场
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void delShow(Object params, Subscriber subscriber) {
        // Deletion key square.show.del, posted through postMethod like the other show writes.
        String Method = "square.show.del";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取秀场评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getShowCommentList(Object params, Subscriber subscriber) {
        // Show comments decode through Api.getNewsCommentList, the same type used for news, video
        // and report comments.
        String Method = "square.show.commentlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getNewsCommentList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 添加秀场评论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addShowComment(Object params, Subscriber subscriber) {
        // Posts with square.show.commentadd and does not use the modeType switch found in
        // addNewsComment.
        String Method = "square.show.commentadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 举报秀场评论
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void supportShowComment(Object params, Subscriber subscriber) {
        // Sends square.show.commentreport, the report key, through postMethod.
        String Method = "square.show.commentreport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 给秀场评论点赞
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void reportShowComment(Object params, Subscriber subscriber) {
        // Sends square.show.commentpraise, the praise key, through postMethod.
        String Method = "square.show.commentpraise";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 广场话题列表展示
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getShowTopicList(Object params, Subscriber subscriber) {
        // Topic list under square.show.topiclist, decoded by Api.getShowTopicList.
        String Method = "square.show.topiclist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getShowTopicList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取话题详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getShowTopicDetail(Object params, Subscriber subscriber) {
        // Topic detail pairs with getShowTopicList; the topic to fetch must be named in params.
        String Method = "square.show.topicdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getShowTopicDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取频道列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getChannel(Object params, Subscriber subscriber) {
        // The channel list comes from app.system.getgcchannel and is decoded by Api.getChannel.
        String Method = "app.system.getgcchannel";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getChannel(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取便民服务
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getService(Object params, Subscriber subscriber) {
        // Service entries use the square.plug prefix, which no other method in this class sends.
        String Method = "square.plug.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getService(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取城市活动
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getActive(Object params, Subscriber subscriber) {
        // City activities under square.active.list, fetched off the main thread and delivered back
        // onto it like every request here.
        String Method = "square.active.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getActive(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取新闻栏目推荐位
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getPlaceList(Object params, Subscriber subscriber) {
        // Recommendation slots for a news column use news.content.placelist, a different key from
        // indexplace and bottomplace used by the home page calls.
        String Method = "news.content.placelist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getPlaceList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getReportList(Object params, Subscriber subscriber) {
        // Report list via clue.userclient.list, decoded by Api.getReportList.
        String Method = "clue.userclient.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getReportList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报列表详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getReportDetails(Object params, Subscriber subscriber) {
        // Details of a single report; which report is returned is decided by params.
        String Method = "clue.userclient.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getReportDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取举报栏目列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getReportType(Object params, Subscriber subscriber) {
        // Category list from clue.userclient.classlist, part of the same report module as
        // addReport.
        String Method = "clue.userclient.classlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getReportType(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 发布新的举报信息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addReport(Object params, Subscriber subscriber) {
        // Filing a report is a postMethod call; compare addInforelReport, which uses Api.addReport
        // with a square.inforel key.
        String Method = "clue.userclient.add";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 点击广告后获得金币
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void readAdGold(Object params, Subscriber subscriber) {
        // Gold reward after an ad view; each call sends one request, so the caller decides when
        // and how often it is fired.
        String Method = "uservip.member.adread";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 分享有礼
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void shareAddGold(Object params, Subscriber subscriber) {
        // Share reward posted with uservip.member.share through postMethod.
        String Method = "uservip.member.share";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 上传图片
     * @param file
     */
    public void uploadImage(File file, Subscriber subscriber) {
        // The params are built by hand as a JSON object holding only picturename, set to the file
        // name; getParamsAndSign then adds userid, source and mobid to it.
        String params = "{\"picturename\":\"" + file.getName() + "\"}";
        List<String> args = getParamsAndSign("app.system.pictureadd", params);
        String fileType = "*";
        if (file.getName().contains(".")) {
            // Splits on literal dots and keeps the last piece: photo.jpg gives jpg, a.b.png gives
            // png, and .png gives png from the pieces empty and png. For a name ending in a dot,
            // split drops the trailing empty piece, so x. gives x.
            String[] filesType = file.getName().split("\\.");
            fileType = filesType[filesType.length - 1];
        }
        // The extension is used as found, so PNG stays upper case and jpg yields image/jpg;
        // MediaType.parse receives exactly this string.
        String mediaType = "image/" + fileType;
        // The Method literal here must equal the one signed above; the file part is added as a
        // fourth argument under the form field name file.
        mApi.uploadImage("app.system.pictureadd", args.get(0), args.get(1), getRequestFile(file, "file", mediaType))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取加密和签名
     */
    private List<String> getParamsAndSign(String Method, Object params) {
        // The result holds the encrypted Params at index 0 and Sign at index 1; every caller reads
        // both indexes, so both adds must succeed before a request can be built.
        List<String> list = new ArrayList<>();
        // Null params fall back to an empty JSON object, so the common fields are still sent.
        String p = "{}";
        if (params != null) {
            // A String is taken as ready JSON object text and is not serialized again; anything
            // else, such as a map or bean, goes through fastjson's toJSONString.
            if (params instanceof String) {
                p = params.toString();
            } else {
                p = JSON.toJSONString(params);
            }
        }
        // Parsing into a JSONObject lets the common fields be added whatever the caller's input
        // type was.
        JSONObject jsonObject = JSON.parseObject(p);
        // A caller-supplied userid wins, whatever its value; only a missing key gets the id from
        // BaseApplication.
        if (!jsonObject.containsKey("userid")) {
            jsonObject.put("userid", BaseApplication.getInstance().getUserIdString());
        }
        // source and mobid are always overwritten with the static values captured when the client
        // was created, so callers cannot override them.
        jsonObject.put("source", source);
        jsonObject.put("mobid", mobid);
        String param = jsonObject.toJSONString();
        try {
            // The JSON is URL-encoded as UTF-8, then every + (URLEncoder's form of a space)
            // becomes %20; a literal plus is already escaped to %2B, so only spaces change. For
            // {"k":"a b"} the encoded text ends in a%20b%22%7D. The result goes to
            // Algorithm.DesEncrypt with the string SIGN_KEY as its second argument.
            String Params = Algorithm.DesEncrypt(URLEncoder.encode(param, "UTF-8").replaceAll("\\+", "%20"), "SIGN_KEY");
            list.add(Params);
            // Sign is Algorithm.Md5Encrypt over SIGN_KEY, the word Method, the Method name, the
            // word Params, the encrypted Params and SIGN_KEY again, joined with no separators. For
            // Method m and Params P the input is SIGN_KEYMethodmParamsPSIGN_KEY, so changing
            // either value or this order changes the Sign.
            String Sign = Algorithm.Md5Encrypt("SIGN_KEYMethod" + Method + "Params" + Params + "SIGN_KEY", "UTF-8");
            list.add(Sign);
            // Logs through LogUtils.debug the exact Method, Params and Sign that will be sent; the
            // plain JSON is not logged, only its encrypted form.
            LogUtils.debug("Method="+Method + "&Params=" + list.get(0) + "&Sign=" + list.get(1));
        } catch (Exception e) {
            // Failures from URL encoding or either Algorithm call are only printed; the list is
            // then returned holding whatever was added before the failure.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 图片上传
     */
    private MultipartBody.Part getRequestFile(File f, String file, String mediaType) {
        // A null file yields a null part rather than an exception; otherwise the file becomes a
        // RequestBody with the given media type and is attached under the form field name passed
        // in, with the file's own name as the filename.
        if (f != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), f);
            return MultipartBody.Part.createFormData(file, f.getName(), requestFile);
        } else {
            return null;
        }
    }

    /**
     * Wraps a text value as a multipart/form-data body; null or empty input is replaced by the
     * text Tag, so the body is never empty.
     */
    private RequestBody getRequestFileContent(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "Tag";
        }
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /**
     * square.inforel keys cover the info release feature; this one fetches the list, decoded by
     * Api.getInforelList.
     */
    public void getInforelList(Object params, Subscriber subscriber) {
        String Method = "square.inforel.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getInforelList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Category list for the square.inforel feature, decoded by Api.getInforelClassList.
     */
    public void getInforelClassList(Object params, Subscriber subscriber) {
        String Method = "square.inforel.classlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getInforelClassList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Detail of a single entry under square.inforel.detail; the entry to fetch is named in params.
     */
    public void getInforelDetail(Object params, Subscriber subscriber) {
        String Method = "square.inforel.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getInforelDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Field list for the inforel feature, decoded by Api.getInforelFieldList.
     */
    public void getInforelFieldList(Object params, Subscriber subscriber) {
        String Method = "square.inforel.fieldlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getInforelFieldList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unlike most writes, adding an entry uses its own Api.inforelAdd rather than the generic
     * postMethod, so its reply has a dedicated declared type.
     */
    public void setInforelAdd(Object params, Subscriber subscriber) {
        String Method = "square.inforel.add";
        List<String> args = getParamsAndSign(Method, params);
        mApi.inforelAdd(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Edits likewise go through the dedicated Api.inforelEdit rather than postMethod.
     */
    public void setInforelEdit(Object params, Subscriber subscriber) {
        String Method = "square.inforel.edit";
        List<String> args = getParamsAndSign(Method, params);
        mApi.inforelEdit(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends square.inforel.addreport through Api.addReport, whereas addReport in this class uses
     * postMethod with clue.userclient.add.
     */
    public void addInforelReport(Object params, Subscriber subscriber) {
        String Method = "square.inforel.addreport";
        List<String> args = getParamsAndSign(Method, params);
        mApi.addReport(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * City area data for the inforel feature, decoded by Api.getCityArea.
     */
    public void getCityArea(Object params, Subscriber subscriber) {
        String Method = "square.inforel.cityarea";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getCityArea(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The user's own inforel entries; userid comes from params, or from BaseApplication when
     * params omits it.
     */
    public void getMyList(Object params, Subscriber subscriber) {
        String Method = "square.inforel.mylist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMyList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Statistics for the user's inforel entries under square.inforel.mystatic.
     */
    public void getMyStatic(Object params, Subscriber subscriber) {
        String Method = "square.inforel.mystatic";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMyStatic(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Payment link for an inforel entry via Api.getAlipay; gold mall payments use getGoldAlipayUrl
     * with a localshop key instead.
     */
    public void getAlipay(Object params, Subscriber subscriber) {
        String Method = "square.inforel.alipayurl";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAlipay(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * WeChat counterpart of getAlipay, sent as square.inforel.weixinpayurl and decoded by
     * Api.getWeixinpay.
     */
    public void getWeixinpay(Object params, Subscriber subscriber) {
        String Method = "square.inforel.weixinpayurl";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getWeixinpay(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends square.inforel.del and decodes the reply through Api.delReport.
     */
    public void delReport(Object params, Subscriber subscriber) {
        String Method = "square.inforel.del";
        List<String> args = getParamsAndSign(Method, params);
        mApi.delReport(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取金币商城商品详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGoldMallDetail(Object params, Subscriber subscriber) {
        // Goods detail for the gold mall, decoded by Api.getGoldMallDetail.
        String Method = "localshop.gold.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGoldMallDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取我的金币订单详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getMineGoldOrderDetail(Object params, Subscriber subscriber) {
        // Order detail under localshop.gold.orderdetail; the order to fetch is named in params.
        String Method = "localshop.gold.orderdetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMineGoldOrderDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取我的金币订单列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getMineGoldOrderList(Object params, Subscriber subscriber) {
        // Order list under localshop.gold.orderlist, separate from localshop.order.list used by
        // getOrderList.
        String Method = "localshop.gold.orderlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMineGoldOrderList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取抽奖详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLotteryDetail(Object params, Subscriber subscriber) {
        // square.draw keys cover the lottery feature: detail, list, the user's own awards, the
        // draw itself and winners.
        String Method = "square.draw.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLotteryDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取抽奖列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getLotteryList(Object params, Subscriber subscriber) {
        // Lottery list from square.draw.list, decoded by Api.getLotteryList.
        String Method = "square.draw.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getLotteryList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取我的抽奖详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getMineLotteryDetail(Object params, Subscriber subscriber) {
        // The user's own award detail; userid defaults to the current user as in every request.
        String Method = "square.draw.myawarddetail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMineLotteryDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取获取我的抽奖列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getMineLotteryList(Object params, Subscriber subscriber) {
        // The user's award list under square.draw.myawardlist.
        String Method = "square.draw.myawardlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMineLotteryList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 摇一摇抽奖
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void postShakeLottery(Object params, Subscriber subscriber) {
        // The draw itself uses its own Api.postShakeLottery rather than postMethod, so the draw
        // result has a declared type.
        String Method = "square.draw.lottery";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postShakeLottery(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 取消我的金币订单
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void cancelMineGoldOrder(Object params, Subscriber subscriber) {
        // Order cancellation is posted through postMethod with localshop.gold.ordercancel.
        String Method = "localshop.gold.ordercancel";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页中奖列表信息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getWinLotteryList(Object params, Subscriber subscriber) {
        // Winner list under square.draw.winnerlist, decoded by Api.getWinLotteryList.
        String Method = "square.draw.winnerlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getWinLotteryList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取金币商城支付宝支付链接
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGoldAlipayUrl(Object params, Subscriber subscriber) {
        // Gold mall payment link decoded by Api.getAlipayUrl, separate from the inforel call
        // Api.getAlipay.
        String Method = "localshop.gold.alipayurl";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getAlipayUrl(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取金币商城微信支付链接
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGoldWechatPayUrl(Object params, Subscriber subscriber) {
        // WeChat payment link for the gold mall, decoded by Api.getWechatPayUrl.
        String Method = "localshop.gold.weixinpayurl";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getWechatPayUrl(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 退款我的金币订单
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void refundMineGoldOrder(Object params, Subscriber subscriber) {
        // Refund request posted through postMethod with localshop.gold.orderrefund.
        String Method = "localshop.gold.orderrefund";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 创建金币商城订单
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void cresteGoldMallOrder(Object params, Subscriber subscriber) {
        // Order creation uses the dedicated Api.createGoldMallOrder rather than postMethod, so the
        // created order has its own declared response type.
        String Method = "localshop.gold.ordercreate";
        List<String> args = getParamsAndSign(Method, params);
        mApi.createGoldMallOrder(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 删除我的金币订单
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void deleteMineGoldOrder(Object params, Subscriber subscriber) {
        // Deleting a gold order is posted through postMethod with localshop.gold.orderdel.
        String Method = "localshop.gold.orderdel";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户信息
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getMemberInfo(Object params, Subscriber subscriber) {
        // Same Method key as getUserData, but decoded by Api.getMemberInfo instead of Api.goLogin.
        String Method = "uservip.member.getinfo";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getMemberInfo(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取首页市长列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernPersonListForHomePage(Object params, Subscriber subscriber) {
        // Home-page variant that sends govaffairs.governor.indexlist through the same
        // Api.getGovernPersonList as the full list below.
        String Method = "govaffairs.governor.indexlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernPersonList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取市长列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernPersonList(Object params, Subscriber subscriber) {
        // Full list under govaffairs.governor.list; shares its Api call with the home-page
        // variant, so both decode into one type.
        String Method = "govaffairs.governor.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernPersonList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取用户已订阅机构列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernUserIndList(Object params, Subscriber subscriber) {
        // govaffairs keys cover the government affairs features; this one lists subscribed
        // agencies, with userid defaulted when params lacks it.
        String Method = "govaffairs.agency.subscribelist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernUserIndList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取全部机构列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernAllIndList(Object params, Subscriber subscriber) {
        // All agencies via govaffairs.agency.list, decoded by Api.getGovernAllIndList.
        String Method = "govaffairs.agency.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernAllIndList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取机构分类列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernInsClass(Object params, Subscriber subscriber) {
        // Agency categories come from govaffairs.agency.classlist and are decoded by
        // Api.getGovernInsClass.
        String Method = "govaffairs.agency.classlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernInsClass(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取机构发布的信息列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernInsInfoList(Object params, Subscriber subscriber) {
        // Info items published by an agency, under govaffairs.info.list; the agency is named in
        // params.
        String Method = "govaffairs.info.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernInsInfoList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取机构发布的问政列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernInsQuestionList(Object params, Subscriber subscriber) {
        // Questions for an agency under govaffairs.question.list, decoded by
        // Api.getGovernInsQuestionList.
        String Method = "govaffairs.question.list";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernInsQuestionList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取市长动态接口
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernPersonNewsList(Object params, Subscriber subscriber) {
        // News about a governor under govaffairs.governor.aboutnews.
        String Method = "govaffairs.governor.aboutnews";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernPersonNewsList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取市长政务详情接口
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernPersonRecordList(Object params, Subscriber subscriber) {
        // Sends govaffairs.governor.detail and decodes the reply through
        // Api.getGovernPersonRecordList.
        String Method = "govaffairs.governor.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernPersonRecordList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取机构详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernInsDetail(Object params, Subscriber subscriber) {
        // Agency detail via govaffairs.agency.detail, decoded by Api.getGovernInsDetail.
        String Method = "govaffairs.agency.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernInsDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 订阅政务机构
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void postGovernInsOrder(Object params, Subscriber subscriber) {
        // Subscribing posts govaffairs.agency.memberorder through postMethod; the subscribed list
        // is read separately by getGovernUserIndList.
        String Method = "govaffairs.agency.memberorder";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构资讯详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernInfoDetails(Object params, Subscriber subscriber) {
        // Info item detail under govaffairs.info.detail; the item is named in params.
        String Method = "govaffairs.info.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernInfoDetails(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构资讯评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernCommentList(Object params, Subscriber subscriber) {
        // Comments on an info item are decoded by Api.getGovernCommentList rather than the shared
        // news comment type.
        String Method = "govaffairs.info.commentlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernCommentList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构资讯评论追加
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addGovernComment(Object params, Subscriber subscriber) {
        // Adds an info comment through postMethod with govaffairs.info.commentadd.
        String Method = "govaffairs.info.commentadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构问政详情
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernQuestionDetail(Object params, Subscriber subscriber) {
        // Question detail under govaffairs.question.detail, decoded by
        // Api.getGovernQuestionDetail.
        String Method = "govaffairs.question.detail";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernQuestionDetail(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构问政评论追加
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addGovernQuestionComment(Object params, Subscriber subscriber) {
        // Adds a question comment through postMethod with govaffairs.question.commentadd.
        String Method = "govaffairs.question.commentadd";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 机构问政评论列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernQuestionCommentList(Object params, Subscriber subscriber) {
        // Question comments use their own Api.getGovernQuestionCommentList rather than the info
        // comment call.
        String Method = "govaffairs.question.commentlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernQuestionCommentList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 追加机构问政
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void addGovernQuestion(Object params, Subscriber subscriber) {
        // Submitting a question posts govaffairs.question.add; every field of the question travels
        // inside params.
        String Method = "govaffairs.question.add";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取问政分类列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernQuestionClass(Object params, Subscriber subscriber) {
        // Question categories come from govaffairs.question.classlist.
        String Method = "govaffairs.question.classlist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernQuestionClass(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 政务订阅资讯列表
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getGovernUserSubInfoList(Object params, Subscriber subscriber) {
        // Info items from subscribed agencies, under govaffairs.info.subscribelist, with userid
        // defaulted when params lacks it.
        String Method = "govaffairs.info.subscribelist";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getGovernUserSubInfoList(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 获取每日签到金币
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void getTodayGold(Object params, Subscriber subscriber) {
        // Today's gold under uservip.member.gettodaygold, decoded by Api.getTodayGold.
        String Method = "uservip.member.gettodaygold";
        List<String> args = getParamsAndSign(Method, params);
        mApi.getTodayGold(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 统计用户打开APP(启动)
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void AddOpenApp(Object params, Subscriber subscriber) {
        // App-open statistic sent through its own Api.AddOpenApp; a non-null Subscriber is still
        // required even when the reply is ignored.
        String Method = "app.system.openapp";
        List<String> args = getParamsAndSign(Method, params);
        mApi.AddOpenApp(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 统计APP运行时间（正常进入后台和退出)业务
     * @param params 请求参数，可传入Json对象
     * @param subscriber
     */
    public void AddAppUseTime(Object params, Subscriber subscriber) {
        // Usage-time statistic posted through postMethod; the source and mobid fields added to
        // every payload go with it.
        String Method = "app.system.appusetime";
        List<String> args = getParamsAndSign(Method, params);
        mApi.postMethod(Method, args.get(0), args.get(1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
