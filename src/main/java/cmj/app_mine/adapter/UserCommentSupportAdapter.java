/*
 * Binds each received comment or praise: its bodys text, the title of what it was on, and its
 * addtime formatted by DateUtils.formatTime. Swiping comes from BaseItemDraggableAdapter; convert
 * only fills the text views.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserCommentSupportResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The comments or praises the member got: what was said, on what, and when; a row swipes away.
 */
public class UserCommentSupportAdapter extends BaseItemDraggableAdapter<GetUserCommentSupportResult, BaseViewHolder> {

    public UserCommentSupportAdapter() {
        super(R.layout.mine_layout_comment_support_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUserCommentSupportResult item) {
        holder.setText(R.id.mContent, item.getBodys());
        holder.setText(R.id.mTitle, item.getTitle());
        holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
    }
}
