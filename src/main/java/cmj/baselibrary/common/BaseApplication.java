/*
 * Keeps the app-wide login state, body font size and night-mode flag, and sets a static instance
 * in onCreate so other code can reach it through getInstance. The logged-in member is held in
 * memory and mirrored as a JSON string under one preference key. onCreate parses it back,
 * saveMemberMessage writes it and logout removes it, so isLogin and the id getters read only the
 * in-memory copy. Font size and night mode are not cached and are read from preferences on every
 * call.
 */
package cmj.baselibrary.common;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.PreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;

/**
 * 应用基类：保存登录用户、正文字号、夜间模式，登录用户存在 PreferenceUtil 中，重启后仍保持登录。
 * Context 已有一个返回 int 的 getUserId()，所以登录用户的 id 由 getUserIdString() 给出。
 */
public class BaseApplication extends Application {

    private static final String KEY_MEMBER = "memberMessage";
    private static final String KEY_FONT_SIZE = "fontSize";
    private static final String KEY_NIGHT_MODE = "nightMode";
    /**
     * 默认正文字号
     */
    private static final int DEFAULT_FONT_SIZE = 16;

    /**
     * Null until onCreate has run, so getInstance must not be used before then; shared by every
     * caller, such as BaseFragment.onResume.
     */
    private static BaseApplication instance;

    /**
     * Null means not logged in; isLogin and every id getter derive from this field alone.
     */
    private GetMemberMessageResult memberMessage;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String member = PreferenceUtil.getInstance().getString(KEY_MEMBER);
        // A missing or empty stored string leaves memberMessage null, so the app starts logged
        // out.
        if (!TextUtils.isEmpty(member)) {
            memberMessage = JSON.parseObject(member, GetMemberMessageResult.class);
        }
        // Only the yes case is applied here, and with the flag off the delegate's default is left
        // as it is. setNightMode only stores the flag, so it reaches this line on the next launch.
        if (isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    /**
     * 用户同意隐私协议后才初始化的第三方 SDK
     */
    public void initSdks() {
        JPushInterface.init(this);
    }

    public boolean isLogin() {
        return memberMessage != null;
    }

    /**
     * 登录用户的 id，未登录时为 null
     */
    public String getUserIdString() {
        return memberMessage != null ? memberMessage.getUserid() : null;
    }

    /**
     * 登录用户的 id，未登录时为 "0"
     */
    public String getUserIdOrZero() {
        // Unlike getUserIdString this falls back to "0": logged out gives "0" instead of null. A
        // stored member whose userid is null still returns null.
        return isLogin() ? memberMessage.getUserid() : "0";
    }

    /**
     * 请求中带的用户 id，未登录时为 "0"
     */
    public String getLoginUserId() {
        return getUserIdOrZero();
    }

    /**
     * 登录用户的信息，未登录时为 null
     */
    public GetMemberMessageResult getMemberMessage() {
        return memberMessage;
    }

    public GetMemberMessageResult getUserMessage() {
        return memberMessage;
    }

    /**
     * 保存（或更新）登录用户
     */
    public void saveMemberMessage(GetMemberMessageResult result) {
        // Memory is updated before the preference, so isLogin reflects the new member at once.
        memberMessage = result;
        PreferenceUtil.getInstance().putString(KEY_MEMBER, JSON.toJSONString(result));
    }

    public void setUserMessage(GetMemberMessageResult result) {
        saveMemberMessage(result);
    }

    /**
     * 退出登录
     */
    public void logout() {
        memberMessage = null;
        PreferenceUtil.getInstance().remove(KEY_MEMBER);
    }

    /**
     * 正文字号：14、16、18、20
     */
    public int getFontSize() {
        // Returns 16 when nothing has been stored; setFontSize does not check the value against
        // the listed sizes.
        return PreferenceUtil.getInstance().getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public void setFontSize(int fontSize) {
        PreferenceUtil.getInstance().put(KEY_FONT_SIZE, fontSize);
    }

    public boolean isNightMode() {
        return PreferenceUtil.getInstance().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        PreferenceUtil.getInstance().putBoolean(KEY_NIGHT_MODE, nightMode);
    }
}
