// Stand-in for the share/sign-in SDK's third-party sign-in (the SDK is not served by any registry).
// No sign-in service is rebuilt: nobody signs in, so every request answers onAuthFail.
package cn.bidaround.ytcore.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AuthLogin {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void sinaAuth(Activity activity, AuthListener listener) {
		fail(listener);
	}

	public void wechatAuth(Activity activity, AuthListener listener) {
		fail(listener);
	}

	public void qqAuth(Activity activity, AuthListener listener) {
		fail(listener);
	}

	private void fail(final AuthListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAuthFail();
			}
		});
	}
}
