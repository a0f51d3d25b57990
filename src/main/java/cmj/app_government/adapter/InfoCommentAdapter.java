/*
 * Fills one govern_item_comment row per comment with avatar, author name, text and a friendly
 * time. It registers no click handlers, so rows only display.
 */
package cmj.app_government.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of an info's comments.
 */
public class InfoCommentAdapter extends BaseQuickAdapter<GetGovernCommentListResult, BaseViewHolder> {

    public InfoCommentAdapter(@Nullable List<GetGovernCommentListResult> data) {
        super(R.layout.govern_item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGovernCommentListResult item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.g_comment_head), ImageLoader.ImageSource.USER_HEAD);
        // A null or empty locke falls back to the guest label 游客 rather than a blank name.
        helper.setText(R.id.g_comment_name, TextUtils.isEmpty(item.getLocke()) ? "游客" : item.getLocke());
        helper.setText(R.id.g_comment_content, item.getContent());
        // Comment times use formatFriendly, while the other lists in this package use formatTime.
        helper.setText(R.id.g_comment_time, DateUtils.formatFriendly(item.getAddtime()));
    }
}
