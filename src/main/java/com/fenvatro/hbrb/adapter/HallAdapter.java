/*
 * Lists institution questions, each row showing a title, the field and class, the release time and
 * a coloured state label. Each bind attaches a fresh itemClick holding the row's current position.
 * A tap on a recycled row therefore opens the detail screen for the question it now shows, passing
 * that question's questionid. color maps the numeric state to the label's background colour.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityRequestDetails_;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows before addData is called.
     */
    private List<GetInstitutionsQuestionlistBean> list = new ArrayList<GetInstitutionsQuestionlistBean>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetInstitutionsQuestionlistBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_item, parent, false);
        }
        // Set on every bind rather than once at inflation, because a recycled row's position
        // changes.
        convertView.setOnClickListener(new itemClick(parent.getContext(), position));
        TextView title = VHUtil.ViewHolder.get(convertView, R.id.title);
        TextView filedname = VHUtil.ViewHolder.get(convertView, R.id.filedname);
        TextView time = VHUtil.ViewHolder.get(convertView, R.id.time);
        TextView state = VHUtil.ViewHolder.get(convertView, R.id.state);

        title.setText(getItem(position).title);
        // Joins the field and class with a middle dot, so A and B give A·B.
        filedname.setText(getItem(position).filedname + "·" + getItem(position).classname);
        time.setText(getItem(position).releasetime);
        state.setText(getItem(position).stateinfo);
        state.setBackgroundColor(color(getItem(position).state));
        return convertView;
    }

    public void addData(List<GetInstitutionsQuestionlistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * States 1, 2 and 3 each get a fixed ARGB colour. Any other state returns 0, which is fully
     * transparent, so the label shows no background colour.
     */
    int color(int state) {
        int i = 0;
        switch (state) {
            case 1:
                i = 0xffac2b2f;
                break;
            case 2:
                i = 0xff00a0e6;
                break;
            case 3:
                i = 0xff8bc322;
                break;

        }
        return i;
    }

    /**
     * Captures the context and position at bind time. getItem is read only when the row is tapped,
     * so it reflects the list at that moment.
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
            ActivityRequestDetails_.IntentBuilder_ builder_ = new ActivityRequestDetails_.IntentBuilder_(context);
            builder_.get().putExtra("questionid", getItem(position).questionid);
            builder_.start();
        }
    }
}
