/*
 * Binds each GetGovernInsQuestionResult to a fixed row layout, showing its title, its addtime
 * formatted by DateUtils.formatTime, and a reply-state label; any state other than 1, unknown
 * values included, shows the pending label.
 */
package cmj.app_mine.adapter;

import cmj.app_mine.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The member's questions to the government: title, time and whether it has been answered.
 */
public class AskGovermentAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {

    public AskGovermentAdapter() {
        super(R.layout.mine_layout_ask_goverment_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetGovernInsQuestionResult item) {
        holder.setText(R.id.mTitle, item.getTitle());
        holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
        // state 1 is an answered question
        holder.setText(R.id.mState, item.getState() == 1 ? "已回复" : "待回复");
    }
}
