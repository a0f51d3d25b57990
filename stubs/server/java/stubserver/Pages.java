// Stands in for the web pages of the app's server that the life screens open in a WebView: the
// sign-up form of an activity, the ballot of a vote and the questions of a survey, and the
// handling of what they send.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Pages under /form/: "apply/{applyid}", "vote/{voteid}", "survey/{ThemeID}" show a GET form for
 * the member named by uid (the app appends it); ".../submit" checks and stores what the form sends,
 * and the lists the app reads (applyNum, votecount, ThemeCount) count it.
 */
class Pages {

	static String answer(Api api, String path, Map<String, String> query) {
		String[] parts = path.replaceFirst("^/form/", "").split("/");
		if (parts.length < 2) {
			return page("没有这个页面", "<p>没有这个页面</p>");
		}
		boolean submit = parts.length > 2 && parts[2].equals("submit");
		switch (parts[0]) {
		case "apply":
			return apply(api, api.find("actives", "applyid", parts[1]), query, submit);
		case "vote":
			return vote(api, api.find("votes", "voteid", parts[1]), query, submit);
		case "survey":
			return survey(api, api.find("surveys", "ThemeID", parts[1]), query, submit);
		default:
			return page("没有这个页面", "<p>没有这个页面</p>");
		}
	}

	// ---- activities: name, phone and a picture the app uploads for the page

	static String apply(Api api, JSONObject active, Map<String, String> q, boolean submit) {
		if (active == null) {
			return page("没有这个活动", "<p>没有这个活动</p>");
		}
		String id = active.getString("applyid");
		String title = "报名：" + active.getString("title");
		JSONObject member = member(api, q);
		JSONObject done = member == null ? null : done(api, "applies", "applyid", id, member);
		if (submit) {
			String refused = member == null ? "请先登录后再报名"
					: "已结束".equals(active.getString("activestate")) ? "活动已结束"
					: done != null ? "您已经报过名了"
					: active.getIntValue("limitNum") > 0 && active.getIntValue("applyNum") >= active.getIntValue("limitNum")
							? "报名人数已满"
					: empty(q.get("name")) || empty(q.get("phone")) ? "请填写姓名和电话"
					: empty(q.get("picture")) ? "请上传照片" : null;
			if (refused != null) {
				return page(title, result(false, refused));
			}
			JSONObject sign = record(member, "applyid", id);
			sign.put("name", q.get("name"));
			sign.put("phone", q.get("phone"));
			sign.put("picture", q.get("picture"));
			api.table("applies").add(sign);
			active.put("applyNum", active.getIntValue("applyNum") + 1);
			return page(title, result(true, "报名成功"));
		}
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(active.getString("title")).append("</h3>");
		body.append("<p>已报名 ").append(active.getIntValue("applyNum")).append(" 人</p>");
		if (done != null) {
			body.append("<p id=\"done\">您已报名</p>");
		}
		body.append(form("/form/apply/" + id + "/submit", q));
		body.append("<p>姓名 <input name=\"name\"></p><p>电话 <input name=\"phone\"></p>");
		body.append("<p><input type=\"hidden\" name=\"picture\" id=\"picture\">"
				+ "<button type=\"button\" onclick=\"uploadimg.uRequest('picture')\">上传照片</button></p>");
		body.append("<input type=\"submit\" value=\"报名\"></form>");
		body.append("<script>function callBackJS(r){document.getElementById(r.id).value=r.url;}</script>");
		return page(title, body.toString());
	}

	// ---- votes: one ballot per member

	static String vote(Api api, JSONObject vote, Map<String, String> q, boolean submit) {
		if (vote == null) {
			return page("没有这个投票", "<p>没有这个投票</p>");
		}
		String id = vote.getString("voteid");
		String title = "投票：" + vote.getString("votename");
		JSONObject member = member(api, q);
		JSONObject done = member == null ? null : done(api, "ballots", "voteid", id, member);
		JSONArray options = vote.getJSONArray("options") != null ? vote.getJSONArray("options") : new JSONArray();
		if (submit) {
			JSONObject chosen = null;
			for (Object each : options) {
				if (((JSONObject) each).getString("optionid").equals(q.get("option"))) {
					chosen = (JSONObject) each;
				}
			}
			String refused = member == null ? "请先登录后再投票"
					: "已结束".equals(vote.getString("activestate")) ? "投票已结束"
					: done != null ? "您已经投过票了，每人只能投一次"
					: chosen == null ? "请选择一项" : null;
			if (refused != null) {
				return page(title, result(false, refused));
			}
			JSONObject ballot = record(member, "voteid", id);
			ballot.put("optionid", chosen.get("optionid"));
			api.table("ballots").add(ballot);
			chosen.put("count", chosen.getIntValue("count") + 1);
			vote.put("votecount", vote.getIntValue("votecount") + 1);
			return page(title, result(true, "投票成功"));
		}
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(vote.getString("votename")).append("</h3>");
		body.append("<p>已有 ").append(vote.getIntValue("votecount")).append(" 人参与投票</p>");
		if (done != null) {
			body.append("<p id=\"done\">您已投票</p>");
		}
		body.append(form("/form/vote/" + id + "/submit", q));
		for (Object each : options) {
			JSONObject option = (JSONObject) each;
			body.append("<p><label><input type=\"radio\" name=\"option\" value=\"").append(option.getString("optionid"))
					.append("\">").append(option.getString("name")).append("</label> <span>")
					.append(option.getIntValue("count")).append(" 票</span></p>");
		}
		body.append("<input type=\"submit\" value=\"投票\"></form>");
		return page(title, body.toString());
	}

	// ---- surveys: every question answered, once per member

	static String survey(Api api, JSONObject survey, Map<String, String> q, boolean submit) {
		if (survey == null) {
			return page("没有这个调查", "<p>没有这个调查</p>");
		}
		String id = survey.getString("ThemeID");
		String title = "调查：" + survey.getString("ThemeName");
		JSONObject member = member(api, q);
		JSONObject done = member == null ? null : done(api, "surveyanswers", "ThemeID", id, member);
		JSONArray questions = survey.getJSONArray("questions") != null ? survey.getJSONArray("questions")
				: new JSONArray();
		if (submit) {
			boolean answered = true;
			for (Object each : questions) {
				JSONObject question = (JSONObject) each;
				String answer = q.get("q" + question.getString("qid"));
				answered &= answer != null && question.getJSONArray("answers").contains(answer);
			}
			String refused = member == null ? "请先登录后再参与调查"
					: "已结束".equals(survey.getString("stateinfo")) ? "调查已结束"
					: done != null ? "您已经参与过本次调查"
					: !answered ? "请回答全部问题" : null;
			if (refused != null) {
				return page(title, result(false, refused));
			}
			JSONObject answers = record(member, "ThemeID", id);
			for (Object each : questions) {
				String field = "q" + ((JSONObject) each).getString("qid");
				answers.put(field, q.get(field));
			}
			api.table("surveyanswers").add(answers);
			survey.put("ThemeCount", survey.getIntValue("ThemeCount") + 1);
			return page(title, result(true, "提交成功，感谢参与"));
		}
		StringBuilder body = new StringBuilder();
		body.append("<h3>").append(survey.getString("ThemeName")).append("</h3>");
		body.append("<p>已有 ").append(survey.getIntValue("ThemeCount")).append(" 人参与</p>");
		if (done != null) {
			body.append("<p id=\"done\">您已参与</p>");
		}
		body.append(form("/form/survey/" + id + "/submit", q));
		for (Object each : questions) {
			JSONObject question = (JSONObject) each;
			body.append("<p>").append(question.getString("title")).append("</p>");
			for (Object answer : question.getJSONArray("answers")) {
				body.append("<label><input type=\"radio\" name=\"q").append(question.getString("qid"))
						.append("\" value=\"").append(answer).append("\">").append(answer).append("</label> ");
			}
		}
		body.append("<input type=\"submit\" value=\"提交\"></form>");
		return page(title, body.toString());
	}

	// ---- helpers

	/** The member the page is for: uid as the app appends it, 0 when not signed in. */
	static JSONObject member(Api api, Map<String, String> q) {
		return empty(q.get("uid")) ? null : api.find("members", "userid", q.get("uid"));
	}

	static JSONObject done(Api api, String table, String field, String id, JSONObject member) {
		for (Object each : api.table(table)) {
			JSONObject item = (JSONObject) each;
			if (id.equals(item.getString(field)) && member.getString("userid").equals(item.getString("userid"))) {
				return item;
			}
		}
		return null;
	}

	static JSONObject record(JSONObject member, String field, String id) {
		JSONObject record = new JSONObject();
		record.put(field, id);
		record.put("userid", member.get("userid"));
		record.put("addtime", Api.now());
		return record;
	}

	static String form(String action, Map<String, String> q) {
		return "<form action=\"" + action + "\" method=\"get\"><input type=\"hidden\" name=\"uid\" value=\""
				+ (q.get("uid") == null ? "0" : escape(q.get("uid"))) + "\">";
	}

	static String result(boolean ok, String msg) {
		return "<p id=\"result\" class=\"" + (ok ? "ok" : "refused") + "\">" + escape(msg) + "</p>";
	}

	static boolean empty(String value) {
		return value == null || value.trim().isEmpty();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>" + body
				+ "</body></html>";
	}
}
