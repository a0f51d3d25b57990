// Stand-in for the share/sign-in SDK's entry point (the SDK is not served by any registry).
// No share service is rebuilt: every share is reported back to the caller's listener as cancelled.
package cn.bidaround.ytcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

public class YtCore {
	private static final YtCore instance = new YtCore();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private YtCore() {
	}

	public static void init(Activity activity) {
	}

	public static YtCore getInstance() {
		return instance;
	}

	/** Nothing is shared: the listener hears onCancel on the main thread, after this call returns. */
	public void share(Activity activity, final YtPlatform platform, final YtShareListener listener, ShareData shareData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel(platform);
			}
		});
	}
}
