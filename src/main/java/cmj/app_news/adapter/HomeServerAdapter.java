/*
 * Binds channel entries to items of a fixed layout, showing each channel's title and its icon
 * loaded as a square image.
 */
package cmj.app_news.adapter;

import android.widget.ImageView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetChannelResult;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeServerAdapter extends BaseQuickAdapter<GetChannelResult, BaseViewHolder> {

    public HomeServerAdapter() {
        super(R.layout.news_layout_home_server_item);
    }


    @Override
    protected void convert(BaseViewHolder holder, GetChannelResult item) {
        holder.setText(R.id.mTextView, item.getTitle());
        ImageLoader.load(mContext, item.getIcon(), (ImageView) holder.getView(R.id.mImageView), ImageLoader.ImageSource.SQUARE);
    }
}
