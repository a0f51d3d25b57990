/*
 * Builds the "mine" profile screen: a vertical list of rows supplied by the presenter, topped by a
 * header with login or user views, shortcut buttons, an unread-message badge and a day/night
 * toggle. Taps open other screens through router URIs or activity starts, and most of them do
 * nothing while the network is down. The presenter reports back through updateMineView and
 * updateLoginState, which rewrite the badge, the header and the invite row in place. Rows are
 * handled by fixed index, so the order of presenter.getMineListData() must match the switch in
 * onItemClick. Screens opened with REQUEST_CODE report back to onActivityResult.
 */
package cmj.app_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.adapter.MineFragmentAdapter;
import cmj.app_mine.presenter.MinePresenter;
import cmj.app_mine.contract.MineContract;
import cmj.app_mine.data.MineData;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserInviteListActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.dialog.CallDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.OtherLoginUtil;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;

public class MineFragment extends BaseFragment implements MineContract.View, OtherLoginUtil.OtherMessageListener {

    /**
     * Passed to the settings activity, the user-dynamic screen and the notice screen;
     * onActivityResult ignores any result that does not carry it.
     */
    private static final int REQUEST_CODE = 255;

    private ImageView userHeaderImage, loginHeaderImage;
    private TextView loginText, userNameText, messageNumText, loginTipText;
    private RecyclerView recyclerView;
    private CheckedTextView dayNightToggle;
    /**
     * Created on the first showCallDialog call that has a usable contact string, then reused.
     */
    CallDialog contactDialog;
    private MineFragmentAdapter adapter;
    private MineContract.Presenter presenter;
    private ShareDialog qrDialog;

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives as a plain Object, so it must implement MineContract.Presenter or
        // this cast throws.
        attachPresenter((MineContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; the next line reads the presenter field, so
        // construction must already have handed it back through setPresenter.
        new MinePresenter(activity, this);
        adapter = new MineFragmentAdapter(R.layout.mine_layout_mine_fragment_list_item, presenter.getMineListData());
        adapter.openLoadAnimation(1);
        // The adapter is bound before the header is added, so the header is inserted above rows in
        // a list that already exists.
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());

        adapter.setOnItemClickListener((adapter1, view, i) -> MineFragment.this.onItemClick(adapter1, view, i));
    }

    /**
     * i is the row's index in the adapter data, as case 3 shows by replacing getData().get(3).
     * Reordering the list from the presenter changes which action each row runs.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        switch (i) {
            case 0:
                if (NetworkUtils.isNetworkConnected(activity))
                    ActivityUtils.startActivity(MineGoldOrderListActivity.class);
                break;
            case 1:
                if (NetworkUtils.isNetworkConnected(activity))
                    UIRouter.getInstance().openUri(activity, "zshb://mine/askgoverment", null);
                break;
            case 2:
                if (NetworkUtils.isNetworkConnected(activity))
                    ActivityUtils.startActivity(UserInviteListActivity.class);
                break;
            case 3:
                // The cache row is swapped for a new entry showing zero size, and the visible row
                // text is set directly so the change shows without a rebind.
                presenter.clearCache();
                Collections.replaceAll(this.adapter.getData(), this.adapter.getData().get(3), new MineData("清除缓存", "0KB", R.drawable.w_huancun));
                ((TextView) view.findViewById(R.id.mMineListMessage)).setText("0KB");
                showToastTips("清除完成", true);
                break;
            case 4:
                showCallDialog();
                break;
            case 5:
                ActivityUtils.startActivityForResult(activity, null, REQUEST_CODE, SystemSetActivity.class);
                break;
            case 6:
                // The share dialog is built from the member's details on the first tap and then
                // reused on later taps.
                if (!NetworkUtils.isNetworkConnected(activity)) return;
                if (qrDialog == null) {
                    String url = BaseApplication.getInstance().getMemberMessage().getReferralurl();
                    try {
                        // The referral code is joined with "&" if the URL already has a query and
                        // with "?" if not. For example, "share/page" becomes
                        // "share/page?yqcode=..." and "share/page?a=1" becomes
                        // "share/page?a=1&yqcode=...". The user name is then URL-encoded in UTF-8.
                        qrDialog = ShareDialog.newInstance(new ShareData(BaseApplication.getInstance().getMemberMessage().getLocke() + "邀请您玩转"
                                + getResources().getString(R.string.appname) + "客户端",
                                "我正在这里浏览最新有趣的新闻，完成每日任务还能赚金币兑换礼品，快来加入吧！", "", url
                                + (url != null && url.contains("?") ? "&" : "?") + "yqcode=" + BaseApplication.getInstance().getMemberMessage().getReferralcode()
                                + "&username=" + URLEncoder.encode(BaseApplication.getInstance().getMemberMessage().getLocke(), "UTF-8")));
                        qrDialog.show(activity.getFragmentManager(), MineFragment.class.getSimpleName());
                    }catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else
                    qrDialog.show(activity.getFragmentManager(), MineFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment comes back into view, the presenter is bound again so its data is
        // refreshed.
        if (!hidden)
            presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Set up in initView so that createHeaderView, which runs later from initData, can inflate
        // the header against this list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onLoginStateChanged(boolean isLogin) {
        // Logged in or out on another screen: the header follows.
        updateLoginState(isLogin);
    }

    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.mine_layout_mine_fragment_header, recyclerView, false);
        dayNightToggle = view.findViewById(R.id.mDayNight);
        userHeaderImage = view.findViewById(R.id.mUserHeader);
        loginHeaderImage = view.findViewById(R.id.mMineHeaderLogin);
        loginText = view.findViewById(R.id.mMineLogin);
        loginTipText = view.findViewById(R.id.mMineLoginTip);
        userNameText = view.findViewById(R.id.mMineUserName);
        messageNumText = view.findViewById(R.id.mMineMessageNum);

        // The toggle starts from the app's saved night-mode flag, so it matches whatever mode is
        // current when the header is built.
        dayNightToggle.setChecked(BaseApplication.getInstance().isNightMode());
        dayNightToggle.setText(dayNightToggle.isChecked() ? "夜间" : "日间");

        loginHeaderImage.setOnClickListener(view1 -> onHeaderLoginClick(view1));
        loginText.setOnClickListener(view1 -> onLoginTextClick(view1));
        loginTipText.setOnClickListener(view1 -> onLoginTipClick(view1));
        userHeaderImage.setOnClickListener(view1 -> onUserHeaderClick(view1));
        userNameText.setOnClickListener(view1 -> onUserNameClick(view1));
        view.findViewById(R.id.mMineGoldMall).setOnClickListener(view1 -> onGoldMallClick(view1));
        view.findViewById(R.id.mMineCollect).setOnClickListener(view1 -> onCollectClick(view1));
        view.findViewById(R.id.mMineHistory).setOnClickListener(view1 -> onHistoryClick(view1));
        view.findViewById(R.id.mMineMessage).setOnClickListener(view1 -> onMessageClick(view1));
        view.findViewById(R.id.mMineSign).setOnClickListener(view1 -> onSignClick(view1));
        dayNightToggle.setOnClickListener(view1 -> onDayNightClick(view1));
        return view;
    }

    private void onHeaderLoginClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://mine/login", null);
    }

    private void onLoginTextClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://mine/login", null);
    }

    private void onLoginTipClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://mine/register", null);
    }

    private void onUserHeaderClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://mine/userdynamic", null, REQUEST_CODE);
    }

    private void onUserNameClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://mine/userdynamic", null, REQUEST_CODE);
    }

    private void onGoldMallClick(View view) {
        if (!NetworkUtils.isNetworkConnected(activity)) return;
        UIRouter.getInstance().openUri(activity, "zshb://mine/goldmall", null);
    }

    private void onCollectClick(View view) {
        if (!NetworkUtils.isNetworkConnected(activity)) return;
        UIRouter.getInstance().openUri(activity, "zshb://mine/usercollect", null);
    }

    private void onHistoryClick(View view) {
        if (!NetworkUtils.isNetworkConnected(activity)) return;
        UIRouter.getInstance().openUri(activity, "zshb://mine/userhistory", null);
    }

    private void onMessageClick(View view) {
        if (!NetworkUtils.isNetworkConnected(activity)) return;

        GetUserNoticeNumResult getUserNoticeNumResult = presenter.getUserNoticeData();
        Bundle bundle = new Bundle();
        bundle.putString("result", JsonService.Factory.getInstance().create().toJsonString(getUserNoticeNumResult));
        UIRouter.getInstance().openUri(activity, "zshb://mine/usernotice", bundle, REQUEST_CODE);
    }

    private void onSignClick(View view) {
        if (!NetworkUtils.isNetworkConnected(activity)) return;
        UIRouter.getInstance().openUri(activity, "zshb://mine/usersign", null);
    }

    private void onDayNightClick(View view) {
        // The mode is decided by the app-wide flag rather than the toggle's checked state. The
        // cast requires the host activity to be a BaseActivity.
        if (BaseApplication.getInstance().isNightMode()) {
            ((BaseActivity) activity).disableNightMode();
            dayNightToggle.setText("日间");
            dayNightToggle.setChecked(false);
        } else {
            ((BaseActivity) activity).enableNightMode();
            dayNightToggle.setText("夜间");
            dayNightToggle.setChecked(true);
        }
    }

    @Override
    public void updateLoginState(boolean isLogin) {
        if (isLogin) {
            GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
            ImageLoader.loadHeadImage(activity, result.getHeadimg(), userHeaderImage, ImageLoader.ImageSource.USER_HEAD);
            userNameText.setText(result.getLocke());
            // Logging in hides the three login prompts and shows the avatar and name; the else
            // branch does the reverse.
            setViewsVisibility(View.GONE, loginHeaderImage, loginText, loginTipText);
            setViewsVisibility(View.VISIBLE, userHeaderImage, userNameText);
            // setMessage returns the updated entry, so it is written back into row 6 and only that
            // row is redrawn. On logout the same row's message is emptied.
            adapter.setData(6, adapter.getData().get(6).setMessage("邀请码：" + result.getReferralcode()));
            adapter.notifyItemChanged(6);
        } else {
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginText, loginTipText);
            setViewsVisibility(View.GONE, userHeaderImage, userNameText);
            adapter.setData(6, adapter.getData().get(6).setMessage(""));
            adapter.notifyItemChanged(6);
        }
    }

    private void setViewsVisibility(int visibility, View... views) {
        // Every view passed in gets the same visibility.
        for (View view : views)
            view.setVisibility(visibility);
    }

    @Override
    public void goBindingPhone() {

    }

    public void attachPresenter(MineContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens as soon as the presenter is attached, so the presenter starts its work
        // before initData builds the list.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateMineView() {
        GetUserNoticeNumResult getUserNoticeNumResult = presenter.getUserNoticeData();
        // The badge shows the sum of three unread counts and is capped in text. For example, 3 + 5
        // + 4 = 12 shows "10+", 10 shows "10", and 0 hides the badge.
        int messageNum = getUserNoticeNumResult.getNewaboutmycmt() + getUserNoticeNumResult.getNewnotify() + getUserNoticeNumResult.getNewaboutmysupt();
        if (messageNum > 0) {
            messageNumText.setVisibility(View.VISIBLE);
            messageNumText.setText(messageNum <= 10 ? String.valueOf(messageNum) : "10+");
        } else
            messageNumText.setVisibility(View.GONE);
    }

    @Override
    public void showCallDialog() {
        GetUserNoticeNumResult result = presenter.getUserNoticeData();
        // Nothing happens if there is no notice data or the contact string is missing or shorter
        // than five characters.
        if (result == null || result.getContactus() == null || result.getContactus().length() < 5)
            return;
        if (contactDialog == null)
            contactDialog = new CallDialog(activity, result.getContactus());
        contactDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch reacts to a different result code from the screens opened with REQUEST_CODE.
        // The first reloads the avatar and name from the stored member data, the second switches
        // the header to the logged-out views, and the third asks the presenter to refresh notices.
        if (requestCode == REQUEST_CODE && resultCode == 256) {
            GetMemberMessageResult result = BaseApplication.getInstance().getMemberMessage();
            ImageLoader.loadHeadImage(activity, result.getHeadimg(), userHeaderImage, ImageLoader.ImageSource.USER_HEAD);
            userNameText.setText(result.getLocke());
        } else if (requestCode == REQUEST_CODE && resultCode == 257) {
            setViewsVisibility(View.VISIBLE, loginHeaderImage, loginText, loginTipText);
            setViewsVisibility(View.GONE, userHeaderImage, userNameText);
        } else if (requestCode == REQUEST_CODE && resultCode == 34) {
            presenter.updateMessageNotice();
        }
    }

    @Override
    public View getStatueLayout(int statueHeight) {
        return null;
    }

    @Override
    public void onSuccess(OtherLoginMessage otherLoginMessage) {

    }
}
