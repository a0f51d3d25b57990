/*
 * Guards actions that need a signed-in user: returns true when logged in, otherwise opens the
 * login page by router URI and returns false.
 */
package cmj.baselibrary.util;

import android.content.Context;

import cmj.baselibrary.common.BaseApplication;

import com.luojilab.component.componentlib.router.ui.UIRouter;

/**
 * 登录检查
 */
public class LoginUtil {

    /**
     * 已登录时返回 true；未登录时打开登录页并返回 false
     */
    public static boolean checkLogin(Context context) {
        if (BaseApplication.getInstance().isLogin()) {
            return true;
        }
        // The caller gets false straight away; opening the login page does not report back here.
        UIRouter.getInstance().openUri(context, "zshb://mine/login", null);
        return false;
    }
}
