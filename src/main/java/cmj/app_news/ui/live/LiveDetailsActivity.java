/*
 * Shows one live event. Once the presenter has loaded its details, updateView shows either a
 * one-image cover banner or a video player. It also fills a two-page pager (live, interaction)
 * kept in step with a tab bar, shows the comment badge and the user's flowers, and while the live
 * runs opens a socket connection feeding both pages. initData builds the presenter from this view
 * and liveId, and attachPresenter stores and binds the presenter that later calls use. Comment,
 * share and flower actions go to the presenter, and the contract callbacks refresh flowers, timer
 * and state. OrientationUtils handles rotation and fullscreen, enabled only once playback is
 * prepared.
 */
package cmj.app_news.ui.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsViewPagerAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveDetailsPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.video.XYPlayerView;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerPageIndicator;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RouteNode(path = "/LiveDetailsVC",desc = "直播详情页")
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsActivityContract.View {

    /**
     * Set from the intent by the generated Autowired injector; it is passed to the presenter, both
     * pages, the share source and comment requests.
     */
    @Autowired
    String liveId;

    private Banner banner;

    private XYPlayerView playerView;

    private CommonTabLayout tabLayout;

    private ViewPager viewPager;

    /**
     * Disabled until updateView or updateFlowerView sees a flower count above zero.
     */
    private AppCompatImageButton flowerButton;
    private ImageView sendFlowerView;

    /**
     * flowersNum's text is the current flower count and is parsed back as an integer by
     * updateFlowerView; flowerTime's text decides the flower icon's margin.
     */
    private TextView flowersNum, flowerTime, stateView;

    private ShareDialog shareDialog;

    private LiveDetailsActivityContract.Presenter presenter;

    private LiveDetailsViewPagerAdapter pagerAdapter;

    private LiveDetailsFragment detailsFragment;

    private LiveDiscussFragment discussFragment;

    private WriteCommentDialog commentDialog;
    private UpdateLiveDiscuss updateDiscuss;
    private UpdateLiveHost updateHost;

    /**
     * Built on the first flower tap and restarted on each later tap.
     */
    private ObjectAnimator flowerAnimator;

    /**
     * Order must match the pager's fragments: index 0 is the live page, and index 1 is the
     * interaction page whose badge the listeners recolor.
     */
    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Together with paused, gates onConfigurationChanged: rotations reach the player only after
     * playback was prepared and while the screen is not paused.
     */
    private boolean videoPrepared;
    private boolean paused;
    // 旋转
    private OrientationUtils orientationUtils;

    /**
     * Throws ClassCastException if given anything other than a
     * LiveDetailsActivityContract.Presenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveDetailsActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LiveDetailsPresenter(this, liveId);
    }

    @Override
    public int getLayoutId() {
        // Window features only take effect if requested before content is set, so this relies on
        // getLayoutId being called before the layout is inflated.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_live_details;
    }


    @Override
    public void initView() {
        setStatusBarEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        banner = findViewById(R.id.mBanner);
        playerView = findViewById(R.id.videoView);
        // Icons are 0 because the tabs show titles only.
        tabEntities.add(new TabItem("直播",0,0));
        tabEntities.add(new TabItem("互动",0,0));
        tabLayout = findViewById(R.id.mTabLayout);
        tabLayout.setTabData(tabEntities);
        // The same logic runs in onTabReselect and onPageSelected, so the badge on tab 1 is red
        // whenever the interaction page shows and gray otherwise, whether the user taps or swipes.
        // viewPager is assigned below, which is fine because this listener only fires on a tap
        // after initView returns.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1)
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                else
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1)
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                else
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            }
        });

        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if (position == 1)
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_red_light));
                else
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        flowerButton = findViewById(R.id.mFlowerBtn);
        flowerButton.setEnabled(false);

        flowersNum = findViewById(R.id.mFlowersNum);

        flowerTime = findViewById(R.id.mFlowerTime);

        stateView = findViewById(R.id.mState);

        sendFlowerView = findViewById(R.id.mSendFlowerSty);

        findViewById(R.id.mCommentsLayout).setOnClickListener(view -> onCommentsClick(view));

        findViewById(R.id.mShareBtn).setOnClickListener(view -> onShareClick(view));
        flowerButton.setOnClickListener(view -> onFlowerClick(view));
        playerView.getBackButton().setOnClickListener(view -> onBackClick(view));
        // Rotation stays off until onPrepared enables it, so turning the device before playback
        // starts has no effect.
        orientationUtils = new OrientationUtils(this,playerView);
        orientationUtils.setEnable(false);
        playerView.getFullscreenButton().setOnClickListener(view -> onFullscreenClick(view));


    }

    private void onCommentsClick(View v) {
        readIntentExtras();
    }

    /**
     * Does nothing until the details are loaded. The dialog is built once from the data at the
     * first tap. If bannerimg holds several comma-separated images, only the first is shared, e.g.
     * "a.jpg,b.jpg" gives "a.jpg".
     */
    private void onShareClick(View v) {
        if (presenter.getLiveDetailsData() == null) {
            return;
        }
        if (shareDialog == null){
            shareDialog = ShareDialog.newInstance(new ShareData(presenter.getLiveDetailsData().getTitle(), presenter.getLiveDetailsData().getNotes(),
                    presenter.getLiveDetailsData().getBannerimg().contains(",") ? presenter.getLiveDetailsData().getBannerimg().split(",")[0] : presenter.getLiveDetailsData().getBannerimg(),
                    presenter.getLiveDetailsData().getShareurl()));
            shareDialog.setShareSource(ShareType.ShareChannel.LIVE,liveId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Sends one flower, then plays the icon animation regardless of the send's outcome. The icon's
     * right margin is 64dp while the timer text is empty and 94dp once it shows, so the icon keeps
     * clear of the timer. The animation fades the icon from alpha 1 to 0 and lifts it by 50dp over
     * 500 ms. The icon is made visible only when the animator is first built.
     */
    private void onFlowerClick(View v) {
        presenter.sendFlower(1);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sendFlowerView.getLayoutParams();
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.base_dp_10),
                (int) getResources().getDimension(TextUtils.isEmpty(flowerTime.getText()) ? R.dimen.base_dp_64 : R.dimen.base_dp_94), 0);
        if (flowerAnimator == null) {
            sendFlowerView.setVisibility(View.VISIBLE);
            flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(sendFlowerView,
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat("translationY", 0, 0 - getResources().getDimension(R.dimen.base_dp_50))
            ).setDuration(500);
            flowerAnimator.setInterpolator(new AccelerateInterpolator());
        }
        flowerAnimator.start();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Resets orientation through OrientationUtils, then opens the player's window fullscreen.
     */
    private void onFullscreenClick(View v) {
        orientationUtils.resolveByClick();
        playerView.startWindowFullscreen(this, true, true);
    }



    /**
     * Reads presenter data without a null check, so it must only run after the details are loaded.
     * Because && binds tighter than ||, the replay URL check applies only to state 2. For example,
     * livetype 1 with state 2 and a replay URL of 7 characters shows the banner, while livetype 1
     * with state 1 plays videourl.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updateView() {
        GetLiveDetailsResult result = presenter.getLiveDetailsData();

        // 未开始、非视频直播或回放地址无效时只显示封面图
        if (result.getLivestate() == 0 || result.getLivetype() != 1 || result.getLivestate() == 2 &&
                (result.getReplayurl() == null || result.getReplayurl().length() < 8)) {
            banner.setBannerStyle(1);
            banner.setPageIndicator(new BannerPageIndicator());
            banner.setIndicatorGravity(1);
            banner.setImages(Collections.singletonList(result.getBannerimg())).start();
            banner.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
        } else {
            // State 1 plays videourl; any other state reaching this branch plays replayurl.
            playVideo(result.getBannerimg(), result.getTitle(), result.getLivestate() == 1 ? result.getVideourl() : result.getReplayurl());
        }

        // Both pages are created fresh with the same liveId and state, and the pager order below
        // matches tabEntities.
        detailsFragment = LiveDetailsFragment.newInstance(liveId, result.getLivestate());

        discussFragment = LiveDiscussFragment.newInstance(liveId, result.getLivestate());

        pagerAdapter = new LiveDetailsViewPagerAdapter(getSupportFragmentManager());

        pagerAdapter.setFragments(Arrays.asList(detailsFragment, discussFragment), Arrays.asList("直播", "互动"));

        viewPager.setAdapter(pagerAdapter);

        // The badge starts gray because the pager opens on tab 0; the tab listeners recolor it
        // later.
        if (result.getCommentcount() > 0) {
            tabLayout.showMsg(1, result.getCommentcount());
            tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            tabLayout.setMsgMargin(1, 5f, 5f);
        }

        // With zero flowers, the count stays hidden and the button stays disabled as set in
        // initView.
        if (result.getUserflower() > 0) {
            flowersNum.setText(String.valueOf(result.getUserflower()));
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }

        if (result.getLivestate() == 0) {
            stateView.setVisibility(View.VISIBLE);
            stateView.setText("本次直播将于" + DateUtils.formatDate(result.getBegintime(), "MM.dd HH:mm") + "开始");
        }

        if (result.getLivestate() == 1) {
            // Connects only while the live is running. The pages are told what the room pushes;
            // they set updateHost and updateDiscuss only once the pager has laid them out.
            SocketClient.connect(result.getServerip(), result.getServerport(), result.getLiveid(), 1,
                    BaseApplication.getInstance().getUserIdString(), detailsFragment, discussFragment);
        }

    }

    /**
     * The cover image becomes the player's thumbnail until video frames arrive. build applies
     * these options to playerView, and startPlayLogic then starts loading url. setNeedLockFull
     * shows a lock control in fullscreen, whose listener toggles rotation through onLockClick.
     */
    private void playVideo(String img, String title, String url) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(this, img, imageView, ImageLoader.ImageSource.SHIPIN);

        new GSYVideoOptionBuilder().setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(title)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Fullscreen also relies on videoPrepared.
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Never reset to false, so it stays set for the rest of this activity.
                        videoPrepared = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            //返回普通都是重置状态
                            orientationUtils.setEnable(false);
                            orientationUtils.backToProtVideo();
                        }

                    }
                }).setLockClickListener((view,lock) -> {
            onLockClick(view,lock);
        }).build(playerView);
        playerView.startPlayLogic();

    }

    /**
     * Locking disables rotation and unlocking re-enables it.
     */
    private void onLockClick(View view,boolean lock) {
        if (orientationUtils != null)
            orientationUtils.setEnable(!lock);
    }

    /**
     * Only state 1 hides the "starts at" label; other states leave it unchanged.
     */
    @Override
    public void updateLiveState(int state) {
        if (state == 1) stateView.setVisibility(View.GONE);
    }

    /**
     * time is in milliseconds and is shown as mm:ss; for example, 125000 gives min 2 and sec 5, so
     * "02:05". Minutes are not capped, so 6000000 gives "100:00". A time of zero or less leaves
     * the previous text in place.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void updateTimerView(long time) {
        if (time > 0) {
            long min = time / 60 / 1000;
            long sec = (time - min * 1000 * 60) / 1000;
            flowerTime.setText((min < 10 ? ("0" + min) : min) + ":" + (sec < 10 ? ("0" + sec) : sec));
        }
    }

    /**
     * An empty count is treated as 0, and flowers are added or subtracted from the shown value.
     * For example, "3" decreased by 1 shows "2" and stays enabled. The count is hidden and the
     * button disabled only when a decrease lands exactly on 0; any increase shows and enables
     * them.
     */
    @Override
    public void updateFlowerView(boolean increase, int flowers) {
        int i = 0;

        if (!TextUtils.isEmpty(flowersNum.getText()))
            i = Integer.parseInt(flowersNum.getText().toString());

        flowersNum.setText(String.valueOf(increase ? i + flowers : i - flowers));

        if (!increase && Integer.parseInt(flowersNum.getText().toString()) == 0) {
            flowersNum.setVisibility(View.GONE);
            flowerButton.setEnabled(false);

        } else {
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }
    }

    /**
     * Returns null, so this screen supplies no status layout.
     */
    @Override
    public View getStatueLayout(int i) {
        return null;
    }

    /**
     * Binding happens right after storing, before any other presenter call from this view.
     */
    public void attachPresenter(LiveDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    public void setUpdateDiscuss(UpdateLiveDiscuss updateDiscuss) {
        this.updateDiscuss = updateDiscuss;
    }

    public void setUpdateHost(UpdateLiveHost updateHost) {
        this.updateHost = updateHost;
    }

    /**
     * Opens the comment dialog, built once, whose send button routes to sendComment.
     */
    private void readIntentExtras() {
        if (commentDialog == null){
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(v -> sendComment(v));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Rejects empty text and text under 5 characters with a tip, e.g. "good" (4 characters) is
     * rejected. When offline, nothing is sent and no tip is shown.
     */
    private void sendComment(EditText v) {
        if (v.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        if (v.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        if (NetworkUtils.isConnected(this)) {
            ReqAddLiveDiscuss reqAddLiveDiscuss = new ReqAddLiveDiscuss();
            reqAddLiveDiscuss.setUserid(BaseApplication.getInstance().getUserIdString());
            reqAddLiveDiscuss.setLiveid(liveId);
            reqAddLiveDiscuss.setContent(v.getText().toString());
            presenter.requestAddDiscuss(reqAddLiveDiscuss);
        }
    }

    /**
     * Orientation is reset before leaving fullscreen. backFromWindowFull returns true when the
     * player was in window fullscreen and has closed it, which consumes this back press; otherwise
     * the activity handles back normally.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * getCurrentPlayer covers both the normal and the fullscreen player. paused blocks
     * onConfigurationChanged from forwarding rotations while in the background.
     */
    @Override
    protected void onPause() {
        playerView.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        playerView.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released also while a started video is still loading; on the banner-only
        // path, which never starts one, release has nothing to free.
        playerView.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // presenter is null if destruction happens before a presenter was attached.
        if (presenter != null)
            presenter.onDetach();
        // leaves the live room, so that only an open screen's connection is in it
        SocketClient.close(true);
    }

    /**
     * Rotations before playback is prepared, or while paused, leave the player layout unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (videoPrepared && !paused) {
            playerView.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }



    /**
     * Tab entry carrying a title and two icon resource ids for CommonTabLayout.
     */
    private static class TabItem implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabItem(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }

}
