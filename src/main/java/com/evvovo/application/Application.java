/*
 * Runs app-wide startup. After base initialization it sets the channel, and sets up the SDKs only
 * when a stored version code matches the installed one. It then starts each feature module's
 * app-like component and registers this module's UI routes under "app".
 */
package com.evvovo.application;

import cmj.app_government.applike.GovernmentAppLike;
import cmj.app_mine.applike.MineAppLike;
import cmj.app_news.applike.NewsAppLike;
import cmj.app_square.applike.SquareAppLike;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.util.ChannelUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.PreferenceUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.valtemex.applike.InforelAppLike;

public class Application extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ChannelUtil.init(this, "huawei");
        // The "versionCode" preference is written by GuideSpecialFragment when the guide is
        // finished. On a first install or after an upgrade, SDK setup is skipped until a later
        // launch finds the matching value.
        if (PreferenceUtil.getInstance().contains("versionCode") && PreferenceUtil.getInstance().getInt("versionCode") == AppUtils.getVersionCode(this))
            initSdks();

        new NewsAppLike().onCreate();
        new MineAppLike().onCreate();
        new SquareAppLike().onCreate();
        new InforelAppLike().onCreate();
        new GovernmentAppLike().onCreate();
        UIRouter.getInstance().registerUI("app");
    }
}
