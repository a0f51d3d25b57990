/*
 * Binds topic rows: the picture, the title and a discussion count label.
 */
package cmj.app_square.adapter;

import android.widget.ImageView;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of the topic list: picture, title and how many shows discuss it.
 */
public class ShowTopicAdapter extends BaseQuickAdapter<GetShowTopicListResult, BaseViewHolder> {

    /**
     * Starts with no data; rows are supplied later through the adapter.
     */
    public ShowTopicAdapter() {
        super(R.layout.square_layout_topic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetShowTopicListResult item) {
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.mImageView), ImageLoader.ImageSource.SQUARE);
        helper.setText(R.id.mTitleTV, item.getTitle());
        // The count is joined to a fixed label as it arrives, with no formatting.
        helper.setText(R.id.mDiscussTV, "讨论: " + item.getDiscusscount());
    }
}
