// Stand-in for the share/sign-in SDK's share callback (the SDK is not served by any registry).
package cn.bidaround.ytcore;

import cn.bidaround.ytcore.data.YtPlatform;

public interface YtShareListener {
	void onSuccess(YtPlatform platform, String info);

	void onPreShare(YtPlatform platform);

	void onError(YtPlatform platform, String error);

	void onCancel(YtPlatform platform);
}
