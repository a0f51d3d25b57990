/*
 * Plays one short video by id and shows its title, editor, date and description, with share,
 * comment and like buttons. initData creates the presenter with videoId. When details arrive,
 * updateDetails reads them back through getData and starts playback. Likes go through
 * presenter.addHot, and updateHotView marks the screen as liked. Playback pauses and resumes with
 * the activity lifecycle through the shared GSYVideoManager.
 */
package cmj.app_news.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.video.presenter.SmallVideoDetailsPresenter;
import cmj.app_news.ui.video.contract.SmallVideoDetailsContract;
import cmj.baselibrary.common.BaseTranslucentActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.video.EmptyControlVideo;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

@RouteNode(path = "/SmallVideoDetails")
public class SmallVideoDetailsActivity extends BaseTranslucentActivity implements SmallVideoDetailsContract.View {

    private SmallVideoDetailsContract.Presenter presenter;

    private EmptyControlVideo videoPlayer;
    private TextView titleView;
    private TextView timeView;
    private TextView notesView;
    private ShareDialog shareDialog;

    private ImageView supportButton;

    /**
     * Set to true only in updateHotView; until then, each tap on the like button calls addHot
     * again.
     */
    private boolean supported;

    @Autowired
    String videoId;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SmallVideoDetailsContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SmallVideoDetailsPresenter(this, videoId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_small_video_details;
    }

    @Override
    public void initView() {
        videoPlayer = findViewById(R.id.mVideoPlayer);
        titleView = findViewById(R.id.mTitle);
        timeView = findViewById(R.id.mTimeTV);
        notesView = findViewById(R.id.mNotes);

        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        findViewById(R.id.mContent).setOnClickListener(this::onCommentsClick);

        supportButton = findViewById(R.id.mSupportBtn);
        supportButton.setOnClickListener(this::onSupportClick);
    }

    /**
     * The share dialog is built on the first tap from the details loaded at that moment and then
     * reused, so getData must be non-null on that first tap.
     */
    private void onShareClick(View view) {
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData( presenter.getData().getTitle(), presenter.getData().getExplain(), presenter.getData().getShareimges(),presenter.getData().getShareurl()));
            shareDialog.setShareSource(ShareType.ShareChannel.VIDEO, videoId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onCommentsClick(View view) {
        // Passes the id as the vid query value, the same "vid" key that the comment list's
        // injector reads into videoId.
        UIRouter.getInstance().openUri(this, "zshb://news/videocommentlist?vid="+videoId, null);
    }

    private void onSupportClick(View view) {
        if (supported) {
            showToastTips("已点赞", true);
        } else {
            presenter.addHot();
        }
    }

    /**
     * Sets up the player with a center-cropped thumbnail and a looping source with no caching
     * during play, and with no automatic rotation or size-based full screen; build applies these
     * options to videoPlayer.
     */
    private void playVideo(String imageUrl, String title, String videoUrl) {
        ImageView thumbImage = new ImageView(this);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.display(this, imageUrl, thumbImage, ImageLoader.ImageSource.SHIPIN);

        GSYVideoOptionBuilder videoOptionBuilder = new GSYVideoOptionBuilder();
        videoOptionBuilder.setThumbImageView(thumbImage)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(title)
                .setUrl(videoUrl)
                .setLooping(true)
                .setCacheWithPlay(false).build(videoPlayer);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateDetails() {
        GetVideoDetailsResult result = presenter.getData();
        playVideo(result.getMainimg(), result.getTitle(), result.getVideourl());
        videoPlayer.startPlayLogic();
        titleView.setText(result.getTitle());
        // Shows the editor name and only the day, joined by one space.
        timeView.setText(result.getEditor() + " " + DateUtils.format(result.getTime() , "yyyy-MM-dd"));
        notesView.setText(result.getExplain());
    }

    @Override
    public void updateHotView() {
        supported = true;
        supportButton.setImageResource(R.drawable.live_show_support);
    }

    public void attachPresenter(SmallVideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Pauses playback before the activity finishes, so the video stops as the screen closes.
        GSYVideoManager.onPause();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}
