/*
 * Binds a list of related-news beans to rows showing title, source and release time, and opens the
 * news content screen for a tapped row. notifyData swaps in the whole list. Each bind attaches a
 * fresh itemClick that remembers its row position and reads the news id from the current list only
 * when tapped.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.responbean.GetAboutnewsListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutNewsListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before any data arrives; notifyData replaces this
     * reference with the caller's list rather than copying it.
     */
    List<GetAboutnewsListBean> list = new ArrayList<GetAboutnewsListBean>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetAboutnewsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_news_about_item, parent, false);
        }

        // A new listener is set on every bind because recycled rows move between positions, and a
        // listener keeping an old position would open the wrong article.
        v.setOnClickListener(new itemClick(position, parent.getContext()));
        TextView title = VHUtil.ViewHolder.get(v, R.id.title);
        TextView source, time;
        source = VHUtil.ViewHolder.get(v, R.id.source);
        time = VHUtil.ViewHolder.get(v, R.id.time);
        title.setText(getItem(position).newstitle);
        // Prefixes the source with a "source:" label.
        source.setText("来源：" + getItem(position).source);
        time.setText(getItem(position).releasetime);

        return v;
    }

    /**
     * 数据变化
     *
     * @param list
     */
    public void notifyData(List<GetAboutnewsListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    class itemClick implements View.OnClickListener {

        int position;
        Context context;

        public itemClick(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ActivityNewsContent_.IntentBuilder_ builder = new ActivityNewsContent_.IntentBuilder_(
                    context);
            // Reads the id at tap time, so it uses whichever list is current then, passed under
            // the key "newsid".
            builder.get().putExtra("newsid", getItem(position).newsid);
            builder.start();
        }
    }
}
