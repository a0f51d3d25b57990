// Stands in for the app's API servers: the Methods of network.GetData and the request beans'
// myAddr(), each tied to a collection of data.json or to a write.
package stubserver;

import static stubserver.Api.WRITES;
import static stubserver.Api.error;
import static stubserver.Api.fail;
import static stubserver.Api.get;
import static stubserver.Api.insert;
import static stubserver.Api.ok;
import static stubserver.Api.reply;
import static stubserver.Api.text;
import static stubserver.Api.userid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads name the request fields that filter (as the request beans call them, "=" where the
 * item calls it otherwise); writes change the collections so later reads return what was written.
 */
class Methods {

	static void register() {
		// news: columns, lists of each kind and their details
		get("get.nextcolumn.list", "columns").by("mobilecolumnid=parentid");
		get("get.news.list", "news").by("coulmntype", "articletype", "linktype", "iscommend", "istop")
				.search("searchkey", "tlilte", "notes", "seokeyword");
		get("get.news.picture", "banners").by("coulmntype");
		get("get.news.detial", "news").by("newsid").collect("newsid", 1);
		get("get.aboutnews.list", "news").as("newstitle=tlilte", "releasetime=updatetime", "source=newsorigin");
		get("get.atlas.list", "albums").by("coulmntype");
		get("get.atlas.detial", "atlasimages").by("albumid", "newsid").collect("newsid", 1);
		get("get.video.detial", "videos").by("videoid");
		get("get.live.online", "lives").by("livetype=LiveType").search("searchkey", "LiveName", "LiveIntroduce");
		get("get.live.detial", "lives").by("liveid=LiveID").collect("liveid", 1).as("liveid=LiveID",
				"livename=LiveName", "liveintroduce=LiveIntroduce", "liveimgage=liveimage",
				"livestarttime=LiveStartTime", "liveendtime=LiveEndTime", "livetype=LiveType",
				"onlinepeople=LiveOnlinePeople");
		get("get.live.speak", "livespeak").by("liveid");
		get("get.project.detial", "projects").by("projectid");
		get("get.discuss.list", "discuss").by("newsid").only("ishot");
		get("get.media.comment", "institutioncomments").by("infoid");
		get("get.institutions.comment", "institutioncomments").by("infoid");
		get("get.ad.list", "ads").by("adtype");
		get("get.hotsearch.list", "hotsearch").by("type");
		get("get.mobile.pushmsg", "pushmsgs");
		get("get.mobile.version", "versions");
		get("get.mnew.aboutorguide", "guides").by("aboutorguide=aboutorguidetype");
		// areas: without a parent asked for, the top level (the business areas of the shop lists)
		Api.Route areas = new Api.Route("areas").by("area=parentid");
		WRITES.put("get.area.list", (api, r) -> {
			JSONObject request = new JSONObject(new LinkedHashMap<String, Object>(r));
			request.put("area", text(r, "area") != null ? text(r, "area") : "0");
			return api.read(areas, request);
		});
		// shop: merchants, goods, comments, orders
		get("get.merchant.list", "merchants").by("coulmntype", "iscommend", "area")
				.search("searchkey", "name", "tag", "bewrite").sort((api, r) -> shopOrder(r, m -> m.getDoubleValue("starlevel"),
						m -> total(api, "goods", "msid", m.getString("id"), "buypeople")[0]));
		get("get.merchant.detial", "merchants").by("merchantid=id").collect("merchantid", 3).as("data=*");
		get("get.draw.shopdetail", "merchants").by("MerchantID=id").as("Id=id", "indexImg=img", "bewrite=description");
		get("get.shopclass.list", "shopclasses").by("headid=parentid");
		get("get.goods.list", "goods").by("merchantid=msid", "goodtype", "coulmntype")
				.search("searchkey", "name", "brandname", "mshopname", "intro").sort((api, r) -> shopOrder(r, g -> {
					double[] fen = total(api, "goodscomments", "subjectid", g.getString("id"), "fen");
					return fen[1] == 0 ? 0 : fen[0] / fen[1];
				}, g -> g.getDoubleValue("buypeople")));
		get("get.goods.detial", "goods").by("goodid=id").collect("goodid", 2)
				.as("indexpic=pics", "sid=msid", "sname=mshopname", "goodstype=goodtype", "actualbuynum=buypeople");
		get("get.merchanttuan.list", "goods").by("merchantid=msid")
				.as("img=pics", "GroupPrice=salePirce", "MarketPrice=marketPrice");
		get("get.merchantcommend.list", "goods").by("merchantid=msid").as("img=pics", "title=name");
		get("get.goodsgroup.list", "goodsgroups").by("coulmntype").sort((api, r) -> shopOrder(r,
				g -> api.find("merchants", "id", g.getString("msid")).getDoubleValue("starlevel"),
				g -> g.getJSONArray("products").stream().mapToDouble(p -> ((JSONObject) p).getDoubleValue("ActualBuyNum")).sum()));
		get("get.goodsgroup.more", "goodsgroups").by("coulmntype");
		get("get.goodscomment.list", "goodscomments").by("subjectid");
		get("get.merchantreply.list", "merchantreplies").by("merchantid");
		get("get.delivery.way", "deliveryways");
		get("get.order.list", "orders").by("userid", "ordertype", "orderstate", "orderid", "merchantid=mshopid");
		get("get.order.detial", "orders").by("orderid");
		get("get.shop.check", "shopchecks").by("merchantid");
		// life: activities, votes, surveys, draws, plug-ins
		get("get.active.list", "actives");
		get("get.vote.list", "votes");
		get("get.vote.detail", "votes").by("voteid");
		get("get.survey.list", "surveys");
		get("get.survey.detial", "surveys").by("themeid=ThemeID").as("themename=ThemeName", "themedate=surveyDate");
		get("get.draw.list", "draws");
		get("get.draw.detail", "draws").by("DrawId=drawid");
		get("get.draw.userlist", "drawusers").by("uid=userid");
		get("get.draw.awarddetail", "drawusers").by("awardid=winnerid");
		get("get.plug.list", "plugs");
		Draws.register();
		get("get.bbs.topiclist", "bbstopics").by("forumId=fid");
		// interaction: tips, shows, topics
		get("get.interact.columnlist", "interactcolumns");
		get("get.interact.list", "interacts").by("topicid", "sourcetype").search("searchkey", "title", "details");
		get("get.interact.detial", "interacts").by("sourceid").as("praisecount=Praisecount",
				"sharecount=Sharecount", "plnum=Commentcount", "viewimage=image");
		get("get.interact.commentlist", "interactcomments").by("sourceid");
		get("get.interact.topiclist", "topics").by("ishot").search("searchkey", "title", "details");
		get("get.interact.topicdetail", "topics").by("id");
		get("get.interact.note", "notes").by("notetype");
		get("get.source.list", "sources").by("sourcetype").search("searchkey", "title", "details");
		get("get.source.detial", "sources").by("sourceid");
		get("get.source.commentlist", "interactcomments").by("sourceid");
		get("get.source.sharelist", "shares").by("clueid=sourceid").is("operationtype", 1);
		get("get.source.praiselist", "shares").by("clueid=sourceid").is("operationtype", 2);
		get("get.source.fellows", "fellows").by("sourceid");
		// institutions and media
		get("get.media.classlist", "mediaclasses");
		Api.Route mediaList = get("get.media.list", "institutions").by("cid", "isrecommd=iscommend").search("name", "name");
		get("get.media.infolist", "institutioninfos").by("mediaid=institutionid");
		get("get.media.infodetail", "institutioninfos").by("infoid");
		get("get.institutions.classlist", "institutionclasses");
		get("get.institutions.fieldlist", "institutionfields");
		Api.Route institutionList = get("get.institutions.list", "institutions").by("cid", "ishot").search("name", "name");
		get("get.institutions.infolist", "institutioninfos").by("institutionid", "isrecommend");
		get("get.institutions.infodetail", "institutioninfos").by("infoid");
		get("get.institutions.questionclass", "questionclasses");
		get("get.institutions.questionlist", "questions").by("institutionid", "isrecommend", "userid");
		get("get.institutions.questiondetail", "questions").by("questionid");
		// member
		get("get.member.information", "members").by("userid");
		get("get.member.active", "members").by("userid");
		get("get.member.collection", "collections").by("userid", "collectiontype=connecttype");
		get("get.member.applcollection", "applcollections").by("userid");
		get("get.member.signin", "signins").by("userid");
		get("get.member.scorelog", "scorelog").by("userid", "type");
		get("get.member.integralrole", "integralroles");
		get("get.member.levelinfo", "levelinfo");
		get("get.member.appshop", "appshops").by("userid");
		get("get.useraddress.list", "addresses").by("userid");

		// writes that only store what they are sent
		insert("set.live.speak", "livespeak", "speakid", "speaktime", "livespeak=content");
		insert("set.live.masterspeak", "livespeak", "speakid", "speaktime", "livespeak=content");
		WRITES.put("set.goodscomment.list", (api, r) -> {
			JSONObject comment = api.insert(r, "goodscomments", "commid", "releasedtime");
			comment.putIfAbsent("realname", comment.get("username"));
			return ok("评价成功", userid(r));
		});
		insert("set.merchantreply.list", "merchantreplies", "commentid", "commenttime");
		insert("set.mnew.feedback", "feedback", "feedbackid", "addtime");
		insert("set.shop.check", "shopchecks", "checkid", "CheckTime");
		insert("set.member.applcollection", "applcollections", "applid", "addtime");
		for (String method : new String[] { "set.mobile.pushuser", "set.draw.addinfo", "set.draw.receive", "set.user.login" }) {
			insert(method, method, "logid", "addtime");
		}
		// a member praises a live once, for its red (praisetype 1) or blue side, and supports a speech once
		WRITES.put("set.live.praise", (api, r) -> {
			JSONObject live = api.find("lives", "LiveID", text(r, "liveid"));
			if (live == null || userid(r) == null) {
				return fail(live == null ? "直播不存在" : "请先登录");
			}
			if (!once(api, "set.live.praise", r, "liveid")) {
				return fail("您已经赞过了");
			}
			String count = "2".equals(text(r, "praisetype")) ? "BluePraiseCount" : "RedPraiseCount";
			live.put(count, String.valueOf(live.getIntValue(count) + 1));
			return ok("点赞成功", userid(r));
		});
		WRITES.put("set.live.support", (api, r) -> {
			JSONObject speech = api.find("livespeak", "speakid", text(r, "speakid"));
			if (speech == null || userid(r) == null) {
				return fail(speech == null ? "发言不存在" : "请先登录");
			}
			if (!once(api, "set.live.support", r, "speakid")) {
				return fail("您已经支持过了");
			}
			speech.put("supportnum", String.valueOf(speech.getIntValue("supportnum") + 1));
			return ok("支持成功", userid(r));
		});
		WRITES.put("update.member.applcollection", (api, r) -> {
			api.delete(r, "applcollections", "userid", "applid");
			return ok("删除成功", userid(r));
		});

		// institutions: a member's subscriptions mark the lists and make the subscribed page
		WRITES.put("get.institutions.list", (api, r) -> ordered(api, r, api.read(institutionList, r)));
		WRITES.put("get.media.list", (api, r) -> ordered(api, r, api.read(mediaList, r)));
		Api.Write subscribe = (api, r) -> {
			String id = text(r, "institutionid") != null ? text(r, "institutionid") : text(r, "mediaid");
			if (userid(r) == null || api.find("institutions", "id", id) == null) {
				return fail(userid(r) == null ? "请先登录" : "机构不存在");
			}
			JSONObject wanted = new JSONObject();
			wanted.put("userid", userid(r));
			wanted.put("institutionid", id);
			api.delete(wanted, "subscriptions", "userid", "institutionid");
			if ("1".equals(text(r, "type"))) {
				api.insert(wanted, "subscriptions", "subscriptionid", "addtime");
			}
			return ok("1".equals(text(r, "type")) ? "订阅成功" : "已取消订阅", userid(r));
		};
		WRITES.put("set.institutions.memberorder", subscribe);
		WRITES.put("set.media.userorder", subscribe);
		Api.Write subscribed = (api, r) -> {
			JSONObject reply = Api.reply(0);
			for (Object each : api.table("subscriptions")) {
				JSONObject subscription = (JSONObject) each;
				JSONObject institution = api.find("institutions", "id", subscription.getString("institutionid"));
				if (institution == null || !subscription.getString("userid").equals(userid(r))) {
					continue;
				}
				JSONObject group = new JSONObject(new LinkedHashMap<String, Object>());
				group.put("id", institution.get("id"));
				group.put("name", institution.get("name"));
				JSONArray information = new JSONArray();
				for (Object info : api.table("institutioninfos")) {
					JSONObject item = (JSONObject) info;
					if (institution.getString("id").equals(item.getString("institutionid"))) {
						JSONObject shown = new JSONObject(new LinkedHashMap<String, Object>());
						shown.put("infoid", item.get("infoid"));
						shown.put("infoname", item.get("title"));
						shown.put("times", item.get("releasetime"));
						shown.put("indeximg", item.get("indeximg"));
						information.add(shown);
					}
				}
				group.put("information", information);
				reply.getJSONArray("data").add(group);
			}
			reply.put("total", reply.getJSONArray("data").size());
			return reply;
		};
		WRITES.put("get.institutions.subscribe", subscribed);
		WRITES.put("get.media.subscribe", subscribed);
		Api.Write infoComment = (api, r) -> {
			api.insert(r, "institutioncomments", "commentid", "discusstime").put("parentcomment", new JSONArray());
			JSONObject info = api.find("institutioninfos", "infoid", text(r, "infoid"));
			if (info != null) {
				info.put("commentNum", String.valueOf(info.getIntValue("commentNum") + 1));
			}
			return ok("评论成功", userid(r));
		};
		WRITES.put("set.institutions.comment", infoComment);
		WRITES.put("set.media.comment", infoComment);
		WRITES.put("set.institutions.questionadd", (api, r) -> {
			if (text(r, "title") == null || text(r, "notes") == null) {
				return fail("请填写标题和内容");
			}
			JSONObject question = api.insert(r, "questions", "questionid", "releasetime", "description=notes",
					"realname=username");
			JSONObject field = api.find("institutionfields", "fieldid", text(r, "fieldid"));
			JSONObject kind = api.find("questionclasses", "cid", text(r, "questclassid"));
			question.put("filedname", field == null ? "" : field.get("classname"));
			question.put("classname", kind == null ? "" : kind.get("classname"));
			question.put("questionclassname", question.get("classname"));
			question.put("state", 0);
			question.put("stateinfo", "待回复");
			question.put("isrecommend", 0);
			question.put("commentnum", 0);
			question.put("answerdata", new JSONArray());
			return ok("提交成功", userid(r));
		});

		// member account
		WRITES.put("set.sms.sendcode", (api, r) -> {
			api.smsCodes.remove(text(r, "mobile"));
			// Every phone is given the same code, the fixed smsCode of data.json, and no text
			// message is sent; a sender of SMS codes texts a code to the phone, which this stub
			// never does.
			api.smsCodes.put(text(r, "mobile"), api.data.getString("smsCode"));
			// the screens that check a code themselves (forgotten password, phone) read it in userid
			return ok("验证码已发送", api.data.getIntValue("smsCode"));
		});
		WRITES.put("set.member.register", (api, r) -> {
			String mobile = text(r, "mobile");
			if (mobile == null || text(r, "code") == null || !text(r, "code").equals(api.smsCodes.get(mobile))) {
				return fail("验证码错误");
			}
			if (api.find("members", "userName", text(r, "username")) != null
					|| api.find("members", "usermobile", mobile) != null) {
				return fail("该用户已注册");
			}
			JSONObject member = newMember(api, text(r, "username"), mobile);
			member.put("password", text(r, "password"));
			member.put("nickname", r.getString("nickname") != null ? r.getString("nickname") : text(r, "username"));
			member.put("email", r.getString("email"));
			api.smsCodes.remove(mobile);
			return ok("注册成功", member.get("userid"));
		});
		WRITES.put("set.member.login", (api, r) -> {
			String name = text(r, "username");
			JSONObject member = api.find("members", "userName", name);
			if (member == null) {
				member = api.find("members", "usermobile", name);
			}
			if (member == null || text(r, "password") == null || !text(r, "password").equals(member.getString("password"))) {
				// ActivityLogin shows msg when verification is true and state is not 1
				return fail("用户名或密码错误");
			}
			return login(member, "登录成功");
		});
		WRITES.put("set.member.otherlogin", (api, r) -> {
			JSONObject member = api.find("members", "openid", text(r, "openid"));
			return member == null ? fail("请先绑定手机号") : login(member, "登录成功");
		});
		WRITES.put("set.member.otherregister", (api, r) -> {
			JSONObject member = api.find("members", "openid", text(r, "openid"));
			if (member == null) {
				member = newMember(api, text(r, "realname"), text(r, "usermobile"));
				member.put("openid", text(r, "openid"));
				member.put("portrait", text(r, "icon"));
			}
			return login(member, "登录成功");
		});
		WRITES.put("set.member.modifypwd", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || text(r, "oldpwd") == null || !text(r, "oldpwd").equals(member.getString("password"))) {
				return fail("原密码错误");
			}
			member.put("password", text(r, "newpwd"));
			return ok("密码已修改", member.get("userid"));
		});
		WRITES.put("set.member.repwd", (api, r) -> {
			// the reset names no phone: the code is the one texted last, to the member's phone
			String mobile = null;
			for (String sent : api.smsCodes.keySet()) {
				mobile = sent;
			}
			JSONObject member = api.find("members", "usermobile", mobile);
			if (member == null || !api.smsCodes.get(mobile).equals(text(r, "code"))) {
				return fail("验证码错误");
			}
			member.put("password", text(r, "newpwd"));
			api.smsCodes.remove(mobile);
			return ok("密码已重置", member.get("userid"));
		});
		WRITES.put("set.member.information", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null) {
				return fail("用户不存在");
			}
			for (Map.Entry<String, Object> field : r.entrySet()) {
				if (field.getValue() != null && !field.getKey().equals("userid")) {
					member.put(field.getKey(), field.getValue());
				}
			}
			member.put("portrait", r.get("headimage") != null ? r.get("headimage") : member.get("portrait"));
			member.put("usermobile", r.get("phone") != null ? r.get("phone") : member.get("usermobile"));
			return ok("修改成功", member.get("userid"));
		});
		WRITES.put("set.member.signrecord", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null) {
				return fail("请先登录");
			}
			String today = Api.now().substring(0, 10);
			for (Object each : api.table("signins")) {
				JSONObject signin = (JSONObject) each;
				if (member.getString("userid").equals(signin.getString("userid"))
						&& signin.getString("signtime").startsWith(today)) {
					return fail("今天已经签到过了");
				}
			}
			JSONObject signin = api.insert(r, "signins", "signid", "signtime", "userid=UserID");
			signin.put("SignInScore", "5");
			member.put("itegral", member.getIntValue("itegral") + 5);
			member.put("priceNum", member.getIntValue("priceNum") + 5); // the sign-in screen adds the score to the coins
			JSONObject reply = ok("签到成功", member.get("userid"));
			reply.getJSONArray("data").getJSONObject(0).put("SignInScore", "5");
			return reply;
		});
		WRITES.put("set.member.appshop", (api, r) -> {
			api.delete(r, "appshops", "userid");
			api.insert(r, "appshops", "appshopid", "addtime");
			// an application waits for review: the screen keeps the state it is answered
			JSONObject member = api.member(r);
			if (member != null) {
				member.put("appshopstate", 0);
			}
			JSONObject reply = ok("提交成功，请等待审核", userid(r));
			reply.getJSONArray("data").getJSONObject(0).put("state", 0);
			return reply;
		});

		// collections and support
		Api.Write collect = (api, r) -> {
			if ("1".equals(text(r, "ShareCollectType"))) {
				return ok("分享成功", userid(r));
			}
			if (userid(r) == null || "0".equals(userid(r))) {
				return fail("请先登录");
			}
			if (api.findCollection(userid(r), text(r, "connectid"), text(r, "connecttype")) != null) {
				return fail("已经收藏过了");
			}
			api.insert(r, "collections", "collectionid", "addtime");
			return ok("收藏成功", userid(r));
		};
		WRITES.put("set.member.collection", collect);
		WRITES.put("set.member.shopcollection", collect);
		WRITES.put("set.delete.collection", (api, r) -> api.delete(r, "collections", "userid", "connectid", "connecttype") > 0
				? ok("已取消收藏", userid(r)) : fail("没有收藏"));
		WRITES.put("set.news.support", (api, r) -> {
			JSONObject news = api.find("news", "newsid", text(r, "newsid"));
			if (news == null) {
				return fail("新闻不存在");
			}
			if (api.findSupport(userid(r), text(r, "newsid")) != null) {
				return fail("已经赞过了");
			}
			api.insert(r, "supports", "supportid", "addtime");
			news.put("supportnum", String.valueOf(news.getIntValue("supportnum") + 1));
			return ok("点赞成功", userid(r));
		});
		WRITES.put("set.discuss.list", (api, r) -> {
			if (text(r, "comment") == null || text(r, "comment").trim().isEmpty()) {
				return fail("评论内容不能为空");
			}
			JSONObject comment = api.insert(r, "discuss", "commentid", "discusstime");
			// a reply quotes the comment it answers
			JSONObject head = api.find("discuss", "commentid", text(r, "headid"));
			JSONArray quoted = new JSONArray();
			if (head != null) {
				quoted.add(Api.show(head, new LinkedHashMap<String, String>()));
			}
			comment.put("parentcomment", quoted);
			JSONObject news = api.find("news", "newsid", text(r, "newsid"));
			if (news != null) {
				news.put("plnum", news.getIntValue("plnum") + 1);
			}
			return ok("评论成功", userid(r));
		});
		WRITES.put("set.discuss.top", (api, r) -> {
			JSONObject comment = api.find("discuss", "commentid", text(r, "commendid"));
			if (comment == null) {
				return fail("评论不存在");
			}
			comment.put("support", comment.getIntValue("support") + 1);
			return ok("点赞成功", userid(r));
		});

		// interaction: tips (sources) and shows (interacts) are clues of one id space, newest first;
		// comments, praises and shares name a clue by its id
		WRITES.put("set.source.add", (api, r) -> {
			if (userid(r) == null || text(r, "details") == null) {
				return fail(userid(r) == null ? "请先登录" : "请填写报料内容");
			}
			JSONObject clue = newClue(api, r, "sources");
			clue.putIfAbsent("sourcetype", 3);
			clue.put("image", text(r, "images") == null ? "" : text(r, "images"));
			clue.put("video", text(r, "videos") == null ? "" : text(r, "videos"));
			clue.put("audio", text(r, "audios") == null ? "" : text(r, "audios"));
			clue.put("plnum", 0);
			clue.put("cluestate", 0);
			return ok("报料成功，请等待审核", userid(r));
		});
		WRITES.put("set.interact.add", (api, r) -> {
			if (userid(r) == null || (text(r, "details") == null && text(r, "images") == null)) {
				return fail(userid(r) == null ? "请先登录" : "请填写内容或添加图片");
			}
			JSONObject clue = newClue(api, r, "interacts");
			clue.put("datetime", clue.get("addtime"));
			clue.put("image", parts(text(r, "images")));
			JSONArray topics = new JSONArray();
			for (Object id : parts(text(r, "topicid"))) {
				JSONObject topic = api.find("topics", "id", (String) id);
				if (topic != null) {
					JSONObject named = new JSONObject(new LinkedHashMap<String, Object>());
					named.put("topicid", id);
					named.put("topicname", topic.getString("title"));
					topics.add(named);
					topic.put("discusscount", topic.getIntValue("discusscount") + 1);
				}
			}
			clue.put("topics", topics);
			clue.put("Praisecount", 0);
			clue.put("Sharecount", 0);
			clue.put("Commentcount", 0);
			return ok("发布成功", userid(r));
		});
		WRITES.put("set.interact.list", (api, r) -> api.delete(r, "interacts", "sourceid", "releaseuid=userid") > 0
				? ok("删除成功", text(r, "releaseuid")) : fail("只能删除自己发布的内容"));
		Api.Write comment = (api, r) -> {
			JSONObject clue = clue(api, text(r, "clueid"));
			if (clue == null || text(r, "comment") == null) {
				return fail(clue == null ? "内容不存在" : "评论不能为空");
			}
			JSONObject added = api.insert(r, "interactcomments", "commentid", "commenttime", "sourceid=clueid");
			api.table("interactcomments").remove(added);
			api.table("interactcomments").add(0, added);
			JSONObject head = api.find("interactcomments", "commentid", text(r, "headid"));
			added.put("bereply", head == null ? "" : head.getString("username"));
			String count = clue.containsKey("Commentcount") ? "Commentcount" : "plnum";
			clue.put(count, clue.getIntValue(count) + 1);
			return ok("评论成功", userid(r));
		};
		WRITES.put("set.interact.commentadd", comment);
		WRITES.put("set.source.commentadd", comment);
		WRITES.put("set.source.sharepraise", (api, r) -> {
			JSONObject clue = clue(api, text(r, "clueid"));
			boolean praise = "2".equals(text(r, "operationtype"));
			if (clue == null || (praise && (userid(r) == null || "0".equals(userid(r))))) {
				return fail(clue == null ? "内容不存在" : "请先登录");
			}
			if (praise && praised(api, userid(r), clue.getString("sourceid"))) {
				JSONObject done = fail("您已经赞过了");
				done.getJSONArray("data").getJSONObject(0).put("state", 2);
				return done;
			}
			api.insert(r, "shares", "shareid", "addtime", "sourceid=clueid", "userName=username");
			String count = praise ? "Praisecount" : "Sharecount";
			clue.put(count, clue.getIntValue(count) + 1);
			return ok(praise ? "点赞成功" : "分享成功", userid(r));
		});

		// addresses
		WRITES.put("set.useraddress.add", (api, r) -> {
			JSONObject address = api.insert(r, "addresses", "uaid", null, "userid=uid", "phone=mobilephone");
			keepOneDefault(api, address);
			return ok("添加成功", address.get("userid"));
		});
		WRITES.put("update.useraddress.add", (api, r) -> {
			JSONObject address = api.find("addresses", "uaid", text(r, "uaid"));
			if (address == null) {
				return fail("地址不存在");
			}
			for (Map.Entry<String, Object> field : r.entrySet()) {
				if (field.getValue() != null && !field.getKey().equals("uid")) {
					address.put(field.getKey(), field.getValue());
				}
			}
			address.put("phone", address.get("mobilephone"));
			keepOneDefault(api, address);
			return ok("修改成功", address.get("userid"));
		});
		WRITES.put("set.useraddress.list", (api, r) -> api.delete(r, "addresses", "uaid") > 0
				? ok("删除成功", null) : fail("地址不存在"));

		// orders and payment: payment is never confirmed, so orders stay unpaid
		WRITES.put("set.order.create", (api, r) -> {
			JSONArray products = r.get("products") instanceof JSONArray ? r.getJSONArray("products")
					: JSON.parseArray(String.valueOf(r.get("products")));
			JSONArray items = new JSONArray();
			BigDecimal amount = BigDecimal.ZERO;
			for (Object each : products == null ? new JSONArray() : products) {
				JSONObject product = (JSONObject) each;
				JSONObject goods = api.find("goods", "id", product.getString("productid"));
				if (goods == null) {
					return fail("商品不存在");
				}
				int count = Math.max(1, product.getIntValue("quetity"));
				JSONObject item = new JSONObject(new LinkedHashMap<String, Object>());
				item.put("ProductID", goods.getString("id"));
				item.put("ProductName", goods.getString("name"));
				item.put("ProductPic", goods.getString("pics"));
				item.put("BuyCount", String.valueOf(count));
				// gold goods are priced in coins
				item.put("actualprice", goods.getString("4".equals(goods.getString("goodtype")) ? "Integral" : "salePirce"));
				items.add(item);
				amount = amount.add(new BigDecimal(goods.getString("salePirce")).multiply(new BigDecimal(count)));
			}
			if (items.isEmpty()) {
				return fail("没有商品");
			}
			// gold goods are paid in coins, taken from the member when the order is made
			int coins = 0;
			for (Object each : products) {
				JSONObject goods = api.find("goods", "id", ((JSONObject) each).getString("productid"));
				coins += "4".equals(goods.getString("goodtype"))
						? goods.getIntValue("Integral") * Math.max(1, ((JSONObject) each).getIntValue("quetity")) : 0;
			}
			JSONObject buyer = api.member(r);
			if (coins > 0 && (buyer == null || buyer.getIntValue("priceNum") < coins)) {
				return fail("金币不足");
			}
			if (coins > 0) {
				buyer.put("priceNum", buyer.getIntValue("priceNum") - coins);
				goldLog(api, buyer, "金币兑换", -coins, items.getJSONObject(0).getString("ProductName"));
			}
			String total = amount.setScale(2).toPlainString();
			JSONObject order = api.insert(r, "orders", "orderid", "createtime", "mshopid=merchantid",
					"Receivename=receivename", "Receiveaddress=receiveaddress", "Receivemobile=usermobile",
					"Paycode=paycode", "Shippingcode=deliverycode");
			order.put("orderid", "SO" + order.get("orderid"));
			order.put("orderItem", items);
			order.put("productamount", total);
			order.put("freight", "0.00");
			order.put("orderamount", total);
			order.put("orderstate", 0);
			order.put("shippingstate", 0);
			order.put("paystate", 0);
			JSONObject created = ok("下单成功", userid(r)).getJSONArray("data").getJSONObject(0);
			created.put("orderid", order.get("orderid"));
			created.put("orderamount", total);
			created.put("orderfreight", "0.00");
			return reply(created);
		});
		WRITES.put("set.order.delete", (api, r) -> api.delete(r, "orders", "orderid", "userid") > 0
				? ok("删除成功", userid(r)) : fail("订单不存在"));
		WRITES.put("set.order.refundapply", (api, r) -> {
			JSONObject order = api.find("orders", "orderid", text(r, "orderId"));
			if (order == null) {
				return fail("订单不存在");
			}
			order.put("orderstate", -3);
			return ok("退单申请已提交", userid(r));
		});
		WRITES.put("get.tb.payuri", (api, r) -> {
			JSONObject order = api.find("orders", "orderid", text(r, "ordersid"));
			if (order == null) {
				return error("订单不存在");
			}
			JSONObject pay = new JSONObject(new LinkedHashMap<String, Object>());
			pay.put("out_trade_no", order.get("orderid"));
			pay.put("total_fee", order.get("orderamount"));
			pay.put("subject", order.getJSONArray("orderItem").getJSONObject(0).get("ProductName"));
			pay.put("body", order.getJSONArray("orderItem").getJSONObject(0).get("ProductName"));
			pay.put("notify_url", api.host + "pay/notify");
			pay.put("partner", "");
			pay.put("seller", "");
			pay.put("privateKey", SIGNING_KEY);
			pay.put("mysign", "");
			return reply(pay);
		});
		WRITES.put("get.order.pay", (api, r) -> api.find("orders", "orderid", text(r, "orderid")) == null
				? fail("订单不存在") : fail("订单未支付"));
		// a merchant's orders, a row a goods line, by goods and by state (100: all)
		WRITES.put("get.merchant.orderlist", (api, r) -> {
			JSONArray rows = new JSONArray();
			for (Object each : api.table("orders")) {
				JSONObject order = (JSONObject) each;
				String state = text(r, "orderstate");
				if (!order.getString("mshopid").equals(text(r, "merchantid"))
						|| state != null && !"100".equals(state) && !state.equals(order.getString("orderstate"))) {
					continue;
				}
				for (Object line : order.getJSONArray("orderItem")) {
					JSONObject item = (JSONObject) line;
					if (text(r, "goodsid") == null || text(r, "goodsid").equals(item.getString("ProductID"))) {
						JSONObject row = new JSONObject(new LinkedHashMap<String, Object>());
						row.put("ordersid", order.get("orderid"));
						row.put("orderstime", order.get("createtime"));
						row.put("statusid", order.get("orderstate"));
						row.put("goodsid", item.get("ProductID"));
						row.put("ProductName", item.get("ProductName"));
						row.put("ProductPic", item.get("ProductPic"));
						row.put("actualprice", item.get("actualprice"));
						row.put("BuyCount", item.get("BuyCount"));
						rows.add(row);
					}
				}
			}
			JSONObject reply = Api.reply(rows.size());
			reply.getJSONArray("data").addAll(rows);
			return reply;
		});
		// coupons of paid orders, checked and used at their merchant
		WRITES.put("get.coupon.check", (api, r) -> {
			JSONObject coupon = coupon(api, r);
			if (coupon == null) {
				return fail("消费券不存在");
			}
			JSONObject order = api.find("orders", "orderid", coupon.getString("orderid"));
			if (order != null && order.getIntValue("Isuse") == 1) {
				return fail("消费券已使用");
			}
			JSONObject checked = ok("验证成功", null);
			checked.getJSONArray("data").getJSONObject(0).put("goodsname", coupon.get("goodsname"));
			checked.getJSONArray("data").getJSONObject(0).put("goodsprices", coupon.get("goodsprices"));
			return checked;
		});
		WRITES.put("set.coupon.check", (api, r) -> {
			JSONObject coupon = coupon(api, r);
			if (coupon == null || !coupon.getString("pwd").equals(text(r, "pwd"))) {
				return fail("消费券或密码错误");
			}
			JSONObject order = api.find("orders", "orderid", coupon.getString("orderid"));
			if (order == null || order.getIntValue("Isuse") == 1) {
				return fail("消费券已使用");
			}
			order.put("Isuse", 1);
			return ok("使用成功", null);
		});
		// reading an ad earns gold
		WRITES.put("set.adread.add", (api, r) -> {
			api.insert(r, "set.adread.add", "logid", "addtime");
			JSONObject reader = api.member(r);
			if (reader == null) {
				return ok("提交成功", null);
			}
			reader.put("priceNum", reader.getIntValue("priceNum") + 2);
			goldLog(api, reader, "阅读广告", 2, "阅读广告得金币");
			JSONObject read = ok("提交成功", reader.get("userid"));
			read.getJSONArray("data").getJSONObject(0).put("gift", "+2金币");
			return read;
		});

		// uploads: the file sent is kept and served at the address the reply names (StubServer.uploaded)
		WRITES.put("set.picture.add", (api, r) -> {
			String path = api.host + "img/upload" + api.nextId("uploads", "uploadid") + ".png";
			api.insert(r, "uploads", "uploadid", "addtime").put("path", path);
			JSONObject picture = ok("上传成功", null);
			picture.getJSONArray("data").getJSONObject(0).put("path", path);
			picture.getJSONArray("data").getJSONObject(0).put("spath", path);
			return picture;
		});
		WRITES.put("set.audio.add", (api, r) -> {
			String url = api.host + "media/audio" + api.nextId("uploads", "uploadid") + ".amr";
			api.insert(r, "uploads", "uploadid", "addtime").put("path", url);
			JSONObject audio = ok("上传成功", null);
			audio.getJSONArray("data").getJSONObject(0).put("url", url);
			audio.getJSONArray("data").getJSONObject(0).put("spath", url);
			return audio;
		});
	}

	/** A new clue at the head of its table, with an id that neither sources nor interacts use. */
	static JSONObject newClue(Api api, JSONObject request, String table) {
		int id = Math.max(api.nextId("sources", "sourceid"), api.nextId("interacts", "sourceid"));
		JSONObject clue = api.insert(request, table, "sourceid", "addtime");
		clue.put("sourceid", id);
		api.table(table).remove(clue);
		api.table(table).add(0, clue);
		return clue;
	}

	static JSONObject clue(Api api, String sourceid) {
		JSONObject clue = api.find("interacts", "sourceid", sourceid);
		return clue != null ? clue : api.find("sources", "sourceid", sourceid);
	}

	/** Whether the member praised the clue (operationtype 2). */
	static boolean praised(Api api, String userid, String sourceid) {
		for (Object each : api.table("shares")) {
			JSONObject share = (JSONObject) each;
			if (userid != null && userid.equals(share.getString("userid")) && sourceid.equals(share.getString("sourceid"))
					&& "2".equals(share.getString("operationtype"))) {
				return true;
			}
		}
		return false;
	}

	/** Stores the member's request unless the member sent one for the same item (field) before. */
	static boolean once(Api api, String table, JSONObject r, String field) {
		for (Object each : api.table(table)) {
			JSONObject done = (JSONObject) each;
			if (userid(r).equals(done.getString("userid")) && text(r, field).equals(done.getString(field))) {
				return false;
			}
		}
		api.insert(r, table, "logid", "addtime");
		return true;
	}

	/**
	 * The shop lists' orders, ordertype as ViewRight offers them: 1 离我最近 (from the request's lat/lng
	 * when it sends a position, else the item's distance), 2 好评优先 and 3 人气最高 (the most first);
	 * 0 智能排序 keeps the table's order.
	 */
	static java.util.Comparator<JSONObject> shopOrder(JSONObject r, java.util.function.ToDoubleFunction<JSONObject> rating,
			java.util.function.ToDoubleFunction<JSONObject> popularity) {
		double lat = text(r, "lat") == null ? 0 : Double.parseDouble(text(r, "lat"));
		double lng = text(r, "lng") == null ? 0 : Double.parseDouble(text(r, "lng"));
		switch (Api.number(r, "ordertype", 0)) {
		case 1:
			return java.util.Comparator.comparingDouble(item -> lat == 0 && lng == 0 ? item.getDoubleValue("distance")
					: Math.hypot(item.getDoubleValue("latitude") - lat,
							(item.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat))));
		case 2:
			return java.util.Comparator.comparingDouble(rating).reversed();
		case 3:
			return java.util.Comparator.comparingDouble(popularity).reversed();
		default:
			return null;
		}
	}

	/** The sum of a field over a table's items whose key is the value, and their number. */
	static double[] total(Api api, String table, String key, String value, String field) {
		double[] total = new double[2];
		for (Object each : api.table(table)) {
			JSONObject item = (JSONObject) each;
			if (value.equals(item.getString(key))) {
				total[0] += item.getDoubleValue(field);
				total[1]++;
			}
		}
		return total;
	}

	/** "a,b" as ["a", "b"]; null or "" as []. */
	static JSONArray parts(String list) {
		JSONArray parts = new JSONArray();
		for (String part : list == null ? new String[0] : list.split(",")) {
			if (!part.trim().isEmpty()) {
				parts.add(part.trim());
			}
		}
		return parts;
	}

	/** isorder: whether the asking member subscribed to each institution of the list. */
	static JSONObject ordered(Api api, JSONObject r, JSONObject reply) {
		for (Object each : reply.getJSONArray("data")) {
			JSONObject institution = (JSONObject) each;
			int order = 0;
			for (Object subscription : api.table("subscriptions")) {
				JSONObject s = (JSONObject) subscription;
				if (s.getString("userid").equals(userid(r)) && s.getString("institutionid").equals(institution.getString("id"))) {
					order = 1;
				}
			}
			institution.put("isorder", order);
		}
		return reply;
	}

	static JSONObject newMember(Api api, String name, String mobile) {
		JSONObject member = new JSONObject(new LinkedHashMap<String, Object>());
		member.put("userid", api.nextId("members", "userid"));
		member.put("userName", name);
		member.put("usermobile", mobile);
		member.put("portrait", api.host + "img/avatar.png");
		member.put("userlevel", 1);
		member.put("itegral", 0);
		member.put("minintegral", 0);
		member.put("maxintegral", 100);
		member.put("type", 0);
		member.put("appshopstate", -1); // has not asked to be a merchant
		api.table("members").add(member);
		return member;
	}

	static JSONObject login(JSONObject member, String msg) {
		JSONObject user = Api.show(member, new LinkedHashMap<String, String>());
		user.put("Locke", member.get("nickname")); // the app keeps the nickname it sends as nickname under Locke
		user.put("state", 1);
		user.put("msg", msg);
		return reply(user);
	}

	/** The key the app signs the payment with (PKCS8, base64); made at start, good for nothing else. */
	static final String SIGNING_KEY;
	static {
		try {
			java.security.KeyPairGenerator keys = java.security.KeyPairGenerator.getInstance("RSA");
			keys.initialize(1024);
			SIGNING_KEY = java.util.Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded());
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static JSONObject coupon(Api api, JSONObject request) {
		JSONObject coupon = api.find("coupons", "sn", text(request, "sn"));
		return coupon != null && coupon.getString("merchantid").equals(text(request, "merchantid")) ? coupon : null;
	}

	/** A line of the member's gold log (scorelog type 1). */
	static void goldLog(Api api, JSONObject member, String source, int score, String note) {
		JSONObject log = new JSONObject(new LinkedHashMap<String, Object>());
		log.put("ID", api.nextId("scorelog", "ID"));
		log.put("userid", member.get("userid"));
		log.put("type", 1);
		log.put("Source", source);
		log.put("Score", score);
		log.put("Note", note);
		log.put("usetime", Api.now());
		api.table("scorelog").add(log);
	}

	static void keepOneDefault(Api api, JSONObject address) {
		if (!"1".equals(address.getString("isDefault"))) {
			return;
		}
		for (Object each : api.table("addresses")) {
			JSONObject other = (JSONObject) each;
			if (other != address && address.getString("userid").equals(other.getString("userid"))) {
				other.put("isDefault", 0);
			}
		}
	}
}
