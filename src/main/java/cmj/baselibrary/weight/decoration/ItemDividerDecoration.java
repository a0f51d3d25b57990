/*
 * Builds the footer row shown by the list adapter's load-more view, with a loading look and an
 * end-of-list look. createView assembles a fixed tree: a one-pixel divider above a centered row
 * that holds a spinner and a text view. convert finds those children by index, so both methods
 * must keep the same child order.
 */
package cmj.baselibrary.weight.decoration;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表底部“加载更多”一行的样式：上面一条分隔线，下面是加载中的转圈和文字，没有更多时只显示“没有更多了”
 */
public class ItemDividerDecoration extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(parent.getContext());
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Twelve density-independent pixels converted to pixels and truncated; at density 3.0 this
        // is 36 px, used for the row padding and the gap before the text.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setGravity(Gravity.CENTER);
        row.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        row.addView(progressBar);
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(padding, 0, 0, 0);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(13);
        row.addView(textView);
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void convert(View view, int status) {
        // Index 1 is the row because the divider was added first; inside the row, index 0 is the
        // spinner and index 1 the text.
        ViewGroup row = (ViewGroup) ((ViewGroup) view).getChildAt(1);
        // Only STATUS_END hides the spinner and shows the end text; every other status, failure
        // included, shows the spinner and the loading text.
        boolean end = status == STATUS_END;
        row.getChildAt(0).setVisibility(end ? View.GONE : View.VISIBLE);
        ((TextView) row.getChildAt(1)).setText(end ? "没有更多了" : "正在加载...");
    }
}
