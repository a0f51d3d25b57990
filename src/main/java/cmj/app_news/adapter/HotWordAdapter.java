/*
 * Turns each search hot-word result into a tag view for a flow layout, showing the word's name as
 * text, or an empty label when the name is empty.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class HotWordAdapter extends FlowLayoutCompact.TagAdapter<GetSearchHotWordResult> {
    public HotWordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact compact, int position, GetSearchHotWordResult item) {
        // Inflated with the flow layout as parent so its layout params resolve, but not attached;
        // the view is returned for the caller to place.
        View view = LayoutInflater.from(context).inflate(R.layout.news_layout_flow_hot_word_item, compact, false);
        TextView tv = view.findViewById(R.id.layout_pick_item);
        tv.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        return view;
    }
}
