/*
 * Binds a mixed video feed with two row types. Type 0 rows are regular videos played inside the
 * list through a shared GSYVideoHelper. Type 1 rows show at most two small videos side by side,
 * each linking to its details page, plus a link to the full small-video list. setVideoHelper must
 * be called before rows bind, because convert and playVideo use the helper and builder without
 * null checks. A play tap records the row's position and tag, redraws every row, sets title and
 * URL on the builder, then starts playback.
 */
package cmj.app_news.ui.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<GetVideoListDataResult, BaseViewHolder> {

    private GSYVideoHelper playerHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder playerHelperBuilder;

    public VideoListAdapter(List<GetVideoListDataResult> data) {
        super(data);
        // Item type 0 uses the regular list layout; type 1 uses the small-video pair layout.
        addItemType(0, R.layout.news_layout_video_list_item);
        addItemType(1, R.layout.news_layout_video_small_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVideoListDataResult item) {
        switch (item.getItemType()) {
            //普通视频，列表内播放
            case 0:
                helper.setText(R.id.mVideoTitleTV, item.getTitle());
                helper.setText(R.id.mVideoTimeTV, DateUtils.formatTime(item.getTime()));
                helper.setText(R.id.mVideoScanTV, item.getClicknum() + "阅");
                FrameLayout layoutContainer = helper.getView(R.id.layoutContainer);
                // Rows are recycled, so the container is cleared on each bind before a new cover
                // is added.
                layoutContainer.removeAllViews();
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(mContext, item.getMainimg(), imageView, ImageLoader.ImageSource.SHIPIN);

                // Registers the row's adapter position under this class's tag, together with the
                // cover, the container and the play button; the same tag is used in playVideo.
                playerHelper.addVideoPlayer(helper.getAdapterPosition(),
                        imageView,
                        VideoListAdapter.class.getSimpleName(),
                        layoutContainer,
                        helper.getView(R.id.list_item_btn));
                helper.getView(R.id.list_item_btn).setOnClickListener(v -> playVideo(helper, item, v));
                break;
            //小视频，最多显示两个
            case 1:
                // The mContent view is disabled on every bind of a small-video row.
                helper.getView(R.id.mContent).setEnabled(false);
                helper.getView(R.id.mMore).setOnClickListener(VideoListAdapter::openSmallVideoList);

                // When the list is null, neither slot is touched.
                if (item.getTvideolist() != null) {
                    View mRight = helper.getView(R.id.mRight);
                    View mLeft = helper.getView(R.id.mLeft);

                    //左边
                    if (item.getTvideolist().size() >= 1) {
                        mLeft.setVisibility(View.VISIBLE);
                        GetVideoListDataResult leftVideoResult = item.getTvideolist().get(0);
                        ((TextView) mLeft.findViewById(R.id.mVideoTitle)).setText(leftVideoResult.getTitle());
                        ImageLoader.loadCornerImage(mContext,
                                leftVideoResult.getMainimg(),
                                mLeft.findViewById(R.id.mImageView),
                                R.drawable.mr_square,
                                12);
                        mLeft.setOnClickListener(v -> onLeftVideoClick(leftVideoResult,v));
                    } else {
                        mLeft.setVisibility(View.GONE);
                    }

                    //右边
                    if (item.getTvideolist().size() >= 2) {
                        mRight.setVisibility(View.VISIBLE);
                        GetVideoListDataResult rightVideoResult = item.getTvideolist().get(1);
                        ((TextView) mRight.findViewById(R.id.mVideoTitle)).setText(rightVideoResult.getTitle());
                        ImageLoader.loadCornerImage(mContext,
                                rightVideoResult.getMainimg(),
                                mRight.findViewById(R.id.mImageView),
                                R.drawable.mr_square,
                                12);
                        mRight.setOnClickListener(v -> onRightVideoClick(rightVideoResult,v));
                    } else {
                        // With exactly one video the right slot is INVISIBLE and keeps its space;
                        // with none it is GONE.
                        mRight.setVisibility(item.getTvideolist().size() == 1 ? View.INVISIBLE : View.GONE);
                    }
                }
                break;
        }
    }

    private void playVideo(BaseViewHolder helper, GetVideoListDataResult item, View v) {
        // The play position and tag must match the values given to addVideoPlayer in convert;
        // notifyDataSetChanged then rebinds every row.
        playerHelper.setPlayPositionAndTag(helper.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        // The shared builder gets this row's title and URL right before startPlay, so each tap
        // overwrites the previous row's values.
        playerHelperBuilder.setVideoTitle(item.getTitle()).setUrl(item.getVideourl());
        playerHelper.startPlay();
    }

    private static void openSmallVideoList(View v) {
        ActivityUtils.startActivity(SmallVideoListActivity.class);
    }

    /**
     * Opens the small-video details page for the first video through the router; onRightVideoClick
     * does the same for the second.
     */
    private void onLeftVideoClick(GetVideoListDataResult leftVideoResult,View v) {
        UIRouter.getInstance().openUri(mContext, "zshb://news/SmallVideoDetails?vid=" + leftVideoResult.getVid(), null);
    }

    private void onRightVideoClick(GetVideoListDataResult rightVideoResult,View v){
        UIRouter.getInstance().openUri(mContext, "zshb://news/SmallVideoDetails?vid=" + rightVideoResult.getVid(), null);
    }

    public GSYVideoHelper getVideoHelper() {
        return playerHelper;
    }

    /**
     * The helper and builder are stored as given; playVideo changes the builder and convert
     * registers rows with the helper.
     */
    public void setVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder builder) {
        this.playerHelper = videoHelper;
        this.playerHelperBuilder = builder;
    }
}
