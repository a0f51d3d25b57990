// Stands in for the 6.x generation's API: what cmj.baselibrary.network.api.ApiClient, ApiAdClient and
// ApiMallClient send to RetrofitClient.BASE_URL, dotted methods such as news.content.list. It answers
// from the same data.json as Api (the same news, members, institutions, shows and comments), under the
// names the cmj.baselibrary.data.result classes read, in the BaseResult/BaseArrayResult shape.
package stubserver;

import static stubserver.Api.text;
import static stubserver.Api.userid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies are {state, msg, gift, data}: state 1 done, 0 refused with the reason in msg; a list that
 * finds nothing answers 0 "暂无数据", which the screens take for their empty state. The request
 * classes send int fields they leave unset as 0, so a 0 filters nothing (userid 0 is a guest), except
 * in reads marked zero. Lists of a member's own things refuse guests.
 */
class Cmj {
	/** ApiClient.getParamsAndSign's key: Params is DES of the URL-encoded JSON, Sign MD5 (UTF-8). */
	static final String KEY = "SIGN_KEY";

	interface Shape {
		void apply(Api api, JSONObject request, JSONObject item);
	}

	static class Read {
		final Api.Route route;
		final Shape shape;
		boolean zero;
		boolean own;

		Read(Api.Route route, Shape shape) {
			this.route = route;
			this.shape = shape;
		}
	}

	static final Map<String, Read> READS = new HashMap<>();
	static final Map<String, Api.Write> WRITES = new HashMap<>();

	static final String[] NEWS = { "title=tlilte", "releasetime=updatetime", "categoryid=coulmntype",
			"clicknum=clickNum", "commentnum=plnum", "shareurl=url", "id=newsid" };
	static final String[] COMMENT = { "userlocke=username", "headimg=portrait", "bodys=comment", "addtime=discusstime" };
	static final String[] REPLY = { "userlocke=username", "locke=username", "headimg=portrait", "bodys=comment",
			"content=comment", "addtime=commenttime" };
	static final String[] SHOW = { "showid=sourceid", "headimg=portrait", "praisenum=Praisecount",
			"commentnum=Commentcount" };
	static final String[] AGENCY = { "ayid=id", "ayname=name" };
	static final String[] MEMBER = { "account=usermobile", "locke=nickname", "headimg=portrait", "sex=usersex",
			"glevel=userlevel", "gold=priceNum" };
	static final String[] LIVE = { "liveid=LiveID", "title=LiveName", "begintime=LiveStartTime",
			"endtime=LiveEndTime", "livetype=LiveType", "livestate=LiveState", "istoday=IsToday",
			"bannerimg=liveimage", "mainimg=liveimage", "notes=LiveIntroduce", "actualpeople=LiveOnlinePeople",
			"totalpeople=LiveOnlinePeople", "nickname=MGNickName", "headimage=HeadImage", "intro=LiveIntroduce" };

	static final Read BANNERS = new Read(new Api.Route("banners").by("cateid=coulmntype"), null);
	static final Read MEMBERS = new Read(new Api.Route("members").as(MEMBER), (api, r, m) -> {
		m.put("referralcode", "ZS" + m.getString("userid"));
		m.put("referralurl", api.host + "page/invite?code=ZS" + m.getString("userid"));
	});

	static {
		register();
	}

	static JSONObject answer(Api api, String method, JSONObject request) {
		Api.Write write = WRITES.get(method);
		if (write != null) {
			return write.handle(api, request);
		}
		Read read = READS.get(method);
		return read == null ? refused("未知的接口: " + method) : read(api, read, request);
	}

	/** Method, Params and Sign as ApiClient.getParamsAndSign writes them: the sign checked, Params decoded. */
	static JSONObject answer(Api api, Map<String, String> query) {
		String method = query.get("Method");
		String params = query.get("Params");
		String sign = query.get("Sign");
		try {
			if (method == null || params == null || sign == null) {
				return refused("缺少 Method、Params 或 Sign");
			}
			if (!sign.equalsIgnoreCase(ApiCodec.expectedSign(method, params, KEY, "UTF-8"))) {
				return refused("签名错误");
			}
			JSONObject request = JSON.parseObject(URLDecoder.decode(ApiCodec.decodeParams(params, KEY), "UTF-8"));
			synchronized (api) {
				return answer(api, method, request == null ? new JSONObject() : request);
			}
		} catch (Exception e) {
			return refused("请求无法解读: " + e);
		}
	}

	static JSONObject read(Api api, Read read, JSONObject r) {
		JSONObject request = new JSONObject(new LinkedHashMap<String, Object>(r));
		for (Iterator<Map.Entry<String, Object>> it = request.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Object> field = it.next();
			if ("0".equals(String.valueOf(field.getValue())) && (!read.zero || field.getKey().equals("userid"))) {
				it.remove();
			}
		}
		if (read.own && api.member(request) == null) {
			return refused("请先登录");
		}
		JSONArray data = api.read(read.route, request).getJSONArray("data");
		for (Object item : data) {
			tidy((JSONObject) item, read.route.aliases);
			if (read.shape != null) {
				read.shape.apply(api, request, (JSONObject) item);
			}
		}
		return list(data);
	}

	static JSONArray rows(Api api, Read read, JSONObject request) {
		return read(api, read, request).getJSONArray("data");
	}

	static Api.Route get(String method, String collection) {
		return get(method, collection, null);
	}

	static Api.Route get(String method, String collection, Shape shape) {
		Read read = new Read(new Api.Route(collection), shape);
		READS.put(method, read);
		return read.route;
	}

	/** A read of the member's own things: guests are refused. */
	static Api.Route own(String method, String collection, Shape shape) {
		Api.Route route = get(method, collection, shape);
		READS.get(method).own = true;
		return route.by("userid");
	}

	// ---- replies

	static JSONObject reply(int state, String msg, JSONArray data) {
		JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
		reply.put("state", state);
		reply.put("msg", msg);
		reply.put("gift", "");
		reply.put("data", data);
		return reply;
	}

	static JSONObject list(JSONArray data) {
		return data.isEmpty() ? reply(0, "暂无数据", data) : reply(1, "", data);
	}

	static JSONObject one(JSONObject item) {
		JSONArray data = new JSONArray();
		data.add(item);
		return reply(1, "", data);
	}

	static JSONObject done(String msg) {
		return reply(1, msg, new JSONArray());
	}

	static JSONObject refused(String msg) {
		return reply(0, msg, new JSONArray());
	}

	/** The hbrb API's write of the same thing, its state and msg told the 6.x way. */
	static JSONObject hbrb(Api api, String method, JSONObject request) {
		JSONObject state = Api.WRITES.get(method).handle(api, request).getJSONArray("data").getJSONObject(0);
		return state.getIntValue("state") == 1 ? done(state.getString("msg")) : refused(state.getString("msg"));
	}

	static JSONObject with(JSONObject request, String... pairs) {
		JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(request));
		for (String pair : pairs) {
			String[] parts = pair.split("=");
			copy.put(parts[0], request.get(parts[1]));
		}
		return copy;
	}

	/** fastjson matches names whatever their case: a field named as a shown one but for case (Locke) goes. */
	static void tidy(JSONObject item, Map<String, String> aliases) {
		for (String shown : aliases.keySet()) {
			item.keySet().removeIf(key -> key.equalsIgnoreCase(shown) && !key.equals(shown));
		}
	}

	static JSONObject member(Api api, JSONObject member) {
		JSONObject shown = Api.show(member, MEMBERS.route.aliases);
		tidy(shown, MEMBERS.route.aliases);
		MEMBERS.shape.apply(api, null, shown);
		return shown;
	}

	static boolean has(Api api, String table, String... pairs) {
		JSONObject wanted = new JSONObject();
		String[] keys = new String[pairs.length];
		for (int i = 0; i < pairs.length; i++) {
			String[] parts = pairs[i].split("=", 2);
			wanted.put(parts[0], parts[1]);
			keys[i] = parts[0];
		}
		for (Object each : api.table(table)) {
			boolean same = true;
			for (String key : keys) {
				same &= wanted.getString(key).equals(((JSONObject) each).getString(key));
			}
			if (same) {
				return true;
			}
		}
		return false;
	}

	static String code(JSONObject r) {
		return text(r, "usermobile") != null ? text(r, "usermobile") : text(r, "mobile");
	}

	/** The texted code is checked and spent. */
	static boolean texted(Api api, String mobile, String code) {
		return mobile != null && code != null && code.equals(api.smsCodes.remove(mobile));
	}

	static void count(JSONObject item, String field, int by) {
		if (item != null) {
			item.put(field, item.getIntValue(field) + by);
		}
	}

	static void register() {
		news();
		member();
		square();
		government();
		shop();
	}

	static void news() {
		Shape news = (api, r, n) -> {
			JSONObject cate = api.find("cates", "cateid", n.getString("coulmntype"));
			n.put("catename", cate == null ? "" : cate.get("catename"));
			// the shared table holds the older generation's link types (2 live, 3 video, 4 vote, 5 survey): the
			// 6.x numbers open a live (4) or a video (5) by connectid and a vote or survey as news; the label names the type
			int link = n.getIntValue("linktype");
			n.put("linktype", link == 2 ? 4 : link == 3 ? 5 : link == 4 || link == 5 ? 1 : link);
			n.put("articletype", link == 2 ? "直播" : link == 3 ? "视频" : link == 6 ? "图集" : link == 8 ? "专题" : "");
			JSONObject video = link == 3 ? api.find("videos", "videoid", n.getString("connectid")) : null;
			n.put("connecturl", video == null ? null : video.get("videourl"));
		};
		get("app.system.getversion", "versions").by("mobiletype").as("downurl=url");
		get("news.content.dropkeyword", "news").search("searchkey", "tlilte").as("keyword=tlilte");
		get("news.content.catelist", "cates").by("cateid=parentid");
		READS.get("news.content.catelist").zero = true;
		get("news.content.list", "news", news).by("coulmntype", "place").only("istop", "iscommend")
				.search("searchkey", "tlilte", "notes").as(NEWS);
		READS.put("news.content.getlist", READS.get("news.content.list"));
		WRITES.put("news.content.placelist", (api, r) -> {
			JSONArray data = new JSONArray();
			data.add(rows(api, BANNERS, r));
			return list(data.getJSONArray(0).isEmpty() ? new JSONArray() : data);
		});
		WRITES.put("news.content.indexplace", (api, r) -> {
			JSONArray data = new JSONArray();
			data.add(rows(api, BANNERS, new JSONObject()));
			data.add(rows(api, READS.get("news.content.list"), JSON.parseObject("{\"istop\":1}")));
			return list(data);
		});
		get("news.content.bottomplace", "bottomplaces");
		get("news.content.getdetail", "news", (api, r, n) -> {
			news.apply(api, r, n);
			n.put("iscollection", has(api, "favourites", "userid=" + userid(r), "connid=" + n.get("newsid"), "conntype=0") ? 1 : 0);
			n.put("relatenews", new JSONArray());
			n.put("issupport", api.findSupport(userid(r), n.getString("newsid")) != null ? 1 : 0);
			if (api.member(r) != null) {
				// the history holds a news once, the latest read first
				api.delete(with(r, "connid=newsid"), "readlogs", "userid", "connid");
				JSONObject log = api.insert(with(r, "connid=newsid"), "readlogs", "logid", "addtime");
				api.table("readlogs").remove(log);
				api.table("readlogs").add(0, log.fluentPut("title", n.get("tlilte")).fluentPut("listimg", n.get("breviaryimges"))
						.fluentPut("conntype", 0));
			}
		}).by("newsid").as(NEWS);
		get("news.project.getdetail", "projects", (api, r, p) -> {
			for (Object column : p.getJSONArray("column")) {
				for (Object item : ((JSONObject) column).getJSONArray("news")) {
					((JSONObject) item).put("title", ((JSONObject) item).get("cellphonetlilte"));
				}
			}
		}).by("id=projectid").as("title=projectname", "listimg=projectimage");
		get("news.content.keywordlist", "hotsearch").as("name=searchkey");
		get("clue.userclient.keyword", "hotsearch").as("name=searchkey");

		// support and collections
		WRITES.put("news.content.addsupport", (api, r) -> api.member(r) == null ? refused("请先登录")
				: hbrb(api, "set.news.support", r));
		WRITES.put("news.content.collect", (api, r) -> {
			if (api.member(r) == null) {
				return refused("请先登录");
			}
			JSONObject wanted = new JSONObject(new LinkedHashMap<String, Object>());
			wanted.put("userid", userid(r));
			wanted.put("connid", text(r, "connid"));
			wanted.put("conntype", text(r, "conntype") == null ? "0" : text(r, "conntype"));
			if (api.delete(wanted, "favourites", "userid", "connid", "conntype") > 0) {
				return reply(2, "已取消收藏", new JSONArray());
			}
			boolean video = "5".equals(wanted.getString("conntype"));
			JSONObject item = api.find(video ? "videos" : "news", video ? "videoid" : "newsid", text(r, "connid"));
			JSONObject album = api.find("albums", "albumId", text(r, "connid"));
			if (item == null && album == null) {
				return refused("内容不存在");
			}
			JSONObject favourite = api.insert(wanted, "favourites", "collectid", "addtime");
			favourite.put("title", item == null ? album.get("albumTitle") : item.get(video ? "title" : "tlilte"));
			favourite.put("listimg", item == null ? album.get("CoverImageUrl") : item.get(video ? "thumbnail" : "breviaryimges"));
			return done("收藏成功");
		});
		own("news.content.getcollectlist", "favourites", null);
		WRITES.put("news.content.delcollect", (api, r) -> {
			List<String> ids = Arrays.asList(String.valueOf(text(r, "ids")).split(","));
			int removed = 0;
			for (Iterator<Object> it = api.table("favourites").iterator(); it.hasNext();) {
				JSONObject favourite = (JSONObject) it.next();
				if (favourite.getString("userid").equals(userid(r)) && ids.contains(favourite.getString("collectid"))) {
					it.remove();
					removed++;
				}
			}
			return removed > 0 ? done("已取消收藏") : refused("没有收藏");
		});

		// comments on news, pictures and videos
		Shape supported = (api, r, c) -> c.put("issupport", has(api, "commentsupports",
				"userid=" + userid(r), "commentid=" + c.get("commentid")));
		get("news.comment.getlist", "discuss", supported).by("newsid", "albumid", "vid").only("ishot").as(COMMENT);
		READS.put("video.video.commentlist", READS.get("news.comment.getlist"));
		Api.Write comment = (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || text(r, "comment") == null) {
				return refused(member == null ? "请先登录" : "评论内容不能为空");
			}
			JSONObject added = api.insert(r, "discuss", "commentid", "discusstime");
			added.put("username", member.get("nickname"));
			added.put("support", 0);
			added.put("parentcomment", new JSONArray());
			api.table("discuss").remove(added);
			api.table("discuss").add(0, added);
			count(api.find("news", "newsid", text(r, "newsid")), "plnum", 1);
			return done("评论成功");
		};
		WRITES.put("news.comment.add", comment);
		WRITES.put("video.video.commentadd", comment);
		Api.Write support = (api, r) -> {
			JSONObject commented = api.find("discuss", "commentid", text(r, "commentid"));
			if (commented == null) {
				commented = api.find("interactcomments", "commentid", text(r, "commentid"));
			}
			if (api.member(r) == null || commented == null) {
				return refused(commented == null ? "评论不存在" : "请先登录");
			}
			if (has(api, "commentsupports", "userid=" + userid(r), "commentid=" + text(r, "commentid"))) {
				return refused("已经赞过了");
			}
			api.insert(r, "commentsupports", "supportid", "addtime");
			count(commented, "support", 1);
			return done("点赞成功");
		};
		WRITES.put("news.comment.addsupport", support);
		WRITES.put("video.video.commentsupport", support);
		WRITES.put("square.show.commentpraise", support);
		Api.Write delete = (api, r) -> api.member(r) != null && api.delete(r, "discuss", "commentid", "userid") > 0
				? done("删除成功") : refused("只能删除自己的评论");
		WRITES.put("news.comment.del", delete);
		WRITES.put("video.video.commentdel", delete);
		Api.Write report = (api, r) -> {
			api.insert(r, "reports", "reportid", "addtime");
			return done("举报成功，我们会尽快处理");
		};
		for (String method : new String[] { "news.comment.addreport", "video.video.commentreport",
				"clue.userclient.commentreport", "square.show.commentreport", "square.show.reportadd",
				"square.inforel.addreport" }) {
			WRITES.put(method, report);
		}

		// pictures, videos, lives
		get("news.atlas.getlist", "albums").by("coulmntype").as("id=albumId", "title=albumTitle",
				"listimg=CoverImageUrl", "imgcount=imgcontent", "clicknum=clickNum", "createtime=CreateTime");
		get("news.atlas.getdetail", "albums", (api, r, a) -> {
			JSONArray images = new JSONArray();
			for (Object each : api.table("atlasimages")) {
				JSONObject image = (JSONObject) each;
				if (a.getString("albumId").equals(image.getString("albumid"))) {
					JSONObject shown = new JSONObject(new LinkedHashMap<String, Object>());
					shown.put("imgurl", image.get("url"));
					shown.put("notes", image.get("explain"));
					images.add(shown);
				}
			}
			a.put("imgslist", images);
		}).by("id=albumId").as("id=albumId", "title=albumTitle", "notes=albumexplain", "imgurl=CoverImageUrl");
		String[] video = { "vid=videoid", "breviaryimges=thumbnail", "mainimg=thumbnail", "time=updatetime" };
		get("news.video.getlist", "videos").as(video);
		get("video.video.newlist", "videos").by("vcid", "isxsp").as(video);
		get("video.video.detail", "videos", (api, r, v) -> v.put("iscollection",
				has(api, "favourites", "userid=" + userid(r), "connid=" + v.get("videoid"), "conntype=5") ? 1 : 0))
				.by("vid=videoid").as(video);
		WRITES.put("video.video.addclick", (api, r) -> {
			count(api.find("videos", "videoid", text(r, "vid")), "clicknum", 1);
			return done("");
		});
		WRITES.put("video.video.addsupport", (api, r) -> {
			count(api.find("videos", "videoid", text(r, "vid")), "supportnum", 1);
			return done("点赞成功");
		});
		get("video.live.newlist", "lives").as(LIVE);
		get("video.show.getlist", "lives").as(LIVE);
		get("video.show.getdetial", "lives").by("liveid=LiveID").as(LIVE);
		get("live.item.getdetial", "lives", (api, r, l) -> l.fluentPut("serverip", "127.0.0.1")
				.put("serverport", StubServer.livePort)).by("liveid=LiveID").as(LIVE);
		String[] speak = { "speakcontent=livespeak", "locke=username", "image=speakimage", "video=speakvideo" };
		get("live.item.getmainspeak", "livespeak").by("liveid").is("usertype", 1).as(speak);
		Api.Route speaks = get("live.item.getspeak", "livespeak").by("liveid").as(speak);
		get("video.show.getspeak", "livespeak").by("liveid").as(speak);
		Api.Write speakAdd = (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || text(r, "content") == null) {
				return refused(member == null ? "请先登录" : "发言不能为空");
			}
			JSONObject added = api.insert(r, "livespeak", "speakid", "speaktime", "livespeak=content");
			added.put("username", member.get("nickname"));
			added.put("usertype", 0);
			StubServer.speak(text(r, "liveid"), Api.show(added, speaks.aliases));
			return done("发言成功");
		};
		WRITES.put("live.item.addspeak", speakAdd);
		WRITES.put("video.show.addspeak", speakAdd);
		WRITES.put("live.item.delspeak", (api, r) -> api.member(r) != null
				&& api.delete(r, "livespeak", "speakid", "userid") > 0 ? done("删除成功") : refused("只能删除自己的发言"));
		for (String method : new String[] { "live.item.addflowers", "live.item.sendflowers", "video.show.addhot" }) {
			WRITES.put(method, (api, r) -> {
				count(api.find("lives", "LiveID", text(r, "liveid")), "flowers", 1);
				return done("送花成功");
			});
		}

		// reporters' clues (报料)
		String[] clue = { "clueid=sourceid", "listimg=image", "images=image", "bodys=details", "cluetype=sourcetype" };
		Shape clueType = (api, r, c) -> {
			JSONObject type = api.find("cluetypes", "id", c.getString("cluetype"));
			c.put("cluetype", type == null ? "" : type.get("name"));
		};
		get("clue.userclient.list", "sources", clueType).search("searchkey", "title", "details").as(clue);
		get("clue.userclient.detail", "sources", clueType).by("clueid=sourceid").as(clue);
		get("clue.userclient.classlist", "cluetypes");
		get("clue.userclient.commentlist", "interactcomments").by("clueid=sourceid").as(REPLY);
		WRITES.put("clue.userclient.commentadd", (api, r) -> api.member(r) == null ? refused("请先登录")
				: hbrb(api, "set.source.commentadd", r));
		WRITES.put("clue.userclient.add", (api, r) -> api.member(r) == null ? refused("请先登录")
				: hbrb(api, "set.source.add", with(r, "details=bodys", "sourcetype=cluetype", "phone=mobile")));
	}

	static void member() {
		WRITES.put("app.system.sendsmscode", (api, r) -> {
			api.smsCodes.remove(text(r, "mobile"));
			// Unlike a real SMS service, nothing is texted to the phone here. Every mobile gets
			// the same code, data.json's smsCode, which is kept in smsCodes until texted() spends
			// it. Removing the mobile before putting it moves a resent mobile to the end of the
			// LinkedHashMap, so the latest request stays last.
			api.smsCodes.put(text(r, "mobile"), api.data.getString("smsCode"));
			// the screens that compare the code themselves read it in gift
			JSONObject reply = done("验证码已发送");
			reply.put("gift", api.data.getString("smsCode"));
			return reply;
		});
		WRITES.put("uservip.member.login", (api, r) -> {
			JSONObject member = api.find("members", "usermobile", text(r, "usermobile"));
			if (member == null) {
				member = api.find("members", "userName", text(r, "usermobile"));
			}
			if (member == null || text(r, "userpwd") == null || !text(r, "userpwd").equals(member.getString("password"))) {
				return refused("手机号或密码错误");
			}
			return one(member(api, member));
		});
		WRITES.put("uservip.member.otherlogin", (api, r) -> {
			JSONObject member = text(r, "openid") == null ? null : api.find("members", "openid", text(r, "openid"));
			return member == null ? refused("请先绑定手机号") : one(member(api, member));
		});
		Api.Write register = (api, r) -> {
			String mobile = code(r);
			if (!texted(api, mobile, text(r, "code"))) {
				return refused("验证码错误");
			}
			JSONObject member = api.find("members", "usermobile", mobile);
			if (member != null && text(r, "openid") == null) {
				return refused("该手机号已注册");
			}
			if (member == null) {
				member = Methods.newMember(api, mobile, mobile);
				member.put("addtime", Api.now());
				member.put("nickname", text(r, "realname") != null ? text(r, "realname") : mobile);
				member.put("usersex", "0");
				JSONObject referrer = api.find("members", "userid", String.valueOf(text(r, "referralcode")).replace("ZS", ""));
				member.put("referrer", referrer == null ? null : referrer.get("userid"));
			}
			member.put("password", text(r, "userpwd") != null ? text(r, "userpwd") : member.get("password"));
			if (text(r, "openid") != null) {
				member.put("openid", text(r, "openid"));
				member.put("portrait", text(r, "icon") != null ? text(r, "icon") : member.get("portrait"));
			}
			return one(member(api, member));
		};
		WRITES.put("uservip.member.register", register);
		WRITES.put("uservip.member.otherregister", register);
		WRITES.put("uservip.member.findpwd", (api, r) -> {
			JSONObject member = api.find("members", "usermobile", code(r));
			if (member == null || !texted(api, code(r), text(r, "code"))) {
				return refused(member == null ? "该手机号未注册" : "验证码错误");
			}
			member.put("password", text(r, "newpwd") != null ? text(r, "newpwd") : text(r, "userpwd"));
			return done("密码已重置");
		});
		WRITES.put("uservip.member.modifypwd", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || text(r, "oldpwd") == null || !text(r, "oldpwd").equals(member.getString("password"))) {
				return refused("原密码错误");
			}
			member.put("password", text(r, "newpwd"));
			return done("密码已修改");
		});
		WRITES.put("uservip.member.updateinfo", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null) {
				return refused("请先登录");
			}
			if (text(r, "nickname") != null) {
				member.put("nickname", text(r, "nickname"));
			}
			// a phone change (ModifyPhoneActivity) comes with the code texted to the new phone
			if (text(r, "usermobile") != null) {
				if (!texted(api, text(r, "usermobile"), text(r, "code"))) {
					return refused("验证码错误");
				}
				if (api.find("members", "usermobile", text(r, "usermobile")) != null) {
					return refused("该手机号已注册");
				}
				member.put("usermobile", text(r, "usermobile"));
			}
			if (text(r, "usersex") != null && !"0".equals(text(r, "usersex"))) {
				member.put("usersex", text(r, "usersex"));
			}
			return done("修改成功");
		});
		WRITES.put("uservip.member.cancellation", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || !texted(api, member.getString("usermobile"), text(r, "code"))) {
				return refused(member == null ? "请先登录" : "验证码错误");
			}
			api.table("members").remove(member);
			// the account's records go with it (a later member may get its id)
			for (JSONArray table : api.tables.values()) {
				table.removeIf(row -> row instanceof JSONObject && member.getString("userid").equals(((JSONObject) row).getString("userid")));
			}
			return done("账号已注销");
		});
		Read info = new Read(new Api.Route("members").by("userid").as(MEMBER), MEMBERS.shape);
		info.own = true;
		READS.put("uservip.member.getinfo", info);
		get("app.system.getargement", "agreements").by("atype");
		WRITES.put("uservip.message.getnoticenum", (api, r) -> {
			JSONObject notice = new JSONObject(new LinkedHashMap<String, Object>());
			notice.put("newnotify", 0);
			notice.put("newaboutmycmt", 0);
			notice.put("newaboutmysupt", 0);
			notice.put("contactus", api.data.getJSONArray("notes").getJSONObject(0).get("telnumber"));
			return one(notice);
		});
		own("uservip.message.sysnoticelist", "sysnotices", null);
		WRITES.put("uservip.message.delsystemnotice", (api, r) -> done("删除成功"));
		WRITES.put("app.system.feedbackadd", (api, r) -> {
			if (text(r, "userfeedback") == null) {
				return refused("请填写反馈内容");
			}
			api.insert(r, "feedback", "feedbackid", "addtime");
			return done("感谢您的反馈");
		});
		own("uservip.message.mycommentlist", "discuss", (api, r, c) -> {
			JSONObject news = api.find("news", "newsid", c.getString("newsid"));
			c.put("title", news == null ? "" : news.get("tlilte"));
			c.put("ctype", 0);
		}).as("cid=commentid", "bodys=comment", "addtime=discusstime");
		WRITES.put("uservip.message.delaboutmycomment", (api, r) -> api.member(r) != null
				&& api.delete(r, "discuss", "cid=commentid", "userid") > 0 ? done("删除成功") : refused("记录不存在"));
		own("uservip.message.mysupportlist", "commentsupports", (api, r, s) -> {
			JSONObject commented = api.find("discuss", "commentid", s.getString("commentid"));
			s.put("bodys", commented == null ? "" : commented.get("comment"));
			s.put("title", commented == null ? "" : commented.get("username"));
			s.put("ctype", 1);
		}).as("cid=supportid");
		WRITES.put("uservip.message.delaboutmySupport", (api, r) -> api.member(r) != null
				&& api.delete(r, "commentsupports", "cid=supportid", "userid") > 0 ? done("删除成功") : refused("记录不存在"));
		own("uservip.member.getsignlog", "signins", null).as("addtime=signtime");
		WRITES.put("uservip.member.addsignlog", (api, r) -> hbrb(api, "set.member.signrecord", with(r, "UserID=userid")));
		own("uservip.member.readloglist", "readlogs", null);
		get("app.system.pushmsg", "pushmsgs", (api, r, push) -> {
			// content: "kind|id|title|picture" for a news push, else the text
			String[] parts = push.getString("content").split("\\|");
			push.put("title", parts.length > 2 ? parts[2] : parts[0]);
			push.put("notes", push.get("title"));
			push.put("url", parts.length > 2 ? api.host + "page/news" + parts[1] : "");
		}).as("notes=content", "addtime=sendtime");
		get("uservip.member.invitelsit", "members").by("userid=referrer").as("locke=nickname", "headimg=portrait");
		READS.get("uservip.member.invitelsit").own = true;
		// the member's doings, newest first, on UserDynamicFragment's tabs (conntype 1 activities, 2 posts, 3 supports):
		// {tab, table, the doing's conntype (the screen opens it by that), connid, listid, the thing's table, its id, its title, its form}
		String[][] doings = { { "1", "applies", "2", "applyid", "applyid", "actives", "applyid", "title", "apply" },
				{ "1", "ballots", "3", "voteid", "voteid", "votes", "voteid", "votename", "vote" },
				{ "1", "surveyanswers", "4", "ThemeID", "ThemeID", "surveys", "ThemeID", "ThemeName", "survey" },
				{ "2", "interacts", "1", "sourceid", "sourceid", "interacts", "sourceid", "title", null },
				{ "2", "discuss", "6", "commentid", "newsid", "news", "newsid", "tlilte", null },
				{ "3", "supports", "13", "supportid", "newsid", "news", "newsid", "tlilte", null } };
		WRITES.put("uservip.member.getactive", (api, r) -> {
			if (api.member(r) == null) {
				return refused("请先登录");
			}
			List<JSONObject> mine = new java.util.ArrayList<>();
			for (String[] kind : doings) {
				for (Object each : kind[0].equals(text(r, "conntype")) ? api.table(kind[1]) : new JSONArray()) {
					JSONObject done = (JSONObject) each;
					JSONObject thing = api.find(kind[5], kind[6], done.getString(kind[4]));
					if (userid(r).equals(done.getString("userid")) && thing != null) {
						JSONObject doing = new JSONObject(new LinkedHashMap<String, Object>());
						doing.put("conntype", Integer.valueOf(kind[2]));
						doing.put("connid", done.get(kind[3]));
						doing.put("listid", done.get(kind[4]));
						doing.put("title", thing.get(kind[7]));
						doing.put("activeurl", kind[8] == null ? "" : api.host + "form/" + kind[8] + "/" + done.get(kind[4]) + "?uid=" + userid(r));
						doing.put("addtime", done.get(done.containsKey("addtime") ? "addtime" : "discusstime"));
						mine.add(doing);
					}
				}
			}
			mine.sort((a, b) -> b.getString("addtime").compareTo(a.getString("addtime")));
			int size = Math.max(1, Api.number(r, "pagesize", 10));
			int from = Math.min(mine.size(), (Math.max(1, Api.number(r, "pageindex", 1)) - 1) * size);
			return list(new JSONArray(new java.util.ArrayList<Object>(mine.subList(from, Math.min(mine.size(), from + size)))));
		});
		get("uservip.member.gettodaygold", "goldtasks");
		for (String method : new String[] { "uservip.member.adread", "uservip.member.share", "app.system.appusetime" }) {
			WRITES.put(method, (api, r) -> done(""));
		}
		WRITES.put("app.system.openapp", (api, r) -> {
			JSONObject app = new JSONObject(new LinkedHashMap<String, Object>());
			app.put("dzburl", api.host + "page/epaper");
			app.put("downurl", api.host + "page/download");
			return one(app);
		});
		WRITES.put("app.system.pictureadd", (api, r) -> {
			String path = api.host + "img/upload" + api.nextId("uploads", "uploadid") + ".png";
			api.insert(r, "uploads", "uploadid", "addtime").put("path", path);
			// AddReportPresenter reads the address in msg, ShowAddPresenter in gift
			JSONObject reply = reply(1, path, new JSONArray());
			reply.put("gift", path);
			return reply;
		});
		get("app.ad.getlist", "ads").by("adcode=adtype");
		WRITES.put("app.ad.newsadlist", (api, r) -> {
			JSONObject ads = new JSONObject(new LinkedHashMap<String, Object>());
			ads.put("lunbolist", rows(api, READS.get("app.ad.getlist"), JSON.parseObject("{\"adcode\":\"newslist\"}")));
			ads.put("adlist", new JSONArray());
			return one(ads);
		});
	}

	static void square() {
		Shape show = (api, r, s) -> s.put("imgs", String.join(",", s.getJSONArray("image").toJavaList(String.class)));
		get("square.show.list", "interacts", show).by("topicid").as(SHOW);
		get("square.show.detial", "interacts", show).by("showid=sourceid").as(SHOW);
		WRITES.put("square.show.add", (api, r) -> hbrb(api, "set.interact.add", r));
		WRITES.put("square.show.del", (api, r) -> hbrb(api, "set.interact.list", with(r, "sourceid=showid", "releaseuid=userid")));
		WRITES.put("square.show.praiseadd", (api, r) -> hbrb(api, "set.source.sharepraise",
				with(r, "clueid=showid").fluentPut("operationtype", 2)));
		get("square.show.commentlist", "interactcomments").by("showid=sourceid").as(REPLY);
		WRITES.put("square.show.commentadd", (api, r) -> api.member(r) == null ? refused("请先登录")
				: hbrb(api, "set.interact.commentadd", text(r, "clueid") == null ? with(r, "clueid=showid") : r));
		get("square.show.topiclist", "topics").as("topicid=id");
		get("square.show.topicdetail", "topics").by("topicid=id").as("topicid=id");
		get("app.system.getgcchannel", "channels");
		get("square.plug.list", "services");
		get("square.active.list", "actives").as("name=title", "img=breviaryimges", "endtime=endTime");

		String[] draw = { "title=drawname", "listimg=DrawImgUrl", "begintime=startTime", "endtime=sopTime",
				"usecount=useCount", "totalcount=totalCount" };
		get("square.draw.list", "draws").as(draw);
		get("square.draw.detail", "draws", (api, r, d) -> {
			d.put("detailimg", Methods.parts(d.getString("detailimages")));
			JSONArray awards = new JSONArray();
			for (Object each : d.getJSONArray("AwardInfo")) {
				JSONObject award = (JSONObject) each;
				JSONObject shown = new JSONObject(new LinkedHashMap<String, Object>());
				shown.put("grade", award.get("level"));
				shown.put("surplus", award.get("quantity"));
				shown.put("awardName", award.get("awardName"));
				awards.add(shown);
			}
			d.put("awardlist", awards);
			// the draw's merchant, which LotteryDetailActivity shows at its foot
			JSONObject merchant = api.find("merchants", "id", d.getString("MerchantID"));
			JSONArray shops = new JSONArray();
			if (merchant != null) {
				shops.add(((JSONObject) merchant.clone()).fluentPut("logo", merchant.get("img")));
			}
			d.put("shopdetail", shops);
		}).by("drawid").as(draw);
		String[] prize = { "awardname=goodsname", "awardaddress=getaddress", "awardtime=winningtime",
				"garde=level", "isreceive=winissue", "intro=awardIntroduce", "locke=username", "headimg=Photo" };
		own("square.draw.myawardlist", "drawusers", null).as(prize);
		get("square.draw.myawarddetail", "drawusers").by("winnerid").as(prize);
		get("square.draw.winnerlist", "drawusers").by("drawid").as(prize);
		WRITES.put("square.draw.lottery", (api, r) -> {
			JSONObject luck = Draws.lucky(api, r).getJSONArray("data").getJSONObject(0);
			JSONObject draw0 = api.find("draws", "drawid", text(r, "drawid"));
			int left = draw0 == null ? 0 : draw0.getIntValue("totalCount") - draw0.getIntValue("useCount");
			JSONObject shake = new JSONObject(new LinkedHashMap<String, Object>());
			// ShakeHomePresenter: 1 won; -9 not won with chances left, -6 not won and none left,
			// -7 already won, -11 no chance (used up or too few coins)
			int state = luck.getIntValue("state");
			int told = state == 1 ? 1 : state == 2 ? (left > 0 ? -9 : -6) : state == -7 ? -7 : state == 0 ? 0 : -11;
			shake.put("state", told);
			shake.put("remainingnum", left);
			shake.put("winnerid", luck.get("number"));
			shake.put("awardname", luck.get("awardname"));
			JSONArray data = new JSONArray();
			data.add(shake);
			return reply(told, luck.getString("msg"), data);
		});

		// classified information (分类信息): posts are checked before they show, a paid top is never paid
		get("square.inforel.list", "inforels").by("hid", "scid", "address").is("state", 1)
				.search("searchkey", "title", "content");
		get("square.inforel.classlist", "inforelclasses").by("hid");
		READS.get("square.inforel.classlist").zero = true;
		get("square.inforel.detail", "inforels").by("id");
		get("square.inforel.fieldlist", "inforelfields").by("hid");
		get("square.inforel.cityarea", "cityareas");
		own("square.inforel.mylist", "inforels", null).by("state", "isdel");
		WRITES.put("square.inforel.add", (api, r) -> {
			if (api.member(r) == null || text(r, "title") == null) {
				return refused(api.member(r) == null ? "请先登录" : "请填写标题");
			}
			JSONObject post = api.insert(r, "inforels", "id", "addtime");
			post.put("state", 0);
			return done("发布成功，请等待审核");
		});
		WRITES.put("square.inforel.edit", (api, r) -> {
			JSONObject post = api.find("inforels", "id", text(r, "infoid"));
			if (post == null || !post.getString("userid").equals(userid(r))) {
				return refused("只能修改自己发布的信息");
			}
			for (Map.Entry<String, Object> field : r.entrySet()) {
				post.put(field.getKey(), field.getValue());
			}
			post.put("state", 0);
			return done("修改成功，请等待审核");
		});
		WRITES.put("square.inforel.del", (api, r) -> api.delete(r, "inforels", "infoid=id", "userid") > 0
				? done("删除成功") : refused("只能删除自己发布的信息"));
		WRITES.put("square.inforel.mystatic", (api, r) -> {
			int[] counts = new int[4];
			for (Object each : api.table("inforels")) {
				JSONObject post = (JSONObject) each;
				if (post.getString("userid").equals(userid(r))) {
					int state = post.getIntValue("state");
					counts[0]++;
					counts[state == 1 ? 1 : state == 0 ? 2 : 3]++;
				}
			}
			JSONObject stats = new JSONObject(new LinkedHashMap<String, Object>());
			stats.put("total", counts[0]);
			stats.put("passed", counts[1]);
			stats.put("checking", counts[2]);
			stats.put("refused", counts[3]);
			return one(stats);
		});
		WRITES.put("square.inforel.alipayurl", (api, r) -> pay(api, "inforels", "id", text(r, "infoid"), false));
		WRITES.put("square.inforel.weixinpayurl", (api, r) -> pay(api, "inforels", "id", text(r, "infoid"), true));
	}

	/** A payment's address or WeChat order: the stand-in never confirms a payment, so nothing is marked paid. */
	static JSONObject pay(Api api, String table, String idField, String id, boolean wechat) {
		if (api.find(table, idField, id) == null) {
			return refused("订单不存在");
		}
		JSONObject pay = new JSONObject(new LinkedHashMap<String, Object>());
		if (wechat) {
			// WeChat Pay's app payment is started with fields taken from a prepay order that
			// WeChat issues and signs. Here each of them is an empty string and no order is made
			// with WeChat. Only packagevalue carries a real value: the fixed Sign=WXPay that the
			// WeChat SDK's payment request uses.
			for (String field : new String[] { "appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign" }) {
				pay.put(field, "");
			}
			pay.put("packagevalue", "Sign=WXPay");
		} else {
			pay.put("payurl", api.host + "pay/alipay?order=" + id);
		}
		return one(pay);
	}

	static void government() {
		Shape ordered = (api, r, a) -> a.put("isorder", has(api, "subscriptions", "userid=" + userid(r),
				"institutionid=" + a.get("id")) ? 1 : 0);
		get("govaffairs.governor.indexlist", "governors");
		get("govaffairs.governor.list", "governors");
		get("govaffairs.governor.detail", "governors").by("governorid");
		get("govaffairs.governor.aboutnews", "news").by("governorid").as(NEWS);
		get("govaffairs.agency.list", "institutions", ordered).by("ishot", "cid").as(AGENCY);
		get("govaffairs.agency.detail", "institutions", ordered).by("ayid=id").as(AGENCY);
		get("govaffairs.agency.classlist", "institutionclasses", (api, r, c) -> {
			c.put("agencylist", rows(api, READS.get("govaffairs.agency.list"), with(r).fluentPut("cid", c.get("cid"))));
		}).as("cname=classname");
		WRITES.put("govaffairs.agency.memberorder", (api, r) -> {
			if (api.member(r) == null || api.find("institutions", "id", text(r, "agid")) == null) {
				return refused(api.member(r) == null ? "请先登录" : "机构不存在");
			}
			JSONObject wanted = new JSONObject(new LinkedHashMap<String, Object>());
			wanted.put("userid", userid(r));
			wanted.put("institutionid", text(r, "agid"));
			if (api.delete(wanted, "subscriptions", "userid", "institutionid") > 0) {
				return done("已取消订阅");
			}
			api.insert(wanted, "subscriptions", "subscriptionid", "addtime");
			return done("订阅成功");
		});
		Map<String, String> agencies = new Api.Route("institutions").as(AGENCY).aliases;
		WRITES.put("govaffairs.agency.subscribelist", (api, r) -> {
			if (api.member(r) == null) {
				return refused("请先登录");
			}
			JSONArray mine = new JSONArray();
			for (Object each : api.table("institutions")) {
				if (has(api, "subscriptions", "userid=" + userid(r), "institutionid=" + ((JSONObject) each).get("id"))) {
					mine.add(Api.show((JSONObject) each, agencies));
				}
			}
			// InstitutionListPresenter keeps gift as the time of its last look
			JSONObject reply = list(mine);
			reply.put("gift", Api.now());
			return reply;
		});
		Shape info = (api, r, i) -> {
			JSONObject agency = api.find("institutions", "id", i.getString("institutionid"));
			i.put("icon", agency == null ? "" : agency.get("icon"));
		};
		String[] infos = { "agencyid=institutionid", "agencyname=institutionname", "listimg=indeximg",
				"addtime=releasetime", "content=description" };
		get("govaffairs.info.list", "institutioninfos", info).by("agid=institutionid", "isrecommend").as(infos);
		get("govaffairs.info.detail", "institutioninfos", info).by("infoid").as(infos);
		WRITES.put("govaffairs.info.subscribelist", (api, r) -> {
			if (api.member(r) == null) {
				return refused("请先登录");
			}
			JSONArray mine = new JSONArray();
			for (Object each : rows(api, READS.get("govaffairs.info.list"), JSON.parseObject("{}"))) {
				if (has(api, "subscriptions", "userid=" + userid(r), "institutionid=" + ((JSONObject) each).get("institutionid"))) {
					mine.add(each);
				}
			}
			int size = Math.max(1, Api.number(r, "pagesize", 20));
			int from = Math.min(mine.size(), (Math.max(1, Api.number(r, "pageindex", 1)) - 1) * size);
			return list(new JSONArray(mine.subList(from, Math.min(mine.size(), from + size))));
		});
		get("govaffairs.info.commentlist", "institutioncomments").by("infoid").as("locke=username",
				"headimg=portrait", "content=comment", "addtime=discusstime");
		WRITES.put("govaffairs.info.commentadd", (api, r) -> api.member(r) == null || text(r, "content") == null
				? refused(api.member(r) == null ? "请先登录" : "评论内容不能为空")
				: hbrb(api, "set.institutions.comment", with(r, "comment=content")));
		String[] question = { "qid=questionid", "content=description", "addtime=releasetime" };
		Read asked = new Read(new Api.Route("questions").by("agid=institutionid").as(question), null);
		Read mine = new Read(new Api.Route("questions").by("userid").as(question), null);
		mine.own = true;
		// a request without agid is the member's own questions (我的提问); agid 0 is every institution's
		WRITES.put("govaffairs.question.list", (api, r) -> read(api, text(r, "agid") != null ? asked : mine, r));
		get("govaffairs.question.detail", "questions").by("qid=questionid").as(question);
		get("govaffairs.question.classlist", "questionclasses");
		get("govaffairs.question.commentlist", "questioncomments").by("qid").as("locke=username",
				"headimg=portrait", "addtime=commenttime");
		WRITES.put("govaffairs.question.commentadd", (api, r) -> {
			JSONObject member = api.member(r);
			if (member == null || text(r, "content") == null) {
				return refused(member == null ? "请先登录" : "评论内容不能为空");
			}
			api.insert(r, "questioncomments", "commentid", "commenttime").put("username", member.get("nickname"));
			return done("评论成功");
		});
		WRITES.put("govaffairs.question.add", (api, r) -> api.member(r) == null ? refused("请先登录")
				: hbrb(api, "set.institutions.questionadd", with(r, "institutionid=agid", "notes=content")));
	}

	static void shop() {
		get("localshop.gold.list", "goldgoods");
		get("localshop.gold.detail", "goldgoods").by("goodsid");
		own("localshop.gold.orderlist", "goldorders", null);
		own("localshop.gold.orderdetail", "goldorders", null).by("orderid");
		WRITES.put("localshop.gold.ordercreate", (api, r) -> {
			JSONObject goods = api.find("goldgoods", "goodsid", text(r, "goodsid"));
			JSONObject address = api.find("addresses", "uaid", text(r, "addressid"));
			if (api.member(r) == null || goods == null) {
				return refused(api.member(r) == null ? "请先登录" : "商品不存在");
			}
			if (address == null || !address.getString("userid").equals(userid(r))) {
				return refused("请选择收货地址");
			}
			// goods without a money price are paid with the member's coins as the order is made
			boolean goldOnly = new java.math.BigDecimal("0" + goods.getString("price")).signum() == 0;
			JSONObject member = api.member(r);
			if (goldOnly && member.getIntValue("priceNum") < goods.getIntValue("goldprice")) {
				return refused("金币不足");
			}
			JSONObject order = api.insert(r, "goldorders", "orderid", "ordertime");
			order.put("orderid", "G" + order.get("orderid"));
			order.put("title", goods.get("title"));
			order.put("image", goods.get("image"));
			order.put("goldprice", goods.get("goldprice"));
			order.put("orderprice", goods.get("price"));
			// buytype 0: gold only; otherwise gold and money
			order.put("buytype", goldOnly ? 0 : 1);
			order.put("sn", "");
			order.put("state", goldOnly ? 1 : 0);
			if (goldOnly) {
				member.put("priceNum", member.getIntValue("priceNum") - goods.getIntValue("goldprice"));
			}
			JSONObject created = new JSONObject(new LinkedHashMap<String, Object>());
			created.put("orderid", order.get("orderid"));
			created.put("payprice", goldOnly ? 0 : goods.get("price"));
			return one(created);
		});
		WRITES.put("localshop.gold.ordercancel", (api, r) -> state(api, r, 0, -1, "订单已取消"));
		WRITES.put("localshop.gold.orderrefund", (api, r) -> state(api, r, 1, 3, "退款申请已提交"));
		WRITES.put("localshop.gold.orderdel", (api, r) -> api.delete(r, "goldorders", "orderid", "userid") > 0
				? done("删除成功") : refused("订单不存在"));
		WRITES.put("localshop.gold.alipayurl", (api, r) -> pay(api, "goldorders", "orderid", text(r, "orderid"), false));
		WRITES.put("localshop.gold.weixinpayurl", (api, r) -> pay(api, "goldorders", "orderid", text(r, "orderid"), true));
		// the member's shop orders (UserOrderActivity): the first goods' name and the order's time
		own("localshop.order.list", "orders", (api, r, o) -> o.put("title",
				o.getJSONArray("orderItem").getJSONObject(0).get("ProductName"))).as("ordertime=createtime");
		String[] address = { "addressid=uaid", "isdefault=isDefault" };
		own("localshop.address.list", "addresses", null).as(address);
		WRITES.put("localshop.address.del", (api, r) -> api.delete(r, "addresses", "addressid=uaid", "userid") > 0
				? done("删除成功") : refused("地址不存在"));
		WRITES.put("localshop.address.edit", (api, r) -> {
			if (api.member(r) == null) {
				return refused("请先登录");
			}
			JSONObject found = api.find("addresses", "uaid", text(r, "addressid"));
			if (found != null && !found.getString("userid").equals(userid(r))) {
				return refused("地址不存在");
			}
			JSONObject item = found != null ? found : api.insert(new JSONObject(), "addresses", "uaid", null);
			for (String field : new String[] { "userid", "receivename", "mobilephone", "province", "city", "county", "address" }) {
				item.put(field, r.get(field));
			}
			item.put("phone", r.get("mobilephone"));
			item.put("isDefault", Api.number(r, "isdefault", 0));
			Methods.keepOneDefault(api, item);
			return done(found != null ? "修改成功" : "添加成功");
		});
	}

	/** A member's gold order moves from one state to another (0 to pay, 1 paid, -1 cancelled, 3 refunding). */
	static JSONObject state(Api api, JSONObject r, int from, int to, String msg) {
		JSONObject order = api.find("goldorders", "orderid", text(r, "orderid"));
		if (order == null || !order.getString("userid").equals(userid(r))) {
			return refused("订单不存在");
		}
		if (order.getIntValue("state") != from) {
			return refused("订单状态不允许此操作");
		}
		order.put("state", to);
		return done(msg);
	}
}
