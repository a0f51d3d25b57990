/*
 * Binds comment entries to rows: the avatar, a name that falls back to 游客 when empty, a friendly
 * time, the support count, the body, an optional reply and the support state. The avatar size is
 * computed once and cached. The support count view is registered as a child click target, so the
 * host receives support taps through the adapter's child click callback.
 */
package cmj.app_news.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    /**
     * Zero until the first bind, then holds the size derived from the dimension resource, reused
     * for every row.
     */
    private int avatarSize;

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter() {
        this(R.layout.news_layout_comment_list_item);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, GetCommentListResult item) {
        // If the conversion yields zero or less, it is tried again on the next bind, and this row
        // falls back to loadAvatar.
        if (avatarSize <= 0) {
            avatarSize = AppUtils.pxToDp(mContext, mContext.getResources().getDimension(R.dimen.base_dp_30));
        }
        if (avatarSize > 0) {
            ImageLoader.loadResized(mContext, item.getHeadimg(), (ImageView) baseViewHolder.getView(R.id.mImageView), ImageLoader.ImageSource.USER_HEAD_B, avatarSize);
        } else {
            ImageLoader.loadAvatar(mContext, item.getHeadimg(), (ImageView) baseViewHolder.getView(R.id.mImageView), ImageLoader.ImageSource.USER_HEAD_B);
        }
        baseViewHolder.setText(R.id.mNameTV, TextUtils.isEmpty(item.getUserlocke()) ? "游客" : item.getUserlocke());
        String time = DateUtils.formatFriendly(item.getAddtime());
        baseViewHolder.setText(R.id.mTimeTV, time);
        // A zero count shows empty text instead of "0".
        baseViewHolder.setText(R.id.mSupportNum, item.getSupport() > 0 ? String.valueOf(item.getSupport()) : "");
        baseViewHolder.setText(R.id.mCommentTV, item.getBodys());
        // Rows are recycled, so the reply view is hidden or shown on every bind rather than only
        // when needed.
        if (TextUtils.isEmpty(item.getHdbodys())) {
            baseViewHolder.setGone(R.id.mReplyCommentTV, false);
        } else {
            baseViewHolder.setGone(R.id.mReplyCommentTV, true);
            // The reply is parsed as HTML with a red "@name:" prefix. An empty replied-to name
            // shows as 游客.
            baseViewHolder.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">@" + (TextUtils.isEmpty(item.getHdlocke())?"游客":item.getHdlocke()) + ":</font>" + item.getHdbodys()));
        }
        // The checked state and the text color both follow isSupport, so a supported comment shows
        // the light red color.
        baseViewHolder.setChecked(R.id.mSupportNum, item.isSupport());
        baseViewHolder.setTextColor(R.id.mSupportNum,
                item.isSupport() ? mContext.getResources().getColor(R.color.base_red_light)
                        : mContext.getResources().getColor(R.color.base_title_lightGray));
        baseViewHolder.addOnClickListener(R.id.mSupportNum);
    }


}
