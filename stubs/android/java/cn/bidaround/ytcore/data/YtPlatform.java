// Stand-in for the share/sign-in SDK's list of share targets (the SDK is not served by any registry).
package cn.bidaround.ytcore.data;

public enum YtPlatform {
	PLATFORM_QQ("QQ"),
	PLATFORM_QZONE("QZone"),
	PLATFORM_WECHAT("Wechat"),
	PLATFORM_WECHATMOMENTS("WechatMoments"),
	PLATFORM_SINAWEIBO("SinaWeibo"),
	PLATFORM_TENCENTWEIBO("TencentWeibo"),
	PLATFORM_SHORTMESSAGE("ShortMessage");

	private final String name;

	YtPlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
