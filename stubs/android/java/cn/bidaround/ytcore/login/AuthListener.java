// Stand-in for the share/sign-in SDK's sign-in callback (the SDK is not served by any registry).
package cn.bidaround.ytcore.login;

public interface AuthListener {
	void onAuthSucess(AuthUserInfo userInfo);

	void onAuthFail();

	void onAuthCancel();
}
