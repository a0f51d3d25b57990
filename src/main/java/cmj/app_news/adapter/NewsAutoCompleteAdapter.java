/*
 * Lists autocomplete suggestions, highlighting the current keyword inside each suggestion in red
 * through an HTML font tag.
 */
package cmj.app_news.adapter;

import android.text.Html;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsAutoComplete;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewsAutoCompleteAdapter extends BaseQuickAdapter<GetNewsAutoComplete, BaseViewHolder> {

    private String keyword;

    public NewsAutoCompleteAdapter() {
        this(R.layout.news_layout_news_auto_complete_item);
    }

    public NewsAutoCompleteAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetNewsAutoComplete item) {
        // Until setKeyword receives a non-null value, rows are left unbound.
        if (keyword == null) return;
        if (item.getKeyword().contains(keyword)) {

            // replace wraps every occurrence, so the keyword "ab" in "xabyab" is highlighted
            // twice.
            holder.setText(R.id.mName, Html.fromHtml(item.getKeyword().replace(keyword, "<font color='#f95f5f'>" + keyword + "</font>")));
        } else holder.setText(R.id.mName, item.getKeyword());


    }

    /**
     * Does not notify the adapter; the new keyword applies only to rows bound afterwards.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
