/*
 * Binds special-topic entries into a horizontal strip of rounded images, stretching each item to
 * full height and padding it by its place in the list.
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
public class SpecialHorListAdapter extends BaseQuickAdapter<GetNewsListResult.SpecailBean, BaseViewHolder> {

    /**
     * Pixel padding read from a dimension resource on the first bind; zero means not yet loaded.
     */
    private int padding;

    public SpecialHorListAdapter() {
        super(R.layout.news_layout_news_special_hor_inner_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult.SpecailBean item) {
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (padding == 0)
            padding = (int) mContext.getResources().getDimension(R.dimen.base_dp_15);
        // The first item gets full left and half right padding, the last item the mirror, and the
        // others half on both sides, so adjacent halves add up to one full gap.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.setPadding(padding, 0, padding / 2, 0);
        }
        else if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.itemView.setPadding(padding / 2, 0, padding, 0);
        }
        else {
            holder.itemView.setPadding(padding / 2, 0, padding / 2, 0);
        }
        ImageLoader.loadRoundImage(mContext, item.listimg, holder.getView(R.id.mImageView), ImageLoader.ImageSource.XINWENLIEBIAO, 6);
    }
}
