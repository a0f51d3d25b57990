/*
 * Lists institution notices, each row showing a title and the institution's name. addData swaps in
 * a new list and refreshes. Each bind sets a new itemClick with the row's current position, so a
 * tap opens the info screen for the item shown, passing its infoid.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfo_;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallInfoAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows before addData is called.
     */
    private List<GetinstitutionsInfolistBean> list = new ArrayList<GetinstitutionsInfolistBean>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetinstitutionsInfolistBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_hall_info_item, parent, false);
        // Set on every bind, not only at inflation, so a recycled row points at its new position.
        convertView.setOnClickListener(new itemClick(parent.getContext(),
                position));
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView filedname = VHUtil.ViewHolder.get(convertView, R.id.filedname);

        title.setText(getItem(position).title);
        // The filedname view holds the institution name, not a field name.
        filedname.setText(getItem(position).institutionname);

        return convertView;
    }

    public void addData(List<GetinstitutionsInfolistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the context and position given at bind time and reads the item only when the row is
     * tapped.
     */
    class itemClick implements View.OnClickListener {
        Context context;
        int position;

        public itemClick(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ActivityInfo_.IntentBuilder_ builder_ = new ActivityInfo_.IntentBuilder_(
                    context);
            // The info screen receives the notice id under the key infoid.
            builder_.get().putExtra("infoid", getItem(position).infoid);
            builder_.start();
        }
    }
}
