// Stands in for the app's API servers (the app's news, shop and member API behind GetData.url and
// GetData.bbsUrl): it answers a decoded request from data.json and keeps what set.* calls write.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The API as data: reads go through a table from Method to a collection with the request fields
 * that filter it; writes are handlers that change the collections in memory.
 */
public class Api {

	/** A read: the collection, which request fields filter it, and how items are shown. */
	static class Route {
		final String collection;
		final List<String[]> filters = new ArrayList<>(); // {request field, item field}
		final Map<String, String> constants = new LinkedHashMap<>();
		final List<String> flags = new ArrayList<>(); // request field 1: only items with that field set
		final Map<String, String> aliases = new LinkedHashMap<>(); // shown field -> item field, "*" = the item
		String keyField;
		String[] keyIn = {};
		String collectField;
		int collectType;
		/** The order the request asks for, or null for the table's. */
		java.util.function.BiFunction<Api, JSONObject, java.util.Comparator<JSONObject>> order;

		Route(String collection) {
			this.collection = collection;
		}

		/** "field" or "requestField=itemField". */
		Route by(String... specs) {
			for (String spec : specs) {
				String[] parts = spec.split("=");
				filters.add(new String[] { parts[0], parts[parts.length - 1] });
			}
			return this;
		}

		/** "field": a request that sends 1 in it keeps the items whose field is true (or 1). */
		Route only(String... fields) {
			flags.addAll(Arrays.asList(fields));
			return this;
		}

		Route is(String itemField, Object value) {
			constants.put(itemField, String.valueOf(value));
			return this;
		}

		Route search(String requestField, String... itemFields) {
			keyField = requestField;
			keyIn = itemFields;
			return this;
		}

		/** "shown=itemField": the reply bean reads the item's field under another name. */
		Route as(String... specs) {
			for (String spec : specs) {
				String[] parts = spec.split("=");
				aliases.put(parts[0], parts[1]);
			}
			return this;
		}

		/** Detail read: iscollection tells whether the member collected the item. */
		Route collect(String requestField, int connecttype) {
			collectField = requestField;
			collectType = connecttype;
			return this;
		}

		Route sort(java.util.function.BiFunction<Api, JSONObject, java.util.Comparator<JSONObject>> order) {
			this.order = order;
			return this;
		}
	}

	interface Write {
		JSONObject handle(Api api, JSONObject request);
	}

	static final Map<String, Route> READS = new HashMap<>();
	static final Map<String, Write> WRITES = new HashMap<>();

	static Route get(String method, String collection) {
		Route route = new Route(collection);
		READS.put(method, route);
		return route;
	}

	/** A write that only stores the request as a new item of the table. */
	static void insert(String method, String table, String idField, String timeField, String... renames) {
		WRITES.put(method, (api, r) -> {
			api.insert(r, table, idField, timeField, renames);
			return ok("提交成功", userid(r));
		});
	}

	static {
		Methods.register();
	}

	final Map<String, JSONArray> tables = new HashMap<>();
	final JSONObject data;
	/** Mobile to the code texted to it, the latest sent last. */
	final Map<String, String> smsCodes = new LinkedHashMap<>();
	final String host;

	Api(String dataJson, String host) {
		this.host = host;
		data = JSON.parseObject(dataJson.replace("{host}", host));
		for (String key : data.keySet()) {
			if (data.get(key) instanceof JSONArray) {
				tables.put(key, data.getJSONArray(key));
			}
		}
	}

	JSONArray table(String name) {
		JSONArray table = tables.get(name);
		if (table == null) {
			table = new JSONArray();
			tables.put(name, table);
		}
		return table;
	}

	/** The tables as they stand, to be put back by restore. */
	String snapshot() {
		return JSON.toJSONString(tables, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** Puts the tables back as a snapshot had them; tables made since are emptied. */
	void restore(String snapshot) {
		JSONObject saved = JSON.parseObject(snapshot);
		for (Map.Entry<String, JSONArray> table : tables.entrySet()) {
			table.getValue().clear();
			if (saved.containsKey(table.getKey())) {
				table.getValue().addAll(saved.getJSONArray(table.getKey()));
			}
		}
	}

	JSONObject answer(String method, JSONObject request) {
		Write write = WRITES.get(method);
		if (write != null) {
			return write.handle(this, request);
		}
		Route route = READS.get(method);
		if (route == null) {
			return error("未知的接口: " + method);
		}
		return read(route, request);
	}

	// ---- reads

	JSONObject read(Route route, JSONObject request) {
		List<JSONObject> found = new ArrayList<>();
		for (Object each : table(route.collection)) {
			JSONObject item = (JSONObject) each;
			if (matches(route, item, request)) {
				found.add(item);
			}
		}
		java.util.Comparator<JSONObject> order = route.order == null ? null : route.order.apply(this, request);
		if (order != null) {
			found.sort(order);
		}
		int size = number(request, "pagesize", number(request, "topnum", number(request, "rowsnumber", 0)));
		int index = Math.max(1, number(request, "pageindex", 1));
		int from = size > 0 ? Math.min(found.size(), (index - 1) * size) : index > 1 ? found.size() : 0;
		int to = size > 0 ? Math.min(found.size(), from + size) : found.size();

		JSONObject reply = reply(found.size());
		JSONArray out = reply.getJSONArray("data");
		int collected = 0;
		if (route.collectField != null && !found.isEmpty()) {
			collected = findCollection(text(request, "userid"), text(request, route.collectField),
					String.valueOf(route.collectType)) != null ? 1 : 0;
			reply.put("iscollection", collected);
		}
		for (JSONObject item : found.subList(from, to)) {
			JSONObject shown = show(item, route.aliases);
			if (route.collectField != null) {
				shown.put("iscollection", collected);
			}
			if (route.collection.equals("interacts")) {
				shown.put("isparised", Methods.praised(this, text(request, "userid"), item.getString("sourceid")) ? 1 : 0);
			}
			if (route.collection.equals("news")) {
				shown.put("issupport", findSupport(text(request, "userid"), item.getString("newsid")) != null ? 1 : 0);
			}
			out.add(shown);
		}
		return reply;
	}

	boolean matches(Route route, JSONObject item, JSONObject request) {
		for (String[] filter : route.filters) {
			String wanted = text(request, filter[0]);
			String value = item.getString(filter[1]);
			// an item field may hold a comma-separated list of values (a post in several topics)
			if (wanted != null && !wanted.equals(value)
					&& (value == null || !java.util.Arrays.asList(value.split(",")).contains(wanted))) {
				return false;
			}
		}
		for (Map.Entry<String, String> constant : route.constants.entrySet()) {
			if (!constant.getValue().equals(item.getString(constant.getKey()))) {
				return false;
			}
		}
		for (String flag : route.flags) {
			if ("1".equals(text(request, flag)) && !item.getBooleanValue(flag)) {
				return false;
			}
		}
		String key = route.keyField == null ? null : text(request, route.keyField);
		if (key != null) {
			for (String word : key.trim().split("\\s+")) {
				boolean seen = false;
				for (String field : route.keyIn) {
					String value = item.getString(field);
					seen |= value != null && value.contains(word);
				}
				if (!seen) {
					return false;
				}
			}
		}
		return true;
	}

	static JSONObject show(JSONObject item, Map<String, String> aliases) {
		JSONObject shown = new JSONObject(new LinkedHashMap<String, Object>(item));
		for (Map.Entry<String, String> alias : aliases.entrySet()) {
			shown.put(alias.getKey(), alias.getValue().equals("*") ? show(item, new HashMap<String, String>())
					: item.get(alias.getValue()));
		}
		shown.remove("password");
		return shown;
	}

	// ---- replies

	static JSONObject reply(int total) {
		JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
		reply.put("verification", true);
		reply.put("error", "");
		reply.put("total", total);
		reply.put("iscollection", 0);
		reply.put("data", new JSONArray());
		return reply;
	}

	static JSONObject reply(JSONObject item) {
		JSONObject reply = reply(1);
		reply.getJSONArray("data").add(item);
		return reply;
	}

	/** The request was refused as a request: verification false with the reason. */
	static JSONObject error(String error) {
		JSONObject reply = reply(0);
		reply.put("verification", false);
		reply.put("error", error);
		return reply;
	}

	/** A write that was done: state 1, the way the app's Set*Bean replies read it. */
	static JSONObject ok(String msg, Object userid) {
		JSONObject state = new JSONObject(new LinkedHashMap<String, Object>());
		state.put("state", 1);
		state.put("recode", 1);
		state.put("msg", msg);
		state.put("userid", userid);
		return reply(state);
	}

	/** A write that was not done: state 0 with the reason in msg. */
	static JSONObject fail(String msg) {
		JSONObject state = new JSONObject(new LinkedHashMap<String, Object>());
		state.put("state", 0);
		state.put("msg", msg);
		return reply(state);
	}

	// ---- helpers

	/** The request's value of a field, whatever its case; null when absent or empty. */
	static String text(JSONObject request, String field) {
		for (Map.Entry<String, Object> entry : request.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(field) && entry.getValue() != null) {
				String value = String.valueOf(entry.getValue());
				return value.isEmpty() ? null : value;
			}
		}
		return null;
	}

	static int number(JSONObject request, String field, int otherwise) {
		String value = text(request, field);
		try {
			return value == null ? otherwise : Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	JSONObject find(String table, String field, String value) {
		for (Object each : table(table)) {
			JSONObject item = (JSONObject) each;
			if (value != null && value.equals(item.getString(field))) {
				return item;
			}
		}
		return null;
	}

	int nextId(String table, String idField) {
		int max = 0;
		for (Object each : table(table)) {
			String id = ((JSONObject) each).getString(idField);
			if (id != null && id.matches("\\D*\\d+")) {
				max = Math.max(max, Integer.parseInt(id.replaceAll("\\D", "")));
			}
		}
		return max + 1;
	}

	static String userid(JSONObject request) {
		String userid = text(request, "userid");
		return userid != null ? userid : text(request, "uid");
	}

	JSONObject member(JSONObject request) {
		return find("members", "userid", userid(request));
	}

	JSONObject findCollection(String userid, String connectid, String connecttype) {
		for (Object each : table("collections")) {
			JSONObject item = (JSONObject) each;
			if (userid != null && userid.equals(item.getString("userid")) && connectid != null
					&& connectid.equals(item.getString("connectid"))
					&& (connecttype == null || connecttype.equals(item.getString("connecttype")))) {
				return item;
			}
		}
		return null;
	}

	JSONObject findSupport(String userid, String newsid) {
		for (Object each : table("supports")) {
			JSONObject item = (JSONObject) each;
			if (userid != null && userid.equals(item.getString("userid")) && newsid.equals(item.getString("newsid"))) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Stores the request as a new item: renames "itemField=requestField", a new id, the time, and
	 * the writer's name and picture when the member is known.
	 */
	JSONObject insert(JSONObject request, String table, String idField, String timeField, String... renames) {
		JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(request));
		for (String rename : renames) {
			String[] parts = rename.split("=");
			item.put(parts[0], request.get(parts[1]));
		}
		item.put(idField, nextId(table, idField));
		if (timeField != null) {
			item.put(timeField, now());
		}
		JSONObject member = member(request);
		if (member != null) {
			item.putIfAbsent("username", member.getString("userName"));
			item.putIfAbsent("portrait", member.getString("portrait"));
		}
		table(table).add(item);
		return item;
	}

	/** Removes the items whose fields equal the request's "requestField=itemField" values. */
	int delete(JSONObject request, String table, String... keys) {
		int removed = 0;
		for (Iterator<Object> it = table(table).iterator(); it.hasNext();) {
			JSONObject item = (JSONObject) it.next();
			boolean same = true;
			for (String key : keys) {
				String[] parts = key.split("=");
				String wanted = text(request, parts[0]);
				same &= wanted != null && wanted.equals(item.getString(parts[parts.length - 1]));
			}
			if (same) {
				it.remove();
				removed++;
			}
		}
		return removed;
	}
}
