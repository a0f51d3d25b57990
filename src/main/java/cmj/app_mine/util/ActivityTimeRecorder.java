/*
 * Writes a start timestamp for each of three page keys into preferences. The value is the server's
 * current time, formatted as year-month-day hour:minute:second. A key is only written when it is
 * missing, so any stored value is never overwritten.
 */
package cmj.app_mine.util;

import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.PreferenceUtil;

public class ActivityTimeRecorder {
    /**
     * 若页面尚未记录时间，则以服务器当前时间作为初始值保存。
     */
    public static void recordActivityTimes() {
        // Each key is checked on its own. A call can fill one missing key while leaving the others
        // as they are, and repeated calls only fill keys that are still absent.
        if (!PreferenceUtil.getInstance().contains("SystemMessageActivity")) {
            PreferenceUtil.getInstance().putString("SystemMessageActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeInfo().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!PreferenceUtil.getInstance().contains("UserCommentActivity")) {
            PreferenceUtil.getInstance().putString("UserCommentActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeInfo().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
        if (!PreferenceUtil.getInstance().contains("UserSupportActivity")) {
            PreferenceUtil.getInstance().putString("UserSupportActivity", DateUtils.format(NetworkUtils.getInstance().getServerTimeInfo().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }
}
