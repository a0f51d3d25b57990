/*
 * Builds the request URLs the app sends to its main server and its forum server, plus a weather
 * query URL. A request bean is turned into JSON with fastjson and passed through
 * Algorithm.DesEncrypt with KeyStr. The result goes into a query string along with a Method name
 * taken from the constants below and a Sign computed over both. requestUrl and requestBBSUrl take
 * the method name from the caller, and requestJsonUrl takes it from the bean itself. All three
 * return null instead of throwing when any step fails.
 */
package com.fenvatro.hbrb.network;

import com.alibaba.fastjson.JSON;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.requestbean.BeanBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetData {
	// The system properties hbrb.url and hbrb.bbsUrl point these at another server.
	public static final String url = System.getProperty("hbrb.url", "http://203.0.113.1:6001/");
	// 论坛地址
	public static final String bbsUrl = System.getProperty("hbrb.bbsUrl", "http://bbs.forum.example/services/resetUserServer.aspx");
	/**
	 * Used twice for every request: as the key for encrypting Params, and as the prefix and suffix
	 * of the string that is signed. Changing it therefore changes both Params and Sign in every
	 * URL built here.
	 */
	public static final String KeyStr = "KEY_PLACEHOLDER";

	/**
	 * Each constant below is a server method name. It goes into the URL as the Method query
	 * parameter and into the signed string, so its exact spelling matters.
	 */
	public static String GetUseraddressList = "get.useraddress.list";// 用户收货地址列表
	public static String SetUseraddressAdd = "set.useraddress.add";// 用户收获地址添加
	public static String UpdateUseraddressAdd = "update.useraddress.add";// 用户收货地址修改
	public static String SetUseraddressList = "set.useraddress.list";// 用户收获地址删除
	public static String GetMediaClasslist = "get.media.classlist";// 新闻媒体分类
	public static String GetMediaComment = "get.media.comment";// 获取媒体点评---只获取1条数据
	public static String GetInstitutionsComment = "get.institutions.comment";// 获取机构点评---只获取1条数据
	public static String SetMediaComment = "set.media.comment";// 媒体\机构点评 真甲体验跟帖
														// 1.媒体中心 2.机构
	public static String SetInstitutionsComment = "set.institutions.comment";// 点评新闻机构跟帖
	public static String GetConponcheck = "get.coupon.check";// 购物券验证(商家机构获取会用户购物券验证,购物券使用)
	public static String SetConponcheck = "set.coupon.check";// 供货券验证(商家机构获取会用户购物券验证,购物券使用)
	public static String SmsSendcode = "set.sms.sendcode";// 短信验证码发送
	public static String SetMemberLogin = "set.member.login";// 会员登录验证
	public static String MemberRegister = "set.member.register";// 会员账户注册
	public static String GetNewsList = "get.news.list";// 新闻信息列表
	public static String GetNewsPicture = "get.news.picture";// 头条图片新闻
	public static String GetNextcolumnList = "get.nextcolumn.list";// 栏目列表
	public static String GetAtlasList = "get.atlas.list";// 获取图谱列表
	public static String GetAtlasDetial = "get.atlas.detial";// 图片详细信息
	public static String GetNewssDetial = "get.news.detial";// 新闻信息详细
	public static String SetNewsSupport = "set.news.support";// 点赞操作
	public static String GetLiveOnline = "get.live.online";// 获取文字頫道在線直播
	public static String GetDiscussList = "get.discuss.list";// 供货篇信息点评
	public static String GetLiveSpeak = "get.live.speak";// 访谈在线互动（当前直播在线互动（当访谈直播类型为文字直播时） 历史直播在线互动）
	public static String GetLiveDetial = "get.live.detial";
	public static String GetAdList = "get.ad.list";// 获取配置的广告信息
	public static String GetMemberActive = "get.member.active";// 会员认证信息
	public static String SetDiscussList = "set.discuss.list";
	public static String GetPlugList = "get.plug.list";// 棒的信息
	public static String GetGoodsList = "get.goods.list";// 专区列表
	public static String SetMemberSignin = "set.member.signrecord";// 签到记录
	public static String GetMemberSignin = "get.member.signin";// 获得签到信息
	public static String SetSourceAdd = "set.source.add";// 资讯信息发表 添加
	public static String SetPictureAdd = "set.picture.add";// 爆料随手拍 图片上传
	public static String SetLiveSupport = "set.live.support";// 支持/质疑
	public static String SetLiveSpeak = "set.live.speak";// 回复访谈
	public static String GetActiveList = "get.active.list";// 活动专区 2行数据
	public static String GetVideoDetial = "get.video.detial";// 视频频道
	public static String GetDrawLuck = "get.draw.lucky";// 幸运抽奖（详细）
	public static String SetLiveMasterspeak = "set.live.masterspeak";// 交流活动报名
	public static String SetMemberCollection = "set.member.collection";// 收藏
	public static String UpdateMemberCollection = "set.delete.collection";// 取消收藏
	public static String GetMembercollection = "get.member.collection";// 获取会员收藏的列表
	public static String GetMemberApplcollection = "get.member.applcollection";// 获取我的应用列表
	public static String SetMemberApplcollection = "set.member.applcollection";// 添加我的应用
	public static String UpdateMemberApplcollection = "update.member.applcollection";// 删除我的应用
	public static String SetMobilePushuser = "set.mobile.pushuser";// 移动推送注册
	public static String GetDrawUserlist = "get.draw.userlist";// 批发档期参与信息记录
	public static String SetDrawAddinfo = "set.draw.addinfo";// 中奖者填写信息
	public static String SetMemberOtherlogin = "set.member.otherlogin";// 第三方登录
	public static String UpdateMemberInformation = "set.member.information";// 修改会员信息
	public static String GetMobilePushmsg = "get.mobile.pushmsg";// 推送消息列表
	public static String GetMnewAboutorguide = "get.mnew.aboutorguide";// 应用指南/关于页面
	public static String SetMnewFeedback = "set.mnew.feedback";// 提交意见建议到后台
	public static String GetAreaList = "get.area.list";// 区域列表
	/* 商品相关 */
	public static String GetMerchantList = "get.merchant.list";// 商家列表
	public static String GetColumnTuanList = "get.goodsgroup.list";// 类型栏目列表
	public static String GetGoodsDetial = "get.goods.detial";// 商品详情
	public static String GetGoodsCommentList = "get.goodscomment.list";// 评论列表
	public static String SetGoodsCommentList = "set.goodscomment.list";// 评论
	public static String GetDeliveryWay = "get.delivery.way";// 配送列表
	public static String SetOrderCreate = "set.order.create";// 订单添加
	public static String GetOrderDetial = "get.order.detial";// 订单详情
	public static String TbPayuri = "get.tb.payuri";// 支付宝支付URI
	public static String OrderPay = "get.order.pay";// 支付成功信息反馈
	public static String GetMerchantDetial = "get.merchant.detial";// 商家详情
	public static String getMerchantTuanList = "get.merchanttuan.list";// 商家团购列表
	public static String GetMerchantcommendList = "get.merchantcommend.list";// 商家商品推荐列表
	public static String GetMerchantreplyList = "get.merchantreply.list";// 商家评论列表
	public static String SetMerchantRepley = "set.merchantreply.list";// 商家评论
	public static String SetMemberShopcollection = "set.member.shopcollection";// 商家电子券收藏
	public static String GetDrawList = "get.draw.list";// 获取批发列表
	public static String GetProjectDetial = "get.project.detial";// 获取专题信息
	public static String GetSourceDetial = "get.source.detial";// 资讯信息详细
	public static String SetMemberModifypwd = "set.member.modifypwd";// 修改密码
	public static String SetMemberRepwd = "set.member.repwd";// 忘记密码
	public static String GetAboutnewsList = "get.aboutnews.list";// 相关新闻列表
	public static String GetVoteList = "get.vote.list";// 获取投票列表
	public static String GetVoteDetial = "get.vote.detail";// 获取投票列表未投票
	public static String GetSurveylist = "get.survey.list";// 获取问卷列表
	public static String GetSurveydetial = "get.survey.detial";// 问卷调查
	public static String GetDrawDetail = "get.draw.detail";// 抽奖-具体商品-列表详细
	public static String GetDrawWinner = "get.draw.winner";// 版主推荐 8条 并且 可滚动
	public static String GetDrawShopdetail = "get.draw.shopdetail";// 电子券商家跳转
	public static String GetBbsList = "get.bbs.topiclist";// 论坛热贴
	public static String GetDrawAwarddetail = "get.draw.awarddetail";// 查看他人推荐抽奖详细
	public static String SetDiscussTop = "set.discuss.top";// 新闻信息点赞
	public static String OrderList = "get.order.list";// 商品订单列表
	/**
	 * Holds the same value as GetNextcolumnList, so both names send the same Method.
	 */
	public static String NextcolumnList = "get.nextcolumn.list";// 获取频道栏目


	public static String SetUserLogin = "set.user.login";// 正彰用户登陆
	public static String ShopclassList = "get.shopclass.list";// 商家类型
	public static String GetMobileVersion = "get.mobile.version";// 移动端版本
	/**
	 * Holds the same value as GetAreaList, so either name sends the same Method.
	 */
	public static String AreaList = "get.area.list";// 区域列表
	public static String UpdateMemberAppshop = "set.member.appshop";// 个体商家签到
	public static String GetMemberAppshop = "get.member.appshop";// 获取个体商家签到
	public static String SetMemberOtherRegister = "set.member.otherregister";// 第三方用户注册

	public static String GetShopCheck = "get.shop.check";// 获取电子券 商家-核销
	public static String setShopCheck = "set.shop.check";// 提交电子券 商家-核销
	public static String getMerchantOrderList = "get.merchant.orderlist";// 获取
																			// 商家-订单管理-订单列表

	public static String setOrderRefundApply = "set.order.refundapply";// 提交申请退单
	public static String SetDrawReceive = "set.draw.receive";// 查看他人推荐
	public static String GetMemberLevelinfo = "get.member.levelinfo";// 积分等级信息
	public static String GetGoodsgroupMore = "get.goodsgroup.more";// 商品活动列表获取更多
	public static String Upload_Audio = "set.audio.add";//音频上传更新
	public static String GetMemberScorelog = "get.member.scorelog";//我的M当
	public static String GetMemberIntegralrole = "get.member.integralrole";//我的M当
	public static String GetMemberInformation = "get.member.information";//小蜂信息获取
	public static String SetAdreadAdd = "set.adread.add";//广告次数记录
	public static String GetInteractList = "get.interact.list";//六同活动列表
	public static String GetInteractCommentList = "get.interact.commentlist";//活动跟帖获取
	public static String GetSourceList = "get.source.list";//视频列表
	public static String GetSourceCommentList = "get.source.commentlist";//视频评论
	public static String GetSourceShareList = "get.source.sharelist";//视频分享
	public static String GetSourcePraiseList = "get.source.praiselist";//视频点赞
	public static String SetInteractComment = "set.interact.commentadd";//添加跟帖
	public static String SetSourceComment = "set.source.commentadd";//视频评论新增
	public static String SetSourceSharePraise = "set.source.sharepraise";//点赞分享添加
	public static String GetInteractDetails = "get.interact.detial";//六同活动内容
	public static String SetInteractAdd = "set.interact.add";//存储需要解析的结构化数据
	public static String SetInteractList = "set.interact.list";//获取需要解析的结构化数据
	public static String GetInteractColumnlist = "get.interact.columnlist";//获取六同活动内容栏目列表
	public static String GetSourceFellows = "get.source.fellows";//获取视频关注列表
	public static String SetOrderDelete = "set.order.delete";//货单删除
	public static String GetInteractTopiclist = "get.interact.topiclist";//六同活动内容热评活动列表
	public static String GetInteractTopicDetail = "get.interact.topicdetail";//活动热评列表详细
	public static String GetHotsearchList = "get.hotsearch.list";//热门推荐
	public static String GetInteractNote = "get.interact.note";//互动笔记
	/**
	 * Builds url?Method=M&Params=P&Sign=S for the main server. For Method "get.news.list" the
	 * signed string is KeyStr + "Methodget.news.listParams" + P + KeyStr, handed to
	 * Algorithm.Md5Encrypt with the charset name GBK.
	 */
	private static final String GetUrl(String Method, String Params) throws Exception {
		String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");
		// Method and Params are appended as given, so the URL carries the same Params text that
		// went into the signed string.
		String dataUrl = url + "?Method=" + Method + "&Params=" + Params + "&Sign=" + Sign;
		 // The complete URL, including Params and Sign, is written to the app log at warning
		 // level.
		 App.getInstance().Log.w(dataUrl);
		return dataUrl;
	}

	/**
	 * 天气数据Url
	 * 
	 * @param city
	 *            城市
	 */
	public static String yahooWeather(String city) {
		// Builds a YQL forecast query for a city. Only the city is encoded here; the rest is
		// already percent-encoded text. For example, city "Wuhan" yields
		// ...text=%22Wuhan%22)%20and%20u=%22c%22&format=json&env=....
		StringBuilder result = new StringBuilder();
		result.append(System.getProperty("hbrb.weatherUrl", "https://query.yahooapis.com/v1/public/yql") + "?" + "q=select%20*%20from%20weather.forecast%20where%20"
				+ "woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20" + "text=%22");
		try {
			// URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent
			// escapes, so "New York" becomes New+York. If encoding failed the city would be left
			// out, but every Java platform must support UTF-8.
			result.append(URLEncoder.encode(city, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		result.append("%22)%20and%20u=%22c%22&format=json&env=store://datatables.org/alltableswithkeys");
		return result.toString();
	}

	/**
	 * Same steps as requestUrl, but aimed at bbsUrl. Any failure is logged and null is returned,
	 * so callers must check for null.
	 */
	public static String requestBBSUrl(String method, Object bean) {
		String url = null;
		try {
			// Logs the plain JSON at debug level before it is encrypted.
			App.getInstance().Log.d(JSON.toJSONString(bean));
			url = GetBBSUrl(method, Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
		} catch (Exception e) {
			App.getInstance().Log.e(e);
		}
		return url;
	}

	/**
	 * Signs exactly as GetUrl does; only the base address differs, so the same Method and Params
	 * give the same Sign on either server.
	 */
	private static final String GetBBSUrl(String Method, String Params) throws Exception {
		String Sign = Algorithm.Md5Encrypt(KeyStr + "Method" + Method + "Params" + Params + KeyStr, "GBK");
		String dataUrl = bbsUrl + "?Method=" + Method + "&Params=" + Params + "&Sign=" + Sign;
		 App.getInstance().Log.w(dataUrl);
		return dataUrl;
	}

	/**
	 * Serializes bean with fastjson, encrypts the JSON with KeyStr and builds the signed URL. Any
	 * exception from serialization, encryption or signing is logged and null is returned.
	 */
	public static String requestUrl(String method, Object bean) {
		String url = null;
		try {
			// Logs at info level here, unlike requestBBSUrl, which logs at debug level.
			App.getInstance().Log.i(JSON.toJSONString(bean));
			url = GetUrl(method, Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
		} catch (Exception e) {
			App.getInstance().Log.e(e);
		}
		return url;
	}

	/**
	 * Same as requestUrl, except the method name comes from bean.myAddr(), so each bean type
	 * chooses its own Method value.
	 */
	public static <T> String requestJsonUrl(BeanBase<T> bean) {
		String url = null;
		try {
			App.getInstance().Log.i(JSON.toJSONString(bean));
			// The whole bean, as fastjson serializes it, becomes the encrypted Params, so every
			// property fastjson writes from the bean is sent.
			url = GetUrl(bean.myAddr(), Algorithm.DesEncrypt(JSON.toJSONString(bean), KeyStr));
		} catch (Exception e) {
			App.getInstance().Log.e(e);
		}
		return url;
	}
}
