/*
 * Fills one govern_item_person_news row per news item with its title and release time, reading the
 * result's public fields directly.
 */
package cmj.app_government.adapter;

import androidx.annotation.Nullable;

import cmj.app_government.R;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of a person's news: title and time.
 */
public class PersonNewsAdapter extends BaseQuickAdapter<GetNewsListResult, BaseViewHolder> {

    public PersonNewsAdapter(@Nullable List<GetNewsListResult> data) {
        super(R.layout.govern_item_person_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetNewsListResult item) {
        helper.setText(R.id.g_news_title, item.title);
        // releasetime goes through the same formatTime helper as the question and info lists, so
        // all of them show time alike.
        helper.setText(R.id.g_news_time, DateUtils.formatTime(item.releasetime));
    }
}
