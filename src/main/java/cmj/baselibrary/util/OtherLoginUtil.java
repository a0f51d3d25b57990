/*
 * Declares the callback through which a third-party sign-in hands over the user's profile from
 * that platform. Only success is reported through it.
 */
package cmj.baselibrary.util;

import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * 第三方登录
 */
public class OtherLoginUtil {

    /**
     * 第三方授权成功后收到用户在该平台的信息
     */
    public interface OtherMessageListener {
        void onSuccess(OtherLoginMessage otherLoginMessage);
    }
}
