package stubserver;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.fenvatro.hbrb.network.FastJsonRequest;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Sends a URL that GetData built as the app's FastJsonRequest on a Volley queue and waits for the
 * parsed reply.
 */
final class AppRequests {
	/**
	 * The GET itself: Volley's HurlStack needs org.apache.http, which the SDK 35 android-all jar
	 * lacks.
	 */
	static final Network GET = request -> {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
			}
			return new NetworkResponse(connection.getResponseCode(), body.toByteArray(),
					Collections.singletonMap("Content-Type", connection.getContentType()), false);
		} catch (IOException e) {
			throw new NetworkError(e);
		}
	};
	private static RequestQueue queue;

	static <T> BaseBean<T> send(String url, TypeReference<BaseBean<T>> type) throws Exception {
		// GetData reads hbrb.url once, when it loads: StubServer.start() has to come first.
		assertTrue("GetData.url is not the stand-in's: " + GetData.url, url.startsWith(StubServer.start()));
		if (queue == null) {
			queue = new RequestQueue(new NoCache(), GET, 1, new ExecutorDelivery(Runnable::run));
			queue.start();
		}
		RequestFuture<BaseBean<T>> future = RequestFuture.newFuture();
		queue.add(new FastJsonRequest<>(url, type, future, future));
		return future.get(10, TimeUnit.SECONDS);
	}

	private AppRequests() {
	}
}
