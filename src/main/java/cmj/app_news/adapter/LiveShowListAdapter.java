/*
 * Binds live-show tiles with a viewer count and a banner image, padding each tile by its position
 * so that neighbouring pairs form even columns with even gutters.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.Locale;

public class LiveShowListAdapter extends BaseQuickAdapter<GetLiveListResult, BaseViewHolder> {
    /**
     * Holds the padding in pixels, computed on the first bind because the conversion needs
     * mContext.
     */
    private int padding = 0;

    public LiveShowListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public LiveShowListAdapter() {
        this(R.layout.news_layout_live_show_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetLiveListResult item) {
        holder.setText(R.id.mVideoWatchNum, formatWatchCount(item.getTotalpeople()));
        if (padding == 0)
            padding = ScreenUtils.dip2px(mContext, 10);
        // Even positions get full left and half right padding, and odd positions get the reverse,
        // so two neighbours together leave one full padding between them. Positions 0 and 1 also
        // get top padding. With 10dp, position 0 gets 10/10/5/10 and position 1 gets 5/10/10/10.
        int adapterPosition = holder.getAdapterPosition();
        holder.getView(R.id.mItemLayout).setPadding(
                adapterPosition % 2 == 0 ? padding : padding / 2,
                adapterPosition < 2 ? padding : 0,
                adapterPosition % 2 == 1 ? padding : padding / 2,
                padding);
        ImageLoader.loadImageWithPlaceholder(mContext, item.getBannerimg(), holder.getView(R.id.mImageView), R.drawable.mr_square, 12);

    }

    /**
     * Same rule as the count formatting in LiveListAdapter.
     */
    private String formatWatchCount(int totalpeople) {

        // Counts of 10000 or more are shown in units of ten thousand with two decimals, e.g. 25000
        // becomes "2.50万观看".
        if (totalpeople < 10000) return totalpeople + "观看";

        return String.format(Locale.CHINA, "%.2f", totalpeople * 1.0 / 10000) + "万观看";
    }
}
