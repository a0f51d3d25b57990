/*
 * Binds comment results to list rows showing avatar, author name, time, support count, text and an
 * optional quoted reply. The support count view is registered as a child click target, so the list
 * library reports taps on it apart from row taps. updateSupportCount can then show a new count on
 * a visible row without rebinding it.
 */
package cmj.app_square.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cmj.app_square.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<GetCommentListResult, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<GetCommentListResult> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentAdapter(){
        this(R.layout.square_layout_comment_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCommentListResult item) {
        ImageLoader.loadHeadImage(mContext, item.getHeadimg(), (ImageView) helper.getView(R.id.mImageView), ImageLoader.ImageSource.USER_HEAD_B);
        // A blank author name falls back to the guest label.
        helper.setText(R.id.mNameTV,
                TextUtils.isEmpty(item.getUserlocke())?"游客":item.getUserlocke());
        helper.setText(R.id.mTimeTV, DateUtils.formatTime(item.getAddtime()));

        // A negative support count hides the counter. Zero leaves it blank, and a positive count
        // is shown as its number.
        if (item.getSupport()<0){
            helper.setVisible(R.id.mSupportNum,false);
        }
        helper.setText(R.id.mSupportNum,item.getSupport()>0?String.valueOf(item.getSupport()):"");
        helper.addOnClickListener(R.id.mSupportNum);
        helper.setText(R.id.mCommentTV,item.getBodys());

        if (TextUtils.isEmpty(item.getHdbodys()))
        {
            helper.setVisible(R.id.mReplyCommentTV,false);
        }else {
            helper.setVisible(R.id.mReplyCommentTV,true);
            // The reply is rendered as HTML: the replied-to name (or the guest label), prefixed by
            // @ inside a coloured font tag, followed by the reply body, which is parsed as HTML
            // too.
            helper.setText(R.id.mReplyCommentTV, Html.fromHtml("<font color=\"#f95f5f\">@"
                    + (TextUtils.isEmpty(item.getHdlocke())?"游客":item.getHdlocke())
                    + ":</font>"
                    + item.getHdbodys()));
        }
    }

    public void updateSupportCount(GetCommentListResult item, int position) {
        // The header count is added because RecyclerView positions include header rows while
        // position indexes the data. If that row is not laid out, nothing changes here and the
        // next bind shows the item's value.
        BaseViewHolder viewHolder=(BaseViewHolder)getRecyclerView().findViewHolderForAdapterPosition(position + getHeaderLayoutCount());
        if (viewHolder!=null) {
            viewHolder.setText(R.id.mSupportNum, String.valueOf(item.getSupport()));
            viewHolder.setChecked(R.id.mSupportNum, true);
        }
    }
}
