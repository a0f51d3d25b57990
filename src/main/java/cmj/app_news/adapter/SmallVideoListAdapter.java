/*
 * Binds video entries into a two-column grid, setting the title, a rounded thumbnail with a
 * placeholder, and position-based padding on the item layout.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;

/**
 * <p>视频列表</p>
 *
 */
public class SmallVideoListAdapter extends BaseQuickAdapter<GetVideoListDataResult, BaseViewHolder> {

    /**
     * Padding in pixels, converted from 10 dp on the first bind and then cached; zero means not
     * yet computed.
     */
    private int padding = 0;

    public SmallVideoListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SmallVideoListAdapter() {
        this(R.layout.news_layout_small_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetVideoListDataResult item) {
        holder.setText(R.id.mVideoTitle, item.getTitle());
        if (padding == 0)
            padding = ScreenUtils.dip2px(mContext, 10);
        int position = holder.getAdapterPosition();
        // Outer column edges get full padding and inner edges half, and only the first row gets
        // top padding; e.g. padding 20 gives position 0 (20, 20, 10, 20) and position 3 (10, 0,
        // 20, 20).
        holder.getView(R.id.mItemLayout).setPadding(position % 2 == 0 ? padding : padding / 2, position < 2 ? padding : 0, position % 2 == 1 ? padding : padding / 2, padding);
        ImageLoader.loadRoundImageWithPlaceholder(mContext, item.getMainimg(), holder.getView(R.id.mImageView), R.drawable.mr_square, 12);
    }
}
