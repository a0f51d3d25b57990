// Stands in for the app's draw API (get.draw.lucky and get.draw.winner): a shake spends the
// draw's coins and one of its chances, and a win is kept as the member's prize.
package stubserver;

import static stubserver.Api.WRITES;
import static stubserver.Api.fail;
import static stubserver.Api.reply;
import static stubserver.Api.text;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Random;

/**
 * The states ActivityShake tells apart: 1 won, 2 not won (GetDrawLuck), -6 the draw's chances are
 * used up, -7 the member has already won in this draw, -9 too few coins; 0 refused (not signed in,
 * no such draw, not running). A win takes an award that has any left with the draw's probability
 * (percent) and is stored in drawusers, which the prize list, prize detail and winner list read.
 */
class Draws {
	static final Random RANDOM = new Random(7);

	static void register() {
		WRITES.put("get.draw.lucky", Draws::lucky);
		WRITES.put("get.draw.winner", Draws::winners);
	}

	static JSONObject lucky(Api api, JSONObject r) {
		JSONObject member = api.member(r);
		JSONObject draw = api.find("draws", "drawid", text(r, "drawid"));
		if (member == null) {
			return fail("请先登录");
		}
		if (draw == null || draw.getIntValue("state") != 1) {
			return fail("抽奖未开始或已结束");
		}
		if (draw.getIntValue("totalCount") > 0 && draw.getIntValue("useCount") >= draw.getIntValue("totalCount")) {
			return luck(-6, "抽奖次数已用完", member);
		}
		for (Object each : api.table("drawusers")) {
			JSONObject prize = (JSONObject) each;
			if (draw.getString("drawid").equals(prize.getString("drawid"))
					&& member.getString("userid").equals(prize.getString("userid"))) {
				return luck(-7, "您已经中过奖了", member);
			}
		}
		int cost = draw.getIntValue("bonuspoint");
		if (member.getIntValue("priceNum") < cost) {
			return luck(-9, "金币不足，每次抽奖需要" + cost + "金币", member);
		}
		member.put("priceNum", member.getIntValue("priceNum") - cost); // the app's coins (金币)
		draw.put("useCount", draw.getIntValue("useCount") + 1);
		api.insert(r, "drawtries", "tryid", "addtime");

		JSONObject award = null;
		for (Object each : draw.getJSONArray("AwardInfo")) {
			if (award == null && ((JSONObject) each).getIntValue("quantity") > 0) {
				award = (JSONObject) each;
			}
		}
		if (award == null || RANDOM.nextInt(100) >= draw.getIntValue("probability")) {
			return luck(2, "很遗憾，没有中奖", member);
		}
		award.put("quantity", String.valueOf(award.getIntValue("quantity") - 1));
		JSONObject merchant = api.find("merchants", "id", draw.getString("MerchantID"));
		int winnerid = api.nextId("drawusers", "winnerid");
		JSONObject prize = new JSONObject(new LinkedHashMap<String, Object>());
		prize.put("winnerid", winnerid);
		prize.put("drawid", draw.get("drawid"));
		prize.put("userid", member.get("userid"));
		prize.put("username", member.get("userName"));
		prize.put("Photo", member.get("portrait"));
		prize.put("realname", member.get("realname"));
		prize.put("userphone", member.get("usermobile"));
		prize.put("awardid", award.get("awardId"));
		prize.put("level", award.getString("level"));
		prize.put("grade", award.get("awardIntroduce"));
		prize.put("goodsname", award.get("awardName"));
		prize.put("goodsdesc", award.get("awardIntroduce"));
		prize.put("awardIntroduce", award.get("awardIntroduce"));
		prize.put("validperiod", draw.get("sopTime"));
		prize.put("winnernumber", String.format("%08d", 20240000 + winnerid * 37));
		prize.put("winningtime", Api.now());
		prize.put("winnertype", "摇一摇");
		prize.put("merchantName", merchant == null ? "" : merchant.get("name"));
		prize.put("getaddress", merchant == null ? "" : merchant.get("address"));
		prize.put("address", merchant == null ? "" : merchant.get("address"));
		prize.put("QRCodeUrl", api.host + "img/qrcode" + winnerid + ".png");
		// PrizeAdapter shows winissue 0 with isexpire 1 as a prize still to be fetched
		prize.put("isexpire", 1);
		prize.put("winissue", 0);
		api.table("drawusers").add(prize);

		JSONObject won = luck(1, "恭喜您中奖了", member);
		JSONObject luck = won.getJSONArray("data").getJSONObject(0);
		luck.put("level", award.getIntValue("level"));
		luck.put("number", winnerid);
		luck.put("awardname", award.get("awardName"));
		luck.put("awardId", award.getString("awardId"));
		return won;
	}

	static JSONObject luck(int state, String msg, JSONObject member) {
		JSONObject luck = new JSONObject(new LinkedHashMap<String, Object>());
		luck.put("state", state);
		luck.put("msg", msg);
		luck.put("userid", member.get("userid"));
		return reply(luck);
	}

	/** The winners of one draw, under the name of the draw's merchant. */
	static JSONObject winners(Api api, JSONObject r) {
		JSONObject draw = api.find("draws", "drawid", text(r, "DrawId"));
		JSONArray awardlist = new JSONArray();
		for (Object each : api.table("drawusers")) {
			JSONObject prize = (JSONObject) each;
			if (draw != null && draw.getString("drawid").equals(prize.getString("drawid"))) {
				awardlist.add(prize);
			}
		}
		JSONObject reply = reply(awardlist.size());
		if (!awardlist.isEmpty()) {
			JSONObject merchant = api.find("merchants", "id", draw.getString("MerchantID"));
			JSONObject winners = new JSONObject(new LinkedHashMap<String, Object>());
			winners.put("MerchantName", merchant == null ? draw.get("drawname") : merchant.get("name"));
			winners.put("awardlist", awardlist);
			reply.getJSONArray("data").add(winners);
		}
		return reply;
	}
}
