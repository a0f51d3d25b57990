// Stand-in for the share/sign-in SDK's signed-in user (the SDK is not served by any registry).
// The stand-in never signs anyone in, so no instance is ever filled.
package cn.bidaround.ytcore.login;

/**
 * Holds a signed-in user's profile fields for four platforms (QQ, Sina, Tencent Weibo and WeChat)
 * behind getters only; this class has no setters and no constructor that takes values, so every
 * getter returns false or null.
 */
public class AuthUserInfo {
	private boolean qqPlatform;
	private String qqUserInfoResponse;
	private String qqOpenid;
	private String qqGender;
	private String qqImageUrl;
	private String qqNickName;

	private boolean sinaPlatform;
	private String sinaUserInfoResponse;
	private String sinaUid;
	private String sinaGender;
	private String sinaName;
	private String sinaProfileImageUrl;
	private String sinaScreenname;

	private boolean tencentWbPlatform;
	private String tencentUserInfoResponse;
	private String tencentWbOpenid;
	private String tencentWbName;
	private String tencentWbNick;
	private String tencentWbBirthday;
	private String tencentWbHead;
	private String tencentWbGender;

	private boolean wechatPlatform;
	private String weChatUserInfoResponse;
	private String wechatOpenId;
	private String wechatCountry;
	private String wechatImageUrl;
	private String wechatLanguage;
	private String wechatNickName;
	private String wechatProvince;
	private String wechatSex;

	public boolean isQqPlatform() {
		return qqPlatform;
	}

	public String getQqUserInfoResponse() {
		return qqUserInfoResponse;
	}

	public String getQqOpenid() {
		return qqOpenid;
	}

	public String getQqGender() {
		return qqGender;
	}

	public String getQqImageUrl() {
		return qqImageUrl;
	}

	public String getQqNickName() {
		return qqNickName;
	}

	public boolean isSinaPlatform() {
		return sinaPlatform;
	}

	public String getSinaUserInfoResponse() {
		return sinaUserInfoResponse;
	}

	public String getSinaUid() {
		return sinaUid;
	}

	public String getSinaGender() {
		return sinaGender;
	}

	public String getSinaName() {
		return sinaName;
	}

	public String getSinaProfileImageUrl() {
		return sinaProfileImageUrl;
	}

	public String getSinaScreenname() {
		return sinaScreenname;
	}

	public boolean isTencentWbPlatform() {
		return tencentWbPlatform;
	}

	public String getTencentUserInfoResponse() {
		return tencentUserInfoResponse;
	}

	public String getTencentWbOpenid() {
		return tencentWbOpenid;
	}

	public String getTencentWbName() {
		return tencentWbName;
	}

	public String getTencentWbNick() {
		return tencentWbNick;
	}

	public String getTencentWbBirthday() {
		return tencentWbBirthday;
	}

	public String getTencentWbHead() {
		return tencentWbHead;
	}

	public String getTencentWbGender() {
		return tencentWbGender;
	}

	public boolean isWechatPlatform() {
		return wechatPlatform;
	}

	public String getWeChatUserInfoResponse() {
		return weChatUserInfoResponse;
	}

	public String getWechatOpenId() {
		return wechatOpenId;
	}

	public String getWechatCountry() {
		return wechatCountry;
	}

	public String getWechatImageUrl() {
		return wechatImageUrl;
	}

	public String getWechatLanguage() {
		return wechatLanguage;
	}

	public String getWechatNickName() {
		return wechatNickName;
	}

	public String getWechatProvince() {
		return wechatProvince;
	}

	public String getWechatSex() {
		return wechatSex;
	}
}
