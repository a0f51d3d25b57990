/*
 * Binds video list rows and registers each one with a shared video helper, passing the row's
 * container and play button. Each bind builds a fresh thumbnail and registers it under the row's
 * position and the class name tag. Tapping the play button records that position, rebinds the
 * list, sets the title and URL on the builder and starts playback. setPlayer must be called before
 * any row binds.
 */
package cmj.app_news.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

/**
 * <p>视频列表</p>
 *
 */
public class VideoListAdapter extends BaseQuickAdapter<GetVideoListResult, BaseViewHolder> {

    /**
     * The helper and its builder arrive together through setPlayer and must both be set before
     * rows bind or play.
     */
    private GSYVideoHelper player;
    private GSYVideoHelper.GSYVideoHelperBuilder playerBuilder;

    public VideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VideoListAdapter() {
        this(R.layout.news_layout_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetVideoListResult item) {
        holder.setText(R.id.mVideoTitleTV, item.getTitle());
        holder.setText(R.id.mVideoTimeTV, DateUtils.formatTime(item.getUpdatetime()));
        holder.setText(R.id.mVideoScanTV, String.valueOf(item.getClicknum()));
        FrameLayout mFrameLayout = holder.getView(R.id.layoutContainer);
        // The container is emptied before the new thumbnail is built, so nothing from an earlier
        // binding of this recycled row remains in it.
        mFrameLayout.removeAllViews();
        ImageView videoThumbImageView = new ImageView(mContext);
        videoThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(mContext, item.getBreviaryimges(), videoThumbImageView, ImageLoader.ImageSource.SHIPIN);
        player.addVideoPlayer(holder.getAdapterPosition(), videoThumbImageView, VideoListAdapter.class.getSimpleName(), mFrameLayout, holder.getView(R.id.list_item_btn));
        holder.getView(R.id.list_item_btn).setOnClickListener(v -> {
            playVideo(holder, item, v);
        });
    }

    private void playVideo(BaseViewHolder holder, GetVideoListResult item, View v) {
        // The position is read at click time rather than captured at bind, so it reflects any
        // moves since binding.
        player.setPlayPositionAndTag(holder.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        playerBuilder.setVideoTitle(item.getTitle())
                .setUrl(item.getVideourl());
        player.startPlay();
    }

    public GSYVideoHelper getPlayer() {
        return player;
    }

    public void setPlayer(GSYVideoHelper player, GSYVideoHelper.GSYVideoHelperBuilder playerBuilder) {
        this.player = player;
        this.playerBuilder = playerBuilder;
    }
}
