/*
 * Shares a ShareData item through the YtCore SDK and reports successful shares to the server.
 * share copies the title, notes, image and link into the SDK's own ShareData and maps the platform
 * with toYtPlatform. Its listener shows a toast for each outcome and, only on success, calls
 * reportShare. reportShare posts the user id, channel value and content id through ApiClient, but
 * only when a user is logged in and a channel was given.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.text.TextUtils;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.network.api.ApiClient;

import com.alibaba.fastjson.JSONObject;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.YtPlatform;

import rx.Subscriber;

/**
 * 通过分享 SDK 把内容分享到第三方平台；分享成功且已登录时上报服务器（分享有礼）
 */
public class ShareUtils {

    /**
     * 分享的内容类别，同 ShareType.ShareChannel
     */
    public enum ShareType {
        /**
         * Uses the same constant names as ShareType.ShareChannel, and toChannel depends on that.
         */
        NEWS, VIDEO, LIVE, LIVE_SHOW;

        public cmj.baselibrary.util.ShareType.ShareChannel toChannel() {
            // Maps by name, so NEWS becomes ShareChannel.NEWS with value 1; renaming one side
            // without the other makes valueOf throw IllegalArgumentException.
            return cmj.baselibrary.util.ShareType.ShareChannel.valueOf(name());
        }
    }

    /**
     * @param channel 内容类别，为 null 时不上报
     * @param id      内容 id
     */
    public static void share(Activity activity, cmj.baselibrary.util.ShareType.Platform platform, ShareData data,
                             cmj.baselibrary.util.ShareType.ShareChannel channel, String id) {
        cn.bidaround.ytcore.data.ShareData shareData = new cn.bidaround.ytcore.data.ShareData();
        shareData.setAppShare(false);
        shareData.setTitle(data.getShareTitle());
        shareData.setText(data.getShareNotes());
        // The notes fill both the text and description fields of the SDK data.
        shareData.setDescription(data.getShareNotes());
        // The image is set only when an address exists; otherwise the SDK data has no image.
        if (!TextUtils.isEmpty(data.getShareImg())) {
            shareData.setImage(1, data.getShareImg());
        }
        shareData.setTargetUrl(data.getShareUrl());
        YtCore.getInstance().share(activity, toYtPlatform(platform), new YtShareListener() {
            @Override
            public void onSuccess(YtPlatform ytPlatform, String info) {
                ToastUtils.showToast("分享成功");
                // channel and id are captured by this listener and used only after the SDK reports
                // success.
                reportShare(channel, id);
            }

            @Override
            public void onPreShare(YtPlatform ytPlatform) {
            }

            @Override
            public void onError(YtPlatform ytPlatform, String error) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(YtPlatform ytPlatform) {
                ToastUtils.showToast("分享已取消");
            }
        }, shareData);
    }

    private static YtPlatform toYtPlatform(cmj.baselibrary.util.ShareType.Platform platform) {
        // WEIXIN and any unlisted value fall to the default, so plain WeChat is the fallback
        // platform.
        switch (platform) {
            case WEIXIN_CIRCLE:
                return YtPlatform.PLATFORM_WECHATMOMENTS;
            case QQ:
                return YtPlatform.PLATFORM_QQ;
            case QZONE:
                return YtPlatform.PLATFORM_QZONE;
            case SINA:
                return YtPlatform.PLATFORM_SINAWEIBO;
            default:
                return YtPlatform.PLATFORM_WECHAT;
        }
    }

    private static void reportShare(cmj.baselibrary.util.ShareType.ShareChannel channel, String id) {
        // Nothing is sent without a channel or without a logged-in user.
        if (channel == null || !BaseApplication.getInstance().isLogin()) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("userid", BaseApplication.getInstance().getUserIdString());
        params.put("type", channel.getValue());
        params.put("id", id);
        // The response is ignored, and errors are only printed.
        ApiClient.getApiClientInstance().shareAddGold(params, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }
}
