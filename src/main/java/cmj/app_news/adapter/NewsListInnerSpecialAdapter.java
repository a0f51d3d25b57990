/*
 * Shows the horizontal strip of special-topic cards inside a NewsListAdapter special row, loading
 * each card's image and padding it by where it sits in the strip.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsListInnerSpecialAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {
    public NewsListInnerSpecialAdapter() {
        this(R.layout.news_layout_news_special_inner_item);
    }

    public NewsListInnerSpecialAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsListResult item) {

        // The first card gets 15dp on the left and the last gets 15dp on the right, while inner
        // sides get 2.5dp, so neighbouring cards are 5dp apart. With a single card the first
        // branch wins, and its right padding stays 2.5dp.
        if (holder.getLayoutPosition() == 0) {
            holder.itemView.setPadding(AppUtils.dp2px(mContext, 15), 0, AppUtils.dp2px(mContext, 2.5f), 0);
        } else if (holder.getLayoutPosition() == mData.size() - 1)
            holder.itemView.setPadding(AppUtils.dp2px(mContext, 2.5f), 0, AppUtils.dp2px(mContext, 15), 0);
        else
            holder.itemView.setPadding(AppUtils.dp2px(mContext, 2.5f), 0, AppUtils.dp2px(mContext, 2.5f), 0);

        ImageLoader.loadImage(mContext, item.breviaryimges, holder.getView(R.id.mImageView), ImageLoader.ImageSource.ZHUANTI, 3);
    }
}
