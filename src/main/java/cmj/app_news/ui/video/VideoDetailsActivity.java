/*
 * Runs the video details screen: an inline player, a header with title, description and
 * editor/date, a paged comment list, and buttons to collect, share and write comments. initData
 * only constructs a VideoDetailsPresenter with this view. The presenter field is set only through
 * setPresenter/attachPresenter, which also calls bindPresenter. From then on, the presenter drives
 * the screen through updateView, updateCommentAdapter, addCommentSuccess and updateCollect. Player
 * lifecycle is tracked by the isPrepared and isPaused flags. The OrientationUtils helper stays
 * disabled until the player reports onPrepared, and these flags decide whether rotations are
 * forwarded and whether the player is released.
 */
package cmj.app_news.ui.video;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.video.presenter.VideoDetailsPresenter;
import cmj.app_news.ui.video.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ShareUtils;
import cmj.baselibrary.video.XYPlayerView;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Reachable through the router path /video_videodetails; the video id arrives as the "vid" extra.
 */
@RouteNode(path = "/video_videodetails")
public class VideoDetailsActivity extends BaseActivity implements VideoDetailsContract.View {
    private VideoDetailsContract.Presenter presenter;
    private RecyclerView commentRecyclerView;
    private CommentAdapter commentAdapter;

    private AppCompatCheckBox mCollectBtn;
    private AppCompatImageButton mShareBtn;
    private FrameLayout mCommentsViewLayout;
    private TextView mCommentsNum;
    private TextView mCommentsLayout;
    private TextView mTitle;
    private TextView mContent;
    private TextView mTimeTV;
    private View mCommentNewsTip;

    private WriteCommentDialog writeCommentDialog;
    private CoinRewardDialog coinRewardDialog;
    private ShareDialog shareDialog;
    private XYPlayerView mDetailPlayer;
    private RefreshLayout mRefreshLayout;

    private OrientationUtils orientationUtils;

    /**
     * Set in onPrepared and never reset; gates player release in onDestroy and rotation forwarding
     * in onConfigurationChanged.
     */
    private boolean isPrepared = false;
    /**
     * True between onPause and onResume, so a configuration change while paused doesn't switch the
     * player to fullscreen.
     */
    private boolean isPaused = false;

    /**
     * Comment page number starting at 1; updateCommentAdapter treats results arriving while it is
     * 1 as a fresh list rather than an appended page.
     */
    private int page = 1;

    /**
     * Filled by the generated injector from the "vid" extra; it is null if the extra is absent. It
     * is used for the presenter, the comment list URI, sharing and new comments.
     */
    @Autowired(name = "vid")
    String videoId;

    @Override
    public void setPresenter(Object presenter) {
        // Any object that isn't a VideoDetailsContract.Presenter throws ClassCastException here.
        attachPresenter((VideoDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance isn't kept here; the presenter field stays null until setPresenter or
        // attachPresenter is called.
        new VideoDetailsPresenter(this, videoId);
    }

    /**
     * Builds a cover ImageView and applies all player options to mDetailPlayer; it runs each time
     * updateView finds details, so it needs initView to have set mDetailPlayer and
     * orientationUtils.
     */
    private void initVideoPlayer(String coverImageUrl, String title, String videoUrl) {

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(this, coverImageUrl, imageView, ImageLoader.ImageSource.SHIPIN);
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)  //如果有封面图，可以设置
                .setIsTouchWiget(true)  //操作UI控件，比如拖动位置，亮度，音量等
                .setRotateViewAuto(false)  //设置自动旋转
                .setLockLand(false)  //设置竖屏状态也需要锁住全屏
                .setAutoFullWithSize(false)  //设置自动全屏
                .setShowFullAnimation(false)  //设置全屏动画效果
                .setNeedLockFull(true)  //横屏模式下的锁屏
                .setVideoTitle(title)  //设置视频标题
                .setUrl(videoUrl) //设置播放url
                .setCacheWithPlay(false) //边播边缓存
                .setVideoAllCallBack(new GSYSampleCallBack() { //处理播放事件回调
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // From here on, onDestroy releases the player and onConfigurationChanged
                        // forwards rotations.
                        isPrepared = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving fullscreen turns sensor rotation off again and returns the
                        // screen to portrait; the null check skips this if the helper doesn't
                        // exist yet.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(false);
                            orientationUtils.backToProtVideo();
                        }
                    }

                })
                .setLockClickListener((view, lock) -> VideoDetailsActivity.this.setFullscreenLock(view, lock))
                .build(mDetailPlayer);
    }

    /**
     * While the fullscreen lock is on, sensor rotation is disabled; unlocking turns it back on.
     */
    private void setFullscreenLock(View view, boolean lock) {
        if (orientationUtils != null) {
            orientationUtils.setEnable(!lock);
        }
    }

    @Override
    public int getLayoutId() {
        // A window feature can only be requested before content is added, so this relies on
        // getLayoutId being called before the layout is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.news_activity_video_video_details;
    }

    @Override
    public void initView() {
        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        commentRecyclerView = findViewById(R.id.mRecyclerView);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        commentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new ItemDividerDecoration());
        // The header only holds views; readIntentExtras inflates it and stores its text views,
        // which updateView and updateCommentAdapter fill later, so this must run before those
        // callbacks.
        commentAdapter.addHeaderView(readIntentExtras());

        commentAdapter.setOnLoadMoreListener(this::loadNextComments, commentRecyclerView);
        commentAdapter.setOnItemChildClickListener(this::onCommentItemChildClick);

        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh is stopped at once without reloading anything; the first comment
                // page also calls finishRefresh in updateCommentAdapter.
                mRefreshLayout.stopRefresh(true);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        mCollectBtn = findViewById(R.id.mCollectBtn);
        mShareBtn = findViewById(R.id.mShareBtn);

        mCommentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        mCommentsNum = findViewById(R.id.mCommentsNum);

        mCommentsViewLayout.setOnClickListener(this::openCommentList);
        // The comment-count button forwards to mCommentsViewLayout's click, so both open the
        // comment list.
        findViewById(R.id.mCommentsBtn).setOnClickListener(this::onCommentsNumClick);


        mCollectBtn.setOnClickListener(this::onCollectClick);
        mShareBtn.setOnClickListener(this::onShareClick);

        mCommentsLayout = findViewById(R.id.mCommentsLayout);
        mCommentsLayout.setOnClickListener(this::onCommentsLayoutClick);


        mDetailPlayer = (XYPlayerView) findViewById(R.id.detail_player);
        mDetailPlayer.getTitleTextView().setVisibility(View.GONE);
        mDetailPlayer.setBackVisiable(false);
        mDetailPlayer.getBackButton().setOnClickListener(this::onBackClick);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, mDetailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // The fullscreen button rotates to landscape first, then opens the player's window
        // fullscreen.
        mDetailPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);

    }

    private void loadNextComments() {
        // page advances before the request whether or not the previous page arrived: from 1 the
        // first load-more asks for page 2, the next for 3.
        presenter.requestCommentData(++page);
    }

    private void onCommentItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A like is sent only when the tapped child is the support count and the comment isn't
        // already liked; a repeat like, or a click on any other child view, shows the "already
        // liked" toast instead.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addCommentSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdString()));
            // Updates the row before the server answers: the boolean overload marks it liked, the
            // int overload bumps the count, e.g. 4 becomes 5, then only that row is redrawn.
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    private void openCommentList(View v) {
        // Opens the comment list through the router with the video id as the vid query parameter;
        // a null id is appended as the text "null".
        UIRouter.getInstance().openUri(this, "zshb://news/videocommentlist?vid=" + videoId, null);
    }

    private void onCommentsNumClick(View v) {
        mCommentsViewLayout.performClick();
    }

    private void onCollectClick(View v) {
        // Offline taps are silently ignored; the checkbox state is later set from updateCollect.
        if (NetworkUtils.isConnected(this)) {
            presenter.requestCollect();
        }
    }

    private void onShareClick(View v) {
        GetVideoDetailsResult detailsResult = presenter.getVideoDetails();
        // Sharing needs the loaded details; tapping before they arrive only shows the share-failed
        // toast.
        if (detailsResult == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The dialog is built once from the details at the first share, and later shares reuse it
        // unchanged.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(
                    detailsResult.getTitle(),
                    detailsResult.getExplain(),
                    detailsResult.getShareimges(),
                    detailsResult.getShareurl()));
            shareDialog.setShareType(ShareUtils.ShareType.VIDEO, String.valueOf(videoId));
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onCommentsLayoutClick(View v) {
        addOverlay();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onFullscreenClick(View v) {
        //直接横屏
        orientationUtils.resolveByClick();

        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        mDetailPlayer.startWindowFullscreen(this, true, true);
    }

    private View readIntentExtras() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_video_details_header, commentRecyclerView, false);
        mTitle = headerView.findViewById(R.id.mTitle);
        mContent = headerView.findViewById(R.id.mContent);
        mTimeTV = headerView.findViewById(R.id.mTimeTV);
        mCommentNewsTip = headerView.findViewById(R.id.mCommentNewsTip);
        return headerView;
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {
        GetVideoDetailsResult detailsResult = presenter.getVideoDetails();

        if (detailsResult != null) {
            initVideoPlayer(detailsResult.getMainimg(), detailsResult.getTitle(), detailsResult.getVideourl());
            mContent.setText(detailsResult.getExplain());
            mTitle.setText(detailsResult.getTitle());
            // The badge is shown only for a positive count and capped: 42 shows "42", 150 shows
            // "99+". At 0 the visibility is left as it was.
            if (detailsResult.getCommentnum() > 0) {
                mCommentsNum.setVisibility(View.VISIBLE);
                mCommentsNum.setText(detailsResult.getCommentnum() > 99 ? "99+" : String.valueOf(detailsResult.getCommentnum()));
            }
            // Shows the editor name, then the time formatted as yyyy-MM-dd.
            mTimeTV.setText(detailsResult.getEditor() + " " + DateUtils.formatDate(detailsResult.getTime(), "yyyy-MM-dd"));
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> resultData = presenter.getCommentList();
        // The load-more spinner is reset first so it stops even when the result is empty.
        commentAdapter.loadMoreComplete();
        // A null or empty result leaves the list as it is and does not end load-more.
        if (resultData != null && resultData.size() > 0) {
            // While page is 1, the result replaces the list, shows the comment tip and ends the
            // refresh; load-more is switched off if the rows don't fill the screen.
            if (page == 1) {
                mCommentNewsTip.setVisibility(View.VISIBLE);
                commentAdapter.setNewData(resultData);
                commentAdapter.disableLoadMoreIfNotFullPage();
                mRefreshLayout.finishRefresh();
            } else {
                commentAdapter.addData(resultData);
            }
            // A batch under 10 rows is taken as the last page: 7 rows end load-more, while exactly
            // 10 allow another request.
            if (resultData.size() < 10) {
                commentAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void addCommentSuccess(String msg) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The reward dialog appears only when the message mentions coins ("金币"); it is created
        // once and afterwards only its message is replaced.
        if (msg != null && msg.contains("金币")) {
            if (coinRewardDialog == null) {
                coinRewardDialog = CoinRewardDialog.newInstance(msg);
            } else {
                coinRewardDialog.setMessage(msg);
            }
            coinRewardDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void updateCollect(boolean isCollect) {
        mCollectBtn.setChecked(isCollect);
    }

    public void attachPresenter(VideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs right after the field is set, so the presenter can call back into
        // this view at once.
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        // No status layout is supplied for any type.
        return null;
    }


    private void addOverlay() {
        // The dialog is created lazily on the first tap, and its send listener is bound only then.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendClickListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText mWriteCommentEditText) {
        // Empty text is rejected first, then anything under 5 UTF-16 chars: "好看" (length 2) gets
        // the "say more" toast. Spaces count toward the length.
        if (mWriteCommentEditText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        } else if (mWriteCommentEditText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // Offline, nothing is sent and the dialog stays open; it closes only in addCommentSuccess.
        if (NetworkUtils.isConnected(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.vid = videoId;
            comment.userid = BaseApplication.getInstance().getUserIdString();
            comment.comment = mWriteCommentEditText.getText().toString();
            presenter.addComment(comment);
        }
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If window fullscreen was showing, backFromWindowFull leaves
        // it and returns without finishing the activity.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Playback is paused with the activity and resumed in onResume.
        mDetailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        mDetailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onDestroy() {
        // The player is released only after it was prepared, then the orientation listener is
        // released and the presenter detached.
        super.onDestroy();
        if (isPrepared) {
            mDetailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPrepared && !isPaused) {
            // Rotations reach the player only while it is prepared and not paused.
            mDetailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


}
