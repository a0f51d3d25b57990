/*
 * Binds short-video entries into a horizontal strip, setting each item's title, rounded thumbnail
 * and padding by the item's place in the list.
 */
package cmj.app_news.adapter;

import android.view.ViewGroup;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>资讯页</p>
 *
 */
public class NewsSmallVideoListAdapter extends BaseQuickAdapter<GetNewsListResult.VideoBean, BaseViewHolder> {

    /**
     * Horizontal padding in pixels, read once from a dimension resource on the first bind; zero
     * means not yet loaded.
     */
    private int padding;

    public NewsSmallVideoListAdapter() {
        super(R.layout.news_layout_news_small_video_inner_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult.VideoBean item) {
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (padding == 0)
            padding = (int) mContext.getResources().getDimension(R.dimen.base_dp_15);
        // Edges get full padding and inner sides half, so two neighbors together leave one full
        // gap; e.g. padding 30 px gives the first item 30 left and 15 right. A one-item list takes
        // only the first branch.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setPadding(padding, 0, padding / 2, 0);
        }
        else if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.itemView.setPadding(padding / 2, 0, padding, 0);
        }
        else {
            holder.itemView.setPadding(padding / 2, 0, padding / 2, 0);
        }
        holder.setText(R.id.mVideoTitle, item.title);
        ImageLoader.loadRoundImage(mContext, item.mainimg, holder.getView(R.id.mImageView), ImageLoader.ImageSource.XINWENLIEBIAO, 6);
    }
}
