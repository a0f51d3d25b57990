/*
 * Holds the enums that name the third-party platforms and the content categories used in sharing.
 * ShareChannel carries the numeric type value the server expects.
 */
package cmj.baselibrary.util;

/**
 * 分享和第三方登录用到的类型
 */
public class ShareType {

    /**
     * 第三方平台
     */
    public enum Platform {
        WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
    }

    /**
     * 分享的内容类别，分享成功后上报给服务器（分享有礼），value 为服务器的类型值
     */
    public enum ShareChannel {
        /**
         * These numbers are sent as "type" in the share report, and ShareUtils.ShareType.toChannel
         * maps by constant name, so these names must match that enum.
         */
        NEWS(1), VIDEO(2), LIVE(3), LIVE_SHOW(4);

        private final int value;

        ShareChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
