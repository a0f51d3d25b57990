/*
 * send hands the request and a SimpleArrayCallBack wrapping an Answer to the given ApiClient
 * method. It then alternates a 10 ms sleep with idling the main looper until the Answer holds a
 * result, or until 10 s have passed, when the assertion fails.
 */
package stubserver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;

import java.util.ArrayList;
import java.util.function.BiConsumer;

import rx.Subscriber;

/**
 * Sends a request through a method of the 6.x ApiClient with the app's SimpleArrayCallBack, as the
 * presenters do, and runs the main looper until the callback answers.
 */
final class ApiCalls {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static <T> BaseArrayResult<T> send(BiConsumer<Object, Subscriber> method, Object params) throws Exception {
		Answer<T> answer = new Answer<>();
		method.accept(params, new SimpleArrayCallBack<T>(null, answer));
		// Each turn runs whatever has been posted to the main looper, so a callback delivered
		// there can fill in result.
		for (long end = System.currentTimeMillis() + 10000; answer.result == null && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no answer within 10 s", answer.result);
		return answer.result;
	}

	static final class Answer<T> extends ProcessArrayCallBack<T> {
		BaseArrayResult<T> result;

		@Override
		public void onProcessResultBean(BaseArrayResult<T> result) {
			this.result = result;
		}

		@Override
		public void onProcessResult(ArrayList<T> data) {
		}
	}

	private ApiCalls() {
	}
}
