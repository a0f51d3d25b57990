/*
 * Turns each topic string into a tag view for a TagFlowLayoutCompact: getView inflates a fresh
 * item layout on every call, with no view reuse, and writes the topic into its text view, showing
 * an empty label for a null or empty topic.
 */
package cmj.app_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.baselibrary.weight.FlowLayoutCompact;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

public class TopicTagAdapter extends FlowLayoutCompact.TagAdapter<String> {
    public TopicTagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(TagFlowLayoutCompact parent, int position, String topic) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_layout_flow_topic_item, parent, false);
        TextView tag = view.findViewById(R.id.layout_pick_item);
        tag.setText(TextUtils.isEmpty(topic) ? "" : topic);
        return view;
    }
}
