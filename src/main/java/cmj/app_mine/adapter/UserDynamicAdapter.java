/*
 * Binds the member's doings rows, title and formatted addtime, into whatever row layout the caller
 * passes.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One kind of the member's doings (1 activities, 2 posts, 3 praises): title and time.
 */
public class UserDynamicAdapter extends BaseQuickAdapter<GetUserDynamicResult, BaseViewHolder> {

    /**
     * The kind only picks the row layout, which the caller passes with it.
     */
    public UserDynamicAdapter(int dynamicType, int layoutResId) {
        // Only layoutResId reaches super, so every kind binds the same two fields, and the layout
        // must contain mTitle and mTime.
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetUserDynamicResult item) {
        holder.setText(R.id.mTitle, item.getTitle());
        holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
    }
}
