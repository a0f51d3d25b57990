/*
 * Fills one govern_item_question row per question with its title, content and add time.
 * GovernQuestionListActivity supplies the pages.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of questions asked to institutions.
 */
public class QuestionListAdapter extends BaseQuickAdapter<GetGovernInsQuestionResult, BaseViewHolder> {

    public QuestionListAdapter(@Nullable List<GetGovernInsQuestionResult> data) {
        super(R.layout.govern_item_question, data);
    }

    /**
     * No child views are registered here, so a tap anywhere on the row reaches the activity's item
     * click, which opens the detail by qid.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetGovernInsQuestionResult item) {
        helper.setText(R.id.g_question_title, item.getTitle());
        helper.setText(R.id.g_question_content, item.getContent());
        helper.setText(R.id.g_question_time, DateUtils.formatTime(item.getAddtime()));
    }
}
