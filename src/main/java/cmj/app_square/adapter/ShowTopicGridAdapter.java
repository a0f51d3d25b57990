/*
 * Binds hot topic grid cells to the topic's picture and title.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Cells of the hot topic grid: the topic's picture with its title.
 */
public class ShowTopicGridAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    /**
     * Starts with no data; cells are supplied later through the adapter.
     */
    public ShowTopicGridAdapter() {
        super(R.layout.square_layout_topic_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        // Uses the same image source as the topic list rows.
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.mImageView), ImageLoader.ImageSource.SQUARE);
        helper.setText(R.id.mTitleTV, item.getTitle());
    }
}
