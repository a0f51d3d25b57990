/*
 * Binds live discussion entries to the comment row layout by default: the avatar, a speaker name
 * that falls back to 游客, a friendly speak time and the content. The layout's support count view is
 * made invisible, which keeps its space in the row instead of removing it.
 */
package cmj.app_news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<GetLiveDiscussResult, BaseViewHolder> {
    public LiveCommentAdapter(int layoutResId, @Nullable List<GetLiveDiscussResult> data) {
        super(layoutResId, data);
    }

    public LiveCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The default layout is the same one CommentAdapter uses, so it must contain the support count
     * view that convert hides.
     */
    public LiveCommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, GetLiveDiscussResult item) {
        ImageLoader.loadAvatar(mContext, item.getHeadimg(), (ImageView) baseViewHolder.getView(R.id.mImageView), ImageLoader.ImageSource.USER_HEAD_B);
        baseViewHolder.setText(R.id.mNameTV, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        String time = DateUtils.formatFriendly(item.getSpeaktime());
        baseViewHolder.setText(R.id.mTimeTV, time);
        baseViewHolder.setText(R.id.mCommentTV, item.getSpeakcontent());
        baseViewHolder.setVisible(R.id.mSupportNum,false);
    }


}
