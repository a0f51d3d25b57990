// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the row BaseQuickAdapter shows
// after the data while the next page loads, or when there is no more. This one is built in code
// (a spinner and a line of text); a subclass may build and fill its own.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 4;

    /** Makes the row's view. */
    public View createView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    /** Shows the status (one of the STATUS_ values) on a view made by createView. */
    public void convert(View view, int status) {
        LinearLayout layout = (LinearLayout) view;
        // STATUS_DEFAULT shows the spinner and the loading text here, while the library hides
        // every part of the row for it; this stub also lacks the library's STATUS_FAIL (3) and its
        // retry view.
        boolean end = status == STATUS_END;
        layout.getChildAt(0).setVisibility(end ? View.GONE : View.VISIBLE);
        ((TextView) layout.getChildAt(1)).setText(end ? "没有更多了" : "正在加载...");
    }
}
