/*
 * Backs the user's profile page: it refreshes the stored member data, fetches notice counts,
 * builds the menu, clears caches and handles third-party login. bindPresenter must run first,
 * because it creates noticeRequest, which updateMessageNotice then sends. When the user is logged
 * in, bindPresenter also fills that request with the user id and the times saved in preferences,
 * and refreshes the member record. Server results are kept in BaseApplication or in noticeResult,
 * and the view is told to redraw through updateLoginState or updateMineView.
 */
package cmj.app_mine.presenter;

import android.content.Context;
import android.os.Environment;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.util.ActivityTimeRecorder;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetUserNoticeNum;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.CacheUtil;
import cmj.baselibrary.util.FileUtil;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.baselibrary.weight.web.DownloadWebImgTask;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements MineContract.Presenter {

    private Context context;
    private MineContract.View view;

    public MinePresenter(Context context, MineContract.View view) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        // A new request is built on every bind, so values from an earlier bind do not carry over;
        // when not logged in it is sent without a user id or times.
        noticeRequest = new ReqGetUserNoticeNum();
        if (BaseApplication.getInstance().isLogin()) {
            GetMemberMessageResult messageResult = BaseApplication.getInstance().getMemberMessage();
            noticeRequest.userid = messageResult.getUserid();
            // Each time is set only if its key exists in preferences; a missing key leaves that
            // field at its default.
            if (PreferenceUtil.getInstance().contains("SystemMessageActivity")) {
                noticeRequest.notifylasttime = PreferenceUtil.getInstance().getValue("SystemMessageActivity");
            }
            if (PreferenceUtil.getInstance().contains("UserCommentActivity"))
                noticeRequest.commentlasttime = PreferenceUtil.getInstance().getValue("UserCommentActivity");
            if (PreferenceUtil.getInstance().contains("UserSupportActivity"))
                noticeRequest.supportlasttime = PreferenceUtil.getInstance().getValue("UserSupportActivity");
            //刷新userMessage
            String string = "{\"userid\":" + BaseApplication.getInstance().getUserIdString() + "}";
            ApiClient.getApiClientInstance().getUserData(string, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                    // The first element of the response replaces the saved member record before
                    // the view is switched to the logged-in state.
                    BaseApplication.getInstance().saveMemberMessage(data.get(0));
                    view.updateLoginState(true);
                }
            }));
        }
        updateMessageNotice();
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    private List<MineData> menuItems;

    @Override
    public List<MineData> getMineListData() {
        // The menu is built once and cached. The cache-size text and the referral code reflect the
        // state at the first call, and the code appears only if the user was logged in then.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new MineData("我的订单", "", R.drawable.w_dingdan));
            menuItems.add(new MineData("我的提问", "", R.drawable.wo_wenzheng));
            menuItems.add(new MineData("我的邀请", "", R.drawable.wo_yaoqing));
            menuItems.add(new MineData("清除缓存", CacheUtil.getInstance().getCacheSize(BaseApplication.getInstance()), R.drawable.w_huancun));
            menuItems.add(new MineData("联系我们", "", R.drawable.w_dianhua));
            menuItems.add(new MineData("系统设置", "", R.drawable.w_xitong));
            menuItems.add(new MineData("邀请好友", BaseApplication.getInstance().isLogin() ? ("邀请码：" + BaseApplication.getInstance().getMemberMessage().getReferralcode()) : "", R.drawable.w_yaoqing));
        }
        return menuItems;
    }

    @Override
    public void clearCache() {
        // Clears the app cache, deletes the folder under /zshb/ named by
        // DownloadWebImgTask.location on external storage, and removes the two saved channel
        // preferences.
        CacheUtil.getInstance().clearAllCache(BaseApplication.getInstance());
        //删除本地存储文件
        FileUtil.deleteDir(Environment.getExternalStorageDirectory() + "/zshb/" + DownloadWebImgTask.location);
        PreferenceUtil.getInstance().remove(CacheKeys.CHANNEL_DIR);
        PreferenceUtil.getInstance().remove(CacheKeys.CHANNEL_EDIT_DIR);
    }

    @Override
    public void goOtherLogin(OtherLoginMessage otherLoginMessage) {
        ReqOtherLogin request = new ReqOtherLogin();
        request.setApp(otherLoginMessage.getApp());
        request.setOpenid(otherLoginMessage.getOpenid());
        ApiClient.getApiClientInstance().goOtherLogin(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMemberMessageResult> data) {
                // On success the member record is saved, ActivityTimeRecorder.recordActivityTimes
                // runs, and then the view switches to the logged-in state, in that order.
                BaseApplication.getInstance().saveMemberMessage(data.get(0));
                ActivityTimeRecorder.recordActivityTimes(); //登录成功之后的代码
                view.updateLoginState(true);
            }

            @Override
            public void onProcessResultBean(BaseArrayResult resultBean) {
                // An unsuccessful login result sends the user to phone binding.
                if (!resultBean.isSuccessRequest()) {
                    view.goBindingPhone();
                }
            }
        }));
    }

    //通知
    private ReqGetUserNoticeNum noticeRequest;
    /**
     * Latest notice counts; null until the first updateMessageNotice response arrives.
     */
    private GetUserNoticeNumResult noticeResult;

    @Override
    public GetUserNoticeNumResult getUserNoticeData() {
        return noticeResult;
    }

    //最新消息通知
    @Override
    public void updateMessageNotice() {
        // Sends noticeRequest as bindPresenter built it, so calling this before bindPresenter
        // passes a null request. The response's first element replaces noticeResult.
        ApiClient.getApiClientInstance().getUserNotice(noticeRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetUserNoticeNumResult>() {
            @Override
            public void onProcessResult(ArrayList<GetUserNoticeNumResult> data) {
                noticeResult = data.get(0);
                view.updateMineView();
            }
        }, true));
    }
}
