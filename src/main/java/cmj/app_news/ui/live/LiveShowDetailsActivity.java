/*
 * Shows one live show: a looping video player, a state label, a comment list that scrolls itself,
 * and buttons for the shop, sharing, support and writing a comment. initData builds a
 * LiveShowDetailsPresenter for the routed liveId but does not keep it. The presenter field is
 * assigned only through setPresenter or attachPresenter, and every handler and update reads that
 * field. Results come back through the contract callbacks: updateDetails configures the player
 * from the loaded details, updateListView fills or extends the comments, and updateHotView marks
 * the show as supported. A callback posted on the list every 2.6 seconds walks currentCommentIndex
 * down the comments and, at the end of the list, asks the presenter for newer ones.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveShowCommentAdapter;
import cmj.app_news.ui.live.contract.LiveShowDetailsContract;
import cmj.app_news.ui.live.presenter.LiveShowDetailsPresenter;
import cmj.baselibrary.common.BaseTranslucentActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.video.EmptyControlVideo;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

@RouteNode(path = "/LiveShow")
public class LiveShowDetailsActivity extends BaseTranslucentActivity implements LiveShowDetailsContract.View {

    /**
     * Passed to the presenter in initData and used as the share target id in share.
     */
    @Autowired
    String liveId;

    private EmptyControlVideo videoPlayer;
    private LiveShowCommentAdapter commentAdapter;
    private ShareDialog shareDialog;
    private WriteCommentDialog commentDialog;
    /**
     * Set to true only in updateHotView and never reset. Once it is true, tapping support shows a
     * toast instead of calling addHot again.
     */
    private boolean supported;
    private ImageView supportBtn;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * True from the time the list enters SETTLING until it next becomes IDLE. This includes the
     * smooth scrolls this class starts itself. While it is true, scrollToComment does nothing.
     */
    private boolean userScrolling;
    /**
     * Adapter position reached by the auto-scroll. It starts at 0 and is only ever incremented.
     */
    private int currentCommentIndex = 0;
    private TextView stateText;

    private LiveShowDetailsContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a LiveShowDetailsContract.Presenter.
        attachPresenter((LiveShowDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LiveShowDetailsPresenter(this, liveId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_show_details;
    }

    @Override
    public void initView() {
        videoPlayer = (EmptyControlVideo) findViewById(R.id.mVideoPlayer);

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // The layout manager replaces smoothScrollToPosition so that targets scroll more slowly
        // and land at the top of the list.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // The scroller started by super is replaced by the one started below, because
                // startSmoothScroll stops any running scroller.
                super.smoothScrollToPosition(recyclerView, state, position);

                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // This gives 150 ms per inch instead of the library's default of
                                // 25. For example, at 480 dpi it is 0.3125 ms per pixel, so about
                                // 312 ms for 1000 px.
                                return 150f / displayMetrics.densityDpi;
                            }

                            // align the target item with the top of the list
                            @Override
                            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                // snapPreference is ignored. For example, a target whose top is at
                                // 300 px in a list whose top is at 0 gives -300, which moves the
                                // view up 300 px.
                                return boxStart - viewStart;
                            }
                        };

                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clears the flag once the settling scroll has come to rest.
                if (userScrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    userScrolling = false;
                } else if (!userScrolling && RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    userScrolling = true;
                }
            }
        });

        commentAdapter = new LiveShowCommentAdapter();
        commentAdapter.bindToRecyclerView(recyclerView);
        // Paging is off here; further comments are requested by scrollToNextComment instead.
        commentAdapter.setEnableLoadMore(false);

        stateText = (TextView) findViewById(R.id.mState);
        stateText.setOnClickListener(LiveShowDetailsActivity::onStateClick);
        findViewById(R.id.mShoppingBtn).setOnClickListener(this::openShop);
        findViewById(R.id.mShareBtn).setOnClickListener(this::share);
        supportBtn = (ImageView) findViewById(R.id.mSupportBtn);
        supportBtn.setOnClickListener(this::support);
        findViewById(R.id.mContent).setOnClickListener(this::openComment);

        // Started once. Each run posts the next one, so the cycle continues for as long as the
        // list view runs posted callbacks.
        scheduleAutoScroll();
    }

    private void openShop(View view) {
        // Returns silently until details have loaded, and also when they carry no shop URL.
        if (presenter.getData() == null || TextUtils.isEmpty(presenter.getData().getShopurl())) {
            return;
        }

        Bundle bundle = new Bundle();
        // The web route reads the page URL from a JSON-encoded WebMessage stored under the
        // "message" key.
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(presenter.getData().getShopurl(), true)));
        UIRouter.getInstance().openUri(this, "zshb://app/ZXWebViewVC", bundle);

    }

    private void share(View view) {
        if (presenter.getData() == null) {
            return;
        }
        // The dialog is built once, from the details loaded at the first tap. Later changes to the
        // details do not reach it.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(
                    presenter.getData().getTitle(),
                    presenter.getData().getNotes(),
                    presenter.getData().getShareposter(), ""
            ));
            shareDialog.setShareInfo(ShareType.ShareChannel.LIVE_SHOW, liveId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void support(View view) {
        if (supported) {
            showToastTips("已点赞", true);
        } else {
            presenter.addHot();
        }
    }

    private void openComment(View view) {
        readExitDialogExtra();
    }

    private void readExitDialogExtra() {
        // The dialog is created lazily, once, and its send callback goes to sendComment.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(this::sendComment);
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void sendComment(EditText editText) {
        // Only empty text is rejected; text made only of spaces is still sent.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        // With no network, nothing is sent and no message is shown, so the dialog stays open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.addSpeak(editText.getText().toString());
        }

    }

    /**
     * The cover image becomes the player's thumbnail, and the video loops.
     */
    private void setupVideo(String cover, String title, String videoUrl) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoader.load(this, cover, imageView, ImageLoader.ImageSource.SHIPIN);

        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(title)
                .setUrl(videoUrl)
                .setLooping(true)
                .setCacheWithPlay(false)
                .build(videoPlayer);
        // This sets the player library's global, static show type to 4. onBackPressed puts it back
        // to the default.
        GSYVideoType.setShowType(4);
    }

    @Override
    public void updateDetails() {
        GetLiveDetailsResult data = presenter.getData();
        // Assumes the presenter's details are non-null by the time this callback runs.
        setupVideo(data.getBannerimg(), data.getTitle(), data.getVideourl());

        // State 0 keeps the "not started" label, state 1 starts playback and hides the label, and
        // any other value shows the "ended" label.
        switch (data.getLivestate()) {
            case 0:
                stateText.setText("直播未开始");
                break;
            case 1:
                videoPlayer.startPlayLogic();
                stateText.setVisibility(View.GONE);
                break;
            default:
                stateText.setText("直播已结束");
        }
    }

    private static void onStateClick(View view) {

    }

    @Override
    public void updateListView(GetLiveDiscussResult item) {
        // The single-item callback does not add the comment to the list. It only closes the
        // comment dialog if that dialog is showing.
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void updateListView() {
        // An empty adapter is replaced by the result, even a null or empty one. Otherwise a
        // non-empty result is appended: for example, 5 shown plus 3 returned gives 8.
        List<GetLiveDiscussResult> data = presenter.getCommentData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }

        if (commentAdapter.getItemCount() == 0) {
            commentAdapter.setNewData(data);
        } else if (size > 0) {
            commentAdapter.addData(data);
        }
    }

    @Override
    public void updateHotView() {
        supported = true;
        supportBtn.setImageResource(R.drawable.live_show_support);
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    public void attachPresenter(LiveShowDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs as soon as the presenter is stored.
        this.presenter.bindPresenter();
    }

    @Override
    public void onBackPressed() {
        // Restores the default show type before leaving, so the global value set in setupVideo
        // does not carry over.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the shared video manager follows the activity's lifecycle.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    // advances the comment list every 2.6 seconds
    private void scheduleAutoScroll() {
        // 1000 × 2.6 gives 2600 ms.
        recyclerView.postDelayed(this::scrollToNextComment, (int) (1000 * 2.6f));
    }

    private void scrollToNextComment() {
        // At the last item it asks for comments after that item's speak id, and does not move;
        // with an empty list neither branch runs.
        if (currentCommentIndex == commentAdapter.getItemCount() - 1) {
            // speakid must parse as an int, otherwise NumberFormatException is thrown on the main
            // thread. The index stays put, so the request repeats every tick until new items
            // arrive. For example, with 5 items and index 4, the next tick after appending moves
            // to 5.
            presenter.reqCommentData(1, Integer.parseInt(commentAdapter.getItem(currentCommentIndex).getSpeakid()));
        } else if (currentCommentIndex < commentAdapter.getItemCount() - 1) {
            // The index advances even when scrollToComment returns early because the list is
            // settling, so that comment is passed over without being shown.
            scrollToComment(++currentCommentIndex);
        }
        scheduleAutoScroll();
    }

    private void scrollToComment(int position) {
        // Returns without scrolling while a settle is in progress.
        if (layoutManager == null || userScrolling) return;

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        // A target at or above the first visible item goes through the slow, top-aligning
        // scroller.
        if (position <= firstItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // A visible target is found by its child index. For example, with first visible item 3
            // and target 5, child 2 is used, and scrolling by its top brings it to the top of the
            // list.
            int moveP = position - firstItem;
            if (moveP >= 0 && moveP < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(moveP).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A target below the visible range also goes through the custom scroller.
            recyclerView.smoothScrollToPosition(position);
        }
    }
}
