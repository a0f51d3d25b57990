// Stands in for the app's servers: the API behind GetData.url, the forum behind GetData.bbsUrl,
// the 6.x API behind RetrofitClient.BASE_URL (Cmj), the live rooms' socket (SocketClient), the weather look-up, the forms of the life screens (Pages), and the pictures and pages the data
// points at, all on 127.0.0.1.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * One server per JVM on a free port. start() sets the system properties hbrb.url and hbrb.bbsUrl
 * that GetData reads when it loads, so it has to run before GetData is first used,
 * hbrb.weatherUrl that GetData.yahooWeather reads on each call, and cmj.url, the 6.x API's address
 * (answered by Cmj) that RetrofitClient reads when it loads.
 */
public class StubServer {
	static final String DATA = "stubs/server/data.json";
	/** Holds the server's address once it runs: a class loaded again (a test sandbox) finds it here. */
	static final String RUNNING = "hbrb.stubserver";
	/** The server's data, in the class loader that started it. */
	static Api api;
	/** The port of the live rooms' socket, which Cmj hands out with a running live. */
	static int livePort;

	/** Starts the server unless it runs already; returns its address, ending in "/". */
	public static synchronized String start() {
		String running = System.getProperty(RUNNING);
		if (running != null) {
			return running;
		}
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			Api api = new Api(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8), host);
			StubServer.api = api;
			server.createContext("/api/", exchange -> api(exchange, api));
			server.createContext("/bbs/", exchange -> api(exchange, api));
			server.createContext("/cmj/", exchange -> send(exchange, 200, "application/json; charset=utf-8",
					Cmj.answer(api, query(exchange)).toJSONString().getBytes(StandardCharsets.UTF_8)));
			server.createContext("/v1/public/yql", exchange -> send(exchange, 200, "application/json; charset=utf-8",
					weather(api, query(exchange).get("q")).toJSONString().getBytes(StandardCharsets.UTF_8)));
			server.createContext("/img/", exchange -> uploaded(exchange, api));
			server.createContext("/media/", exchange -> uploaded(exchange, api));
			server.createContext("/form/", exchange -> form(exchange, api));
			server.createContext("/page/", exchange -> send(exchange, 200, "text/html; charset=utf-8",
					("<html><body><h3>" + exchange.getRequestURI().getPath() + "</h3></body></html>")
							.getBytes(StandardCharsets.UTF_8)));
			// the e-paper that app.system.openapp names
			server.createContext("/page/epaper", exchange -> send(exchange, 200, "text/html; charset=utf-8",
					"<html><head><title>江城日报 电子版</title></head><body><h3>江城日报 电子版</h3></body></html>"
							.getBytes(StandardCharsets.UTF_8)));
			ServerSocket rooms = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
			livePort = rooms.getLocalPort();
			daemon(() -> room(rooms));
			// The dispatcher thread takes the daemon flag of the thread that starts it, so the
			// server never keeps the JVM alive.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.setProperty("hbrb.url", host + "api/");
			System.setProperty("hbrb.bbsUrl", host + "bbs/services/resetUserServer.aspx");
			System.setProperty("hbrb.weatherUrl", host + "v1/public/yql");
			System.setProperty("cmj.url", host + "cmj/");
			System.setProperty(RUNNING, host);
			return host;
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("The server stand-in did not start", e);
		}
	}

	/** The data as it stands, for restore (null where this class loader did not start the server). */
	public static String snapshot() {
		return api == null ? null : api.snapshot();
	}

	public static void restore(String snapshot) {
		if (api != null && snapshot != null) {
			api.restore(snapshot);
		}
	}

	/**
	 * A live room keeps each viewer's connection under the room its login (and each heartbeat) names;
	 * what viewers say comes through speak().
	 */
	static void room(ServerSocket rooms) {
		try {
			while (true) {
				Socket viewer = rooms.accept();
				daemon(() -> {
					try (InputStream in = viewer.getInputStream()) {
						byte[] frame = new byte[1024];
						for (int n; (n = in.read(frame)) != -1;) {
							String room = JSON.parseObject(new String(frame, 0, n, StandardCharsets.UTF_8)).getString("roomid");
							synchronized (viewers) {
								viewers.put(viewer, room);
							}
						}
					} catch (IOException | RuntimeException closed) {
						// the viewer left
					}
					synchronized (viewers) {
						viewers.remove(viewer);
					}
				});
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Each viewer's connection and its room. */
	static final Map<Socket, String> viewers = new HashMap<>();

	/** Pushes a viewer's speech to its room as SocketClient reads a frame: dotype 3 (not a host's), msgobj the speech. */
	static void speak(String room, JSONObject speech) {
		byte[] frame = new JSONObject().fluentPut("dotype", 3).fluentPut("msgobj", speech).toJSONString()
				.getBytes(StandardCharsets.UTF_8);
		synchronized (viewers) {
			for (Map.Entry<Socket, String> viewer : viewers.entrySet()) {
				try {
					if (room.equals(viewer.getValue())) {
						viewer.getKey().getOutputStream().write(frame);
					}
				} catch (IOException gone) {
					// it leaves when its read ends
				}
			}
		}
	}

	static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The look-up's answer for the place its query names (text="…", a city or a city with 市): the
	 * city's forecast from weatherDate on; a place without data has no results (count 0), as the
	 * look-up answers a place it does not know.
	 */
	static JSONObject weather(Api api, String q) {
		Matcher named = Pattern.compile("text=\"([^\"]*)\"").matcher(q == null ? "" : q);
		String place = named.find() ? named.group(1) : "";
		JSONObject city;
		synchronized (api) {
			city = api.find("weathers", "city", place.endsWith("市") ? place.substring(0, place.length() - 1) : place);
		}
		// Forecast days and the created stamp count from the data's weatherDate, not from the
		// current day as the real look-up's do, so the same place always gets the same answer
		// whenever it is asked.
		LocalDate day = LocalDate.parse(api.data.getString("weatherDate"));
		JSONObject query = new JSONObject(new LinkedHashMap<String, Object>());
		query.put("count", city == null ? 0 : 1);
		query.put("created", day + "T00:00:00Z");
		query.put("lang", "zh-CN");
		if (city == null) {
			return new JSONObject().fluentPut("query", query);
		}
		JSONArray forecast = new JSONArray();
		for (Object each : city.getJSONArray("forecast")) {
			JSONArray weather = (JSONArray) each;
			LocalDate date = day.plusDays(forecast.size());
			forecast.add(new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("code", weather.get(0))
					.fluentPut("date", date.toString())
					.fluentPut("day", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US))
					.fluentPut("high", weather.getString(2)).fluentPut("low", weather.getString(3))
					.fluentPut("text", weather.get(1)));
		}
		JSONObject item = new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("condition",
				new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("code", forecast.getJSONObject(0).get("code"))
						.fluentPut("date", day.toString()).fluentPut("temp", city.getString("temp"))
						.fluentPut("text", forecast.getJSONObject(0).get("text")))
				.fluentPut("forecast", forecast);
		query.put("results", new JSONObject().fluentPut("channel", new JSONObject(new LinkedHashMap<String, Object>())
				.fluentPut("title", "天气").fluentPut("language", "zh-CN").fluentPut("ttl", "60")
				.fluentPut("location", new JSONObject().fluentPut("city", city.get("city")).fluentPut("country", "中国"))
				.fluentPut("item", item)));
		return new JSONObject().fluentPut("query", query);
	}

	/** An upload's bytes at the address set.picture.add or set.audio.add answered; other pictures are drawn. */
	static void uploaded(HttpExchange exchange, Api api) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject upload;
		synchronized (api) {
			upload = api.find("uploads", "path", api.host + path.substring(1));
		}
		if (upload != null && upload.get("file") != null) {
			send(exchange, 200, upload.getString("filetype"), upload.getBytes("file"));
		} else if (path.startsWith("/img/")) {
			send(exchange, 200, "image/png", png(path));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	/** The file of an upload (App.UploadRequest: multipart/form-data, one part) goes with the request as file and filetype. */
	static void upload(HttpExchange exchange, JSONObject request) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
			return;
		}
		// one char a byte, so that places in the text are places in the body
		String text = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
		int head = text.indexOf("\r\n\r\n");
		int end = text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), head);
		Matcher fileType = Pattern.compile("Content-Type: *([^\r\n]+)", Pattern.CASE_INSENSITIVE)
				.matcher(head < 0 ? "" : text.substring(0, head));
		if (head >= 0 && end >= 0) {
			request.put("file", Arrays.copyOfRange(body.toByteArray(), head + 4, end));
			request.put("filetype", fileType.find() ? fileType.group(1) : "application/octet-stream");
		}
	}

	/** Method, Params and Sign as GetData writes them: the sign is checked, Params decoded. */
	static void api(HttpExchange exchange, Api api) throws IOException {
		Map<String, String> query = query(exchange);
		String method = query.get("Method");
		String params = query.get("Params");
		String sign = query.get("Sign");
		JSONObject reply;
		try {
			if (method == null || params == null || sign == null) {
				reply = Api.error("缺少 Method、Params 或 Sign");
			} else if (!sign.equalsIgnoreCase(ApiCodec.expectedSign(method, params, ApiCodec.KEY, "GBK"))) {
				reply = Api.error("签名错误");
			} else {
				JSONObject request = JSON.parseObject(ApiCodec.decodeParams(params, ApiCodec.KEY));
				request = request == null ? new JSONObject() : request;
				upload(exchange, request);
				synchronized (api) {
					reply = api.answer(method, request);
				}
			}
		} catch (Exception e) {
			reply = Api.error("请求无法解读: " + e);
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	/** A page of Pages: its fields are the query, as a GET form sends them. */
	static void form(HttpExchange exchange, Api api) throws IOException {
		String html;
		synchronized (api) {
			html = Pages.answer(api, exchange.getRequestURI().getPath(), query(exchange));
		}
		send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
			}
		}
		return query;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		InputStream in = exchange.getRequestBody();
		while (in.read(new byte[4096]) >= 0) {
			// an upload's body is read and dropped
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A plain 120x80 picture whose colour follows the path, so different pictures look different. */
	static byte[] png(String path) throws IOException {
		int width = 120;
		int height = 80;
		int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream rows = new DeflaterOutputStream(pixels)) {
			for (int y = 0; y < height; y++) {
				rows.write(0);
				for (int x = 0; x < width; x++) {
					rows.write(new byte[] { (byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb });
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", pixels.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		png.write(ByteBuffer.allocate(4).putInt(data.length).array());
		png.write(type.getBytes(StandardCharsets.US_ASCII));
		png.write(data);
		png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
