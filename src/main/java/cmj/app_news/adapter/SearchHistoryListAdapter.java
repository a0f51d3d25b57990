package cmj.app_news.adapter;

import cmj.app_news.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The past search words, newest first, each with a button that removes it.
 */
public class SearchHistoryListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Uses the default row layout, which must hold the ids mName and mDelete that convert fills.
     */
    public SearchHistoryListAdapter() {
        this(R.layout.news_layout_search_history_item);
    }

    /**
     * Any other layout passed here needs the same two ids, mName and mDelete.
     */
    public SearchHistoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The word is shown exactly as stored, with no trimming or formatting.
        holder.setText(R.id.mName, item);
        // The delete button goes to the item-child-click listener
        holder.addOnClickListener(R.id.mDelete);
    }
}
