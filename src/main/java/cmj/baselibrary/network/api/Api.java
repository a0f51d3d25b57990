/*
 * Retrofit interface whose methods all address the base URL itself, because "." resolves to it. On
 * the wire they differ only by the Method, Params and Sign query values, added in that order. POST
 * methods also send these in the query string, with an empty body. uploadImage is the exception:
 * it adds a multipart file part and expects a single-object BaseResult. With RetrofitClient's
 * Retrofit, each method returns a cold Observable: nothing is sent until it is subscribed, each
 * subscription sends a new request, and fastjson parses the body into the full generic type, so
 * BaseArrayResult's data list holds instances of the named result class.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.data.result.GetAltasListResult;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.data.result.GetGovernInsClassResult;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import cmj.baselibrary.data.result.GetInforelCityAreaResult;
import cmj.baselibrary.data.result.GetInforelClassListResult;
import cmj.baselibrary.data.result.GetInforelDetailsResult;
import cmj.baselibrary.data.result.GetInforelListResult;
import cmj.baselibrary.data.result.GetInforelMyListResult;
import cmj.baselibrary.data.result.GetInforelMyStaticResult;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.data.result.GetLotteryListResult;
import cmj.baselibrary.data.result.GetMakeGoldLogResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.data.result.GetMemberInfoResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GetOpenAppResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.data.result.GetReportSearchHotWordResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.data.result.GetServiceBean;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.GetSpecialDetailsResult;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.data.result.GetWinLotteryListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.data.result.PostShakeResult;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 接口定义，每个接口都以Method、Params(加密后的参数)、Sign(签名)作为请求参数
 */
public interface Api {

    /**
     * 获取版本更新信息
     */
    @GET(".")
    Observable<BaseArrayResult<GetVersionMessage>> getVersionMessage(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 首页搜索词汇自动补全
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsAutoComplete>> getNewsAutoComplete(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取下级栏目列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetNextcolumnListResult>> getNextColumnList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取三级新闻资讯的列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsListResult>> getNewsList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取云平台三级新闻资讯的列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsListResult>> getCloudNewsList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 提交类接口的通用请求，不关心返回的数据
     */
    @POST(".")
    Observable<BaseArrayResult<Object>> postMethod(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取我的收藏列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsCollectResult>> getNewsCollectList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取首页的列表
     */
    @GET(".")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getFirstPageNewsList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取底部栏数据
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getHomePageBottomPlace(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取直播列表(直播和秀场分来写)
     */
    @GET(".")
    Observable<BaseArrayResult<GetLiveListResult>> getLiveList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取直播秀场详情(直播和秀场分来写)
     */
    @GET(".")
    Observable<BaseArrayResult<GetLiveDetailsResult>> getLiveDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取直播秀场弹幕列表(直播和秀场分来写)
     */
    @GET(".")
    Observable<BaseArrayResult<GetLiveDiscussResult>> getLiveDiscuss(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取直播主播的发言
     */
    @GET(".")
    Observable<BaseArrayResult<GetLiveHostSpeakResult>> getLiveHostSpeak(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取图集列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetAltasListResult>> getAltasList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取图集详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetAltasDetailsResult>> getAltasDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取视频列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetVideoListResult>> getVideoList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取云平台视频列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetVideoListDataResult>> reqVideoList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取视频详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetVideoDetailsResult>> getVideoDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取新闻详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsDetailsResult>> getNewsDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取云平台的新闻详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsDetailsResult>> getCloudNewsDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取专题的详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetSpecialDetailsResult>> getSpecialDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取搜索热词
     */
    @GET(".")
    Observable<BaseArrayResult<GetSearchHotWordResult>> getSearchHotWord(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取举报搜索热词
     */
    @GET(".")
    Observable<BaseArrayResult<GetReportSearchHotWordResult>> getReportSearchHotWord(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取评论列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetCommentListResult>> getNewsCommentList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 第三方登录新用户绑定注册(个人中心接口)
     */
    @GET(".")
    Observable<BaseArrayResult<GetMemberMessageResult>> goLogin(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取协议书(个人中心接口)
     */
    @GET(".")
    Observable<BaseArrayResult<GetAgreementResult>> getAgreementList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取用户通知
     */
    @GET(".")
    Observable<BaseArrayResult<GetUserNoticeNumResult>> getUserNotice(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取用户系统消息
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getSystemMessage(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 我的评论列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetUserCommentSupportResult>> getUserCommentSupport(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 签到历史记录
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getUserSignLog(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 浏览历史记录
     */
    @GET(".")
    Observable<BaseArrayResult<GetScanHistoryResult>> getUserScanHistory(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取推送消息列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetPushListResult>> getPushList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取邀请记录列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetUserInviteData>> getInviteList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取用户动态消息
     */
    @GET(".")
    Observable<BaseArrayResult<GetUserDynamicResult>> getUserDynamicList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取兑换商品列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGoldGoodsListResult>> getGoldGoods(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取本地便民商品交换订单列表
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getOrderList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 广场秀场展示
     */
    @GET(".")
    Observable<BaseArrayResult<GetShowListResult>> getShowList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取秀场详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetShowListResult>> getShowDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 广场话题列表展示
     */
    @GET(".")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取话题详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetShowTopicListResult>> getShowTopicDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取频道列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetChannelResult>> getChannel(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取便民服务
     */
    @GET(".")
    Observable<BaseArrayResult<GetServiceBean>> getService(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取城市活动
     */
    @GET(".")
    Observable<BaseArrayResult<GetActiveResult>> getActive(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取新闻栏目推荐位
     */
    @GET(".")
    Observable<BaseArrayResult<ArrayList<GetNewsListResult>>> getPlaceList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取举报列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetReportListResult>> getReportList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取举报列表详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetReportDetailsResult>> getReportDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取举报栏目列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetReportClassResult>> getReportType(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Parsed as BaseArrayResult<GetInforelListResult>. fastjson maps the JSON onto the state, msg
     * and data fields, and because it receives the whole parameterized type, it builds each
     * element of data as a GetInforelListResult rather than a generic JSON object. Subscribed with
     * SimpleArrayCallBack, the result first goes to onProcessResultBean. On success,
     * onProcessResult then gets data, or an empty ArrayList if the response left data out.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelListResult>> getInforelList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * A response whose data array holds two objects yields an ArrayList of two
     * GetInforelClassListResult objects. A response with an empty array and one with no data at
     * all both reach SimpleArrayCallBack's onProcessResult as an empty list, so only
     * onProcessResultBean can tell those two cases apart.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelClassListResult>> getInforelClassList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * The result type is the list wrapper, so the caller receives an ArrayList and has to pick the
     * element itself. On a successful state with no data, SimpleArrayCallBack substitutes an empty
     * list rather than failing, so reading element zero without a size check would throw
     * IndexOutOfBoundsException.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelDetailsResult>> getInforelDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Declared with Object as the element type, so fastjson has no class to bind to. JSON objects
     * in data come back as JSONObject, arrays as JSONArray, and scalars as boxed numbers or
     * strings. Callers must read fields by key or convert the elements themselves; casting an
     * element to a result class fails with ClassCastException.
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getInforelFieldList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    @POST(".")
    Observable<BaseArrayResult<Object>> inforelAdd(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Has the same request shape as inforelAdd; only the Method and Params values tell the server
     * which operation to run. Because the Observable is cold, every subscription sends the POST
     * again, so resubscribing or an RxJava retry repeats it. A request the server completed after
     * the 30-second read timeout has passed still reports state -1 to a SimpleArrayCallBack.
     */
    @POST(".")
    Observable<BaseArrayResult<Object>> inforelEdit(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * A non-2xx HTTP status never reaches the converter. The RxJava call adapter emits an
     * HttpException through onError, and SimpleArrayCallBack reports it exactly like a lost
     * connection: state -1 with the fixed network-failure message. A server error and an
     * unreachable host therefore look the same to ProcessArrayCallBack; only the printed stack
     * trace tells them apart.
     */
    @POST(".")
    Observable<BaseArrayResult<Object>> addReport(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Uses the shared OkHttp client, so connecting gives up after 15 seconds and reading after 30.
     * Either timeout surfaces as an IOException through onError, not as a result carrying a server
     * state. Unsubscribing before the response arrives cancels the underlying call, and the
     * subscriber then receives neither onNext nor onError.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelCityAreaResult>> getCityArea(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Retrofit URL-encodes each query value and leaves out any parameter whose value is null.
     * Called with a null Sign, the URL carries only Method and Params; an empty string, by
     * contrast, still adds the Sign key with no value. Whatever the server makes of a missing key
     * arrives only as the state it returns or as an HTTP error.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelMyListResult>> getMyList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * The adapter comes from RxJavaCallAdapterFactory.create(), which runs the request
     * synchronously on the subscribing thread. Without subscribeOn to a background scheduler,
     * subscribing on the Android main thread does network work there, which Android rejects with
     * NetworkOnMainThreadException. Results bound for views also need to come back to the main
     * thread before SimpleArrayCallBack touches the view.
     */
    @GET(".")
    Observable<BaseArrayResult<GetInforelMyStaticResult>> getMyStatic(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Declares the same result type and the same GET request shape as getAlipayUrl. The two
     * methods send identical requests for identical arguments, so the Method value passed in alone
     * decides which server operation runs. Either way, the parsed data list holds
     * GetMallAlipayResult objects.
     */
    @GET(".")
    Observable<BaseArrayResult<GetMallAlipayResult>> getAlipay(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * Pairs with getWechatPayUrl the way getAlipay pairs with getAlipayUrl: same
     * GetMallWechatPayResult type, same GET shape, and only the arguments decide the server's
     * answer. fastjson skips JSON keys that the result class does not declare. A declared field
     * missing from the JSON keeps its Java default, such as null or 0.
     */
    @GET(".")
    Observable<BaseArrayResult<GetMallWechatPayResult>> getWeixinpay(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * A response body that is not valid JSON makes JSON.parseObject in the converter throw.
     * Retrofit passes that exception to onError, so SimpleArrayCallBack reports it as state -1
     * with the network-failure message even though the server answered. The converter closes the
     * body in its finally block, so the connection is released on this path too.
     */
    @POST(".")
    Observable<BaseArrayResult<Object>> delReport(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取金币商城商品详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetGoldMallDetailResult>> getGoldMallDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取我的金币订单详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetGoldOrderDetailResult>> getMineGoldOrderDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取我的金币订单列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGoldOrderListResult>> getMineGoldOrderList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取抽奖详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetLotteryDetailResult>> getLotteryDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取抽奖列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetLotteryListResult>> getLotteryList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取我的抽奖详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetMineLotteryDetailResult>> getMineLotteryDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取获取我的抽奖列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetMineLotteryListResult>> getMineLotteryList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 摇一摇抽奖
     */
    @POST(".")
    Observable<BaseArrayResult<PostShakeResult>> postShakeLottery(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取首页中奖列表信息
     */
    @GET(".")
    Observable<BaseArrayResult<GetWinLotteryListResult>> getWinLotteryList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取金币商城支付宝支付链接
     */
    @GET(".")
    Observable<BaseArrayResult<GetMallAlipayResult>> getAlipayUrl(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取金币商城微信支付链接
     */
    @GET(".")
    Observable<BaseArrayResult<GetMallWechatPayResult>> getWechatPayUrl(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 创建金币商城订单
     */
    @POST(".")
    Observable<BaseArrayResult<CreateGoldMallOrderResult>> createGoldMallOrder(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取用户信息
     */
    @GET(".")
    Observable<BaseArrayResult<GetMemberInfoResult>> getMemberInfo(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取首页市长列表
     */
    @GET(".")
    Observable<BaseArrayResult<GovernPersonListResult>> getGovernPersonList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取用户已订阅机构列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsUserListResult>> getGovernUserIndList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取全部机构列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsResult>> getGovernAllIndList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取机构分类列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsClassResult>> getGovernInsClass(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取机构发布的信息列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernInsInfoList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取机构发布的问政列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsQuestionResult>> getGovernInsQuestionList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取市长动态接口
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsListResult>> getGovernPersonNewsList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取市长政务详情接口
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getGovernPersonRecordList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取机构详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsDetailResult>> getGovernInsDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 机构资讯详情
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getGovernInfoDetails(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 机构资讯评论列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernCommentListResult>> getGovernCommentList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 机构问政详情
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsQuestionResult>> getGovernQuestionDetail(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 机构问政评论列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernCommentListResult>> getGovernQuestionCommentList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取问政分类列表
     */
    @GET(".")
    Observable<BaseArrayResult<Object>> getGovernQuestionClass(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 政务订阅资讯列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetGovernInsInfoListResult>> getGovernUserSubInfoList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取每日签到金币
     */
    @GET(".")
    Observable<BaseArrayResult<GetMakeGoldLogResult>> getTodayGold(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 统计用户打开APP(启动)
     */
    @POST(".")
    Observable<BaseArrayResult<GetOpenAppResult>> AddOpenApp(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取广告列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetAdListResult>> getAdList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取新闻列表中的广告
     */
    @GET(".")
    Observable<BaseArrayResult<GetNewsAdListResult>> getNewsAdList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 获取收货地址列表
     */
    @GET(".")
    Observable<BaseArrayResult<GetAddressDetailsResult>> getAddressList(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign);

    /**
     * 上传图片，返回的msg为图片地址
     */
    @Multipart
    @POST(".")
    Observable<BaseResult<Object>> uploadImage(@Query("Method") String Method, @Query("Params") String Params, @Query("Sign") String Sign, @Part MultipartBody.Part file);
}
