/*
 * Shows a live broadcast's host posts as a list with four row types: text only, one image, several
 * images and video, chosen by each entry's item type. Every row shows the time, the host name and
 * optional HTML content, marks a pinned first entry, and adds a quoted user message when present.
 * Video rows place a cover and a player slot through a GSYVideoHelper. Tapping a row's play button
 * records its position, refreshes the list and plays that entry's video URL.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

public class LiveDetailsAdapter extends BaseMultiItemQuickAdapter<GetLiveHostSpeakResult, BaseViewHolder> {

    /**
     * Both helper fields are null until bindVideoHelper is called.
     */
    private GSYVideoHelper videoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    public LiveDetailsAdapter(List<GetLiveHostSpeakResult> data, RecyclerView recyclerView) {
        super(data);
        // Item type 0 is text only, 1 is one image, 2 is several images and 3 is video. Each
        // entry's getItemType picks one of these layouts.
        addItemType(0, R.layout.news_layout_live_details_item);
        addItemType(3, R.layout.news_layout_live_details_video_item);
        addItemType(2, R.layout.news_layout_live_details_imgs_item);
        addItemType(1, R.layout.news_layout_live_details_img_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetLiveHostSpeakResult item) {
        // The quote group is hidden at the start of every bind and shown again at the end only
        // when the entry has a quote, so a recycled row does not keep an earlier quote.
        holder.setGone(R.id.mQuoteGroup, false);
        // The pinned marker shows only when a pinned entry sits at position 0. A pinned entry at
        // any other position shows no marker.
        if (holder.getAdapterPosition() == 0 && item.getIstop() == 1) {
            holder.setVisible(R.id.mIsEverTop, true);
        } else {
            holder.setVisible(R.id.mIsEverTop, false);
        }
        //时间
        holder.setText(R.id.mTimeTV, DateUtils.format(item.getSpeaktime(), "MM.dd HH:mm"));
        //谁
        holder.setText(R.id.mHostNameTV, "[主持人]" + item.getLocke() + "：");
        //直播内容
        if (item.getSpeakcontent() != null && item.getSpeakcontent().length() > 0) {
            // Content is parsed as HTML before display.
            holder.setText(R.id.mContentTV, Html.fromHtml(item.getSpeakcontent()));
            holder.setGone(R.id.mContentTV, true);
        } else {
            // Empty content hides the text view; a later row with content makes it visible again.
            holder.setGone(R.id.mContentTV, false);
        }
        //不同类型
        String imgUrl;
        switch (item.getItemType()) {
            case 1:
                // Each image item is an array whose first element is used as the URL. Type 1 needs
                // at least one image.
                imgUrl = item.getImage().get(0)[0];
                ImageLoader.load(mContext,
                        imgUrl, (ImageView) holder.getView(R.id.mImageOne), ImageLoader.ImageSource.XINWENDATU);
                holder.addOnClickListener(R.id.mImageOne);
                break;
            // Type 2 needs at least two images. With 2, the third slot is hidden. With 3, it is
            // shown but mImageType stays hidden. With 5, both are shown.
            case 2:
                ImageLoader.load(mContext,
                        item.getImage().get(0)[0], (ImageView) holder.getView(R.id.mImageOne), ImageLoader.ImageSource.SQUARE);
                ImageLoader.load(mContext,
                        item.getImage().get(1)[0], (ImageView) holder.getView(R.id.mImageTwo), ImageLoader.ImageSource.SQUARE);
                holder.addOnClickListener(R.id.mImageOne);
                holder.addOnClickListener(R.id.mImageTwo);
                if (item.getImage().size() >= 3) {
                    ImageLoader.load(mContext,
                            item.getImage().get(2)[0], (ImageView) holder.getView(R.id.mImageThree), ImageLoader.ImageSource.SQUARE);
                    holder.setVisible(R.id.mImageThree, true);
                    holder.setVisible(R.id.mImageType, item.getImage().size() > 3);
                    holder.addOnClickListener(R.id.mImageThree);
                } else {
                    holder.setVisible(R.id.mImageThree, false);
                    holder.setVisible(R.id.mImageType,false);
                }
                break;
            case 0:
                break;
            case 3:
                // The recycled container may still hold a previous row's cover or player, so it is
                // emptied before the new cover is added.
                FrameLayout layoutContainer = holder.getView(R.id.layoutContainer);
                layoutContainer.removeAllViews();
                //封面
                ImageView ivCover = new ImageView(mContext);
                ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(mContext, item.getVideo(),
                        ivCover, ImageLoader.ImageSource.SHIPIN);
                //放入播放器
                videoHelper.addVideoPlayer(holder.getAdapterPosition(), ivCover, VideoListAdapter.class.getSimpleName(), layoutContainer,
                        holder.getView(R.id.list_item_btn));
                // The listener captures this holder and item. The position is read when the tap
                // happens, not when the row was bound.
                holder.getView(R.id.list_item_btn).setOnClickListener(v -> onVideoButtonClick(holder, item, v));
                break;
        }

        if (item.getQuoteuserspeak() != null && item.getQuoteuserspeak().length() > 0) {
            holder.setText(R.id.mQuoteContentTV, Html.fromHtml("<font color=\"#f95f5f\">@" + item.getQuoteuserlocke() + ":</font>" + item.getQuoteuserspeak()));
            holder.setGone(R.id.mQuoteGroup, true);
        }
    }

    /**
     * Sets the play position and the same tag that convert passed to addVideoPlayer, then rebinds
     * all rows. It then puts this entry's video URL on the builder and starts playback.
     */
    private void onVideoButtonClick(BaseViewHolder holder, GetLiveHostSpeakResult item, View v) {
        //当前选择的视频位置
        videoHelper.setPlayPositionAndTag(holder.getAdapterPosition(), VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        //播放地址
        videoHelperBuilder.setUrl(item.getVideo());
        //开始播放
        videoHelper.startPlay();
    }

    /**
     * Returns the helper passed to bindVideoHelper, or null before that call.
     */
    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }

    /**
     * Must be called before any video row binds or any play button is tapped, because convert and
     * onVideoButtonClick use both fields without null checks.
     */
    public void bindVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder) {
        this.videoHelper = videoHelper;
        this.videoHelperBuilder = videoHelperBuilder;
    }
}
