/*
 * Sends the app's request beans to the server under test through the app's own network code, and
 * blocks the test until a reply comes. Each send builds an Answer that serves as both the success
 * and the error listener. It hands that Answer to App or to a fresh Volley queue, then calls
 * await, which pumps Robolectric's main looper, where Volley delivers replies. Callers get a
 * parsed BaseBean, or raw text where the app's listener takes a String.
 */
package stubserver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.network.FastJsonRequest;
import com.fenvatro.hbrb.requestbean.BeanBase;
import com.fenvatro.hbrb.responbean.BaseBean;

/**
 * Sends request beans through the app's own request code and runs the main looper until the
 * listener answers.
 */
final class AppRequests {

	/** A bean that names its method, as the screens load it: App.requestJsonData. */
	static <T> BaseBean<T> send(BeanBase<T> bean) throws Exception {
		Answer<BaseBean<T>> answer = new Answer<>();
		App.getInstance().requestJsonData(bean, answer, answer);
		return answer.await();
	}

	/** A plain bean under a GetData method, as App.requestData sends it and its listeners parse it. */
	static <T> BaseBean<T> send(String method, Object bean, TypeReference<BaseBean<T>> type) throws Exception {
		Answer<String> answer = new Answer<>();
		// The first argument is passed as null and App itself fills the second place; the reply
		// arrives as text and is parsed here with the caller's type.
		App.getInstance().requestData(null, App.getInstance(), method, bean, answer, answer);
		return JSON.parseObject(answer.await(), type);
	}

	/** A URL the app did not sign, as its FastJsonRequest on a queue built as the weather screens build theirs. */
	static <T> BaseBean<T> sendUrl(String url, TypeReference<BaseBean<T>> type) throws Exception {
		// Each call builds its own queue and stops it in finally, so the queue's dispatcher
		// threads end even when await fails an assert.
		RequestQueue queue = Volley.newRequestQueue(App.getInstance());
		try {
			Answer<BaseBean<T>> answer = new Answer<>();
			queue.add(new FastJsonRequest<>(url, type, answer, answer));
			return answer.await();
		} finally {
			queue.stop();
		}
	}

	static final class Answer<T> implements Response.Listener<T>, Response.ErrorListener {
		T value;
		VolleyError error;
		boolean done;

		@Override
		public void onResponse(T response) {
			value = response;
			done = true;
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			error = e;
			done = true;
		}

		T await() throws Exception {
			// Sleeping first gives Volley's network thread time to run; idle() then runs what was
			// posted to the main looper, which is where Volley calls the listeners. The loop stops
			// at done or after 10 000 ms.
			for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end;) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue("no answer within 10 s", done);
			// An error reply fails the test here and shows the VolleyError, so callers never see
			// an error reply.
			assertNull(error);
			return value;
		}
	}

	private AppRequests() {
	}
}
