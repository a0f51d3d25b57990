/*
 * Shows live-show discussion comments one per row, each as its locke field, a colon, and then the
 * speakcontent text.
 */
package cmj.app_news.adapter;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LiveShowCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {

    public LiveShowCommentAdapter() {
        this(R.layout.news_layout_live_show_comment_item);
    }


    public LiveShowCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetLiveDiscussResult item) {

        // Plain string concatenation is used, so a null field appears as the text "null".
        holder.setText(R.id.mContent, item.getLocke() + ":"+item.getSpeakcontent());

    }

}
