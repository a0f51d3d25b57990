/*
 * Binds the main news feed by item view type: image or text articles, special topics with nested
 * horizontal lists, galleries, and inline videos played through a GSYVideoHelper. After the
 * type-specific binding, every row also goes through the ad step. Any ad flipper left from an
 * earlier bind is removed. Then carousel ads are placed on the first data row, or cut ads on a row
 * whose position matches an ad's cut number. setVideoHelper must be called before any type-4 row
 * is bound or played. setAdList rebinds the feed, while setCateTypes and setInnerItemClickListener
 * only affect later binds.
 */
package cmj.app_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.data.CateType;
import cmj.app_news.weight.MyLinearSnapHelper;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.InterceptRecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<GetNewsListResult, BaseViewHolder> {
    /**
     * The player URL is set on this builder just before play starts.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;
    private GSYVideoHelper videoHelper;
    /**
     * Only whether this is null is ever read: it decides if the category name is shown next to the
     * time.
     */
    private ArrayList<CateType> cateTypes;
    /**
     * Handed to every nested adapter created in convert, so taps inside nested lists reach the
     * same listener.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    /**
     * Starts empty so that the size check in convert works before setAdList. Only the first
     * element is ever read.
     */
    private List<GetNewsAdListResult> adList = new ArrayList<>();

    public NewsListAdapter(List data) {
        super(data);
        // Each key must match a case in convert's switch; the keys are 0 small image, 1 big image,
        // 10 no image, 2 special, 99/100 special lists, 101 video strip, 3 gallery and 4 inline
        // video.
        addItemType(0, R.layout.news_layout_news_small_image_item);
        addItemType(1, R.layout.news_layout_news_big_image_item);
        addItemType(10, R.layout.news_layout_news_no_image_item);
        addItemType(2, R.layout.news_layout_news_special_item);
        addItemType(99, R.layout.news_layout_news_special_list_item1);
        addItemType(100, R.layout.news_layout_news_special_list_item);
        addItemType(101, R.layout.news_layout_news_video_list_item);
        addItemType(3, R.layout.news_layout_news_atlas_item);
        addItemType(4, R.layout.news_layout_video_hybrid_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        // Types 0, 1 and 10 share the same views, except that type 10 has no image.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
            case 10:
                if (helper.getItemViewType() != 10)
                    ImageLoader.loadImage(mContext, item.breviaryimges, helper.getView(R.id.image), helper.getItemViewType() == 0 ? ImageLoader.ImageSource.XINWENLIEBIAO : ImageLoader.ImageSource.XINWENDATU, 6);
                helper.setText(R.id.title, item.title);
                // For linktype 8 only the category name is shown, with no time, and the read count
                // is hidden below.
                if (item.linktype != 8)
                    helper.setText(R.id.type, (cateTypes != null && item.catename != null && item.catename.length() > 0 ? item.catename + " | " : "") + DateUtils.formatTime(item.releasetime));
                else {
                    helper.setText(R.id.type, item.catename != null && item.catename.length() > 0 ? item.catename : "");
                }
                // The read count is shown only when it is above zero and the item is not linktype
                // 8.
                if (item.clicknum > 0 && item.linktype != 8) {
                    helper.setText(R.id.num, item.clicknum + "阅");
                    helper.setVisible(R.id.num, true);
                } else helper.setVisible(R.id.num, false);

                // The label and its icon are shown or hidden together.
                if(item.articletype != null && item.articletype.length() > 0){
                    helper.setVisible(R.id.articletype, true);
                    helper.setVisible(R.id.articletypeIV,true );
                    helper.setText(R.id.articletype,item.articletype);
                } else {

                    helper.setVisible(R.id.articletype, false);
                    helper.setVisible(R.id.articletypeIV,false );
                }




                break;
            case 2:
                // Type 2 rows read coldata without a null check.
                helper.setText(R.id.title, item.coldata.stype + "|" + item.coldata.title);
                RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
                // Each bind builds a fresh layout manager and nested adapter, replacing whatever a
                // recycled holder had.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                NewsListInnerSpecialAdapter adapter = new NewsListInnerSpecialAdapter();
                adapter.bindToRecyclerView(mRecyclerView);
                if (onItemClickListener != null)
                    adapter.setOnItemClickListener(onItemClickListener);
                adapter.setNewData(item.coldata.recmdnews);
                adapter.setEnableLoadMore(false);
                break;
            case 3:
                // Gallery images load only when breviaryimges contains a comma, so a single URL
                // loads none. At most three are used: "a,b,c,d" fills image0 to image2 from a, b
                // and c.
                if (item.breviaryimges.contains(",")) {
                    try {
                        String[] images = item.breviaryimges.split(",");
                        for (int i = 0; i < Math.min(images.length, 3); i++)
                            ImageLoader.loadImage(mContext, images[i], helper.getView(i == 0 ? R.id.image0 : i == 1 ? R.id.image1 : R.id.image2), ImageLoader.ImageSource.TUJI, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the article rows, the time comes first and the category follows.
                helper.setText(R.id.type, DateUtils.formatTime(item.releasetime) + (cateTypes != null && item.catename != null && item.catename.length() > 0 ? " | " + item.catename : ""));
                helper.setText(R.id.title, item.title);
                if (item.clicknum > 0) {
                    helper.setText(R.id.num, String.valueOf(item.clicknum));
                    helper.setVisible(R.id.num, true);
                } else helper.setVisible(R.id.num, false);
                break;
            case 99:

                // Only the first special entry's image is shown, and a tap on it reaches the
                // adapter's child-click listener.
                ImageLoader.loadImage(mContext, item.speciallist.get(0).listimg, helper.getView(R.id.mImageView), ImageLoader.ImageSource.ZHUANTI, 6);
                helper.addOnClickListener(R.id.mImageView);
                break;
            case 100:
                InterceptRecyclerView mSpecialListRecyclerView = helper.getView(R.id.mRecyclerView);
                mSpecialListRecyclerView.setInterceptOrientation(RecyclerView.HORIZONTAL);
                mSpecialListRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set,
                // which a recycled holder's earlier snap helper leaves behind.
                mSpecialListRecyclerView.setOnFlingListener(null);
                new MyLinearSnapHelper().attachToRecyclerView(mSpecialListRecyclerView);
                SpecialHorListAdapter mSpecialHorListAdapter = new SpecialHorListAdapter();
                mSpecialHorListAdapter.setEnableLoadMore(true);
                mSpecialHorListAdapter.bindToRecyclerView(mSpecialListRecyclerView);
                if (onItemClickListener != null)
                    mSpecialHorListAdapter.setOnItemClickListener(onItemClickListener);
                mSpecialHorListAdapter.setNewData(item.speciallist);
                break;

            case 101:
                InterceptRecyclerView mVideoHorRecyclerView = helper.getView(R.id.mRecyclerView);
                mVideoHorRecyclerView.setInterceptOrientation(RecyclerView.HORIZONTAL);
                mVideoHorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                mVideoHorRecyclerView.setOnFlingListener(null);
                new MyLinearSnapHelper().attachToRecyclerView(mVideoHorRecyclerView);
                NewsSmallVideoListAdapter mNewsSmallVideoListAdapter = new NewsSmallVideoListAdapter();
                mNewsSmallVideoListAdapter.setEnableLoadMore(true);
                mNewsSmallVideoListAdapter.bindToRecyclerView(mVideoHorRecyclerView);

                if (onItemClickListener != null)
                    mNewsSmallVideoListAdapter.setOnItemClickListener(onItemClickListener);
                mNewsSmallVideoListAdapter.setNewData(item.tvideolist);
                // Registers mMore for the adapter's child-click listener.
                helper.addOnClickListener(R.id.mMore);
                break;
            case 4:
                helper.setText(R.id.mVideoTitleTV, item.title);
                helper.setText(R.id.mVideoTimeTV, DateUtils.formatTime(item.releasetime));
                helper.setText(R.id.mVideoScanTV, String.valueOf(item.clicknum) + "阅");
                FrameLayout container = helper.getView(R.id.layoutContainer);
                // Clears the previous cover so that covers do not pile up on a recycled holder.
                container.removeAllViews();
                //增加封面
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageBySource(mContext, item.breviaryimges, imageView, ImageLoader.ImageSource.SHIPIN);
                // The position and tag registered here are the same ones onVideoPlayClick sets as
                // the play target, which is how the helper finds this container.
                videoHelper.addVideoPlayer(helper.getAdapterPosition(), imageView, cmj.app_news.ui.video.VideoListAdapter.class.getSimpleName(), container, helper.getView(R.id.list_item_btn));
                helper.getView(R.id.list_item_btn).setOnClickListener((v) -> onVideoPlayClick(helper, item, v));
                break;
        }
        // Runs for every view type, so each row layout needs an mContentLayout. The old flipper is
        // removed first so a recycled row does not keep another row's ad.
        if (adList.size() > 0) {
            ConstraintLayout mContentLayout = helper.getView(R.id.mContentLayout);
            View mAdViewFlipper = mContentLayout.getViewById(R.id.mAdViewFlipper);
            if (mAdViewFlipper != null)
                mContentLayout.removeView(mAdViewFlipper);


            // carousel ads go on the first item, other ads on every third row matching their cut number
            if (helper.getAdapterPosition() == getHeaderLayoutCount() && adList.get(0).getLunbolist() != null && adList.get(0).getLunbolist().size() > 0)
                addAdBanner(mContentLayout, adList.get(0).getLunbolist());
            else if (helper.getAdapterPosition() % 3 == 0 && adList.get(0).getAdlist() != null && adList.get(0).getAdlist().size() > 0) {

                // A cut ad goes on the row where position / 3 equals cutnum + 1: cutnum 0 lands on
                // position 3 and cutnum 1 on position 6. Only the first matching entry is used.
                for (GetNewsAdListResult.AdlistBean adlistBean : adList.get(0).getAdlist()) {
                    if (adlistBean.getCutnum() + 1 == helper.getAdapterPosition() / 3) {
                        addAdBanner(mContentLayout, adlistBean.getCutadlist());

                        break;
                    }
                }
            }

        }
    }

    /**
     * Marks this row as the play target, then rebinds all rows so the helper can switch the
     * players. After that it sets the URL on the builder and starts playback, in that order.
     */
    private void onVideoPlayClick(BaseViewHolder holder, GetNewsListResult item, View v) {
        videoHelper.setPlayPositionAndTag(holder.getAdapterPosition(), cmj.app_news.ui.video.VideoListAdapter.class.getSimpleName());
        notifyDataSetChanged();
        videoHelperBuilder.setUrl(item.connecturl);
        videoHelper.startPlay();
    }

    /**
     * The banner is constrained below the mLine view in the same ConstraintLayout, and its flipper
     * gets its own NewsAdListAdapter whose taps open the ad link.
     */
    private void addAdBanner(ConstraintLayout mContentLayout, List<GetAdListResult> alist) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToBottom = R.id.mLine;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_layout_ad_banner, mContentLayout, false);
        AdapterViewFlipper mAdViewFlipper = (AdapterViewFlipper) inflate.findViewById(R.id.mAdViewFlipper);
        NewsAdListAdapter newsAdListAdapter = new NewsAdListAdapter(mContext);
        mAdViewFlipper.setAdapter(newsAdListAdapter);
        newsAdListAdapter.setOnItemClickListener(this::onAdBannerItemClick);
        newsAdListAdapter.setAdList(alist);
        mContentLayout.addView(inflate, layoutParams);
    }

    private void onAdBannerItemClick(GetAdListResult item) {

        ChoiceSkip.openAdLink(mContext, item);
    }

    public void setCateTypes(ArrayList<CateType> cateTypes) {
        // Does not rebind; the category prefix changes only on rows bound afterwards.
        this.cateTypes = cateTypes;
    }

    public void setAdList(List<GetNewsAdListResult> adList) {
        this.adList = adList;
        // Rebinds so that visible rows pick up the new ads.
        notifyDataSetChanged();
    }

    public void setInnerItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }

    /**
     * Both must be set before any type-4 row binds, because convert and onVideoPlayClick use them
     * without null checks.
     */
    public void setVideoHelper(GSYVideoHelper videoHelper, GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder) {
        this.videoHelper = videoHelper;
        this.videoHelperBuilder = videoHelperBuilder;
    }
}
