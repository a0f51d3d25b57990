/*
 * Lists questions put to institutions, showing title, field and class, release time and a
 * four-step progress strip, and opens the question detail screen when a row is tapped. addData
 * swaps the list in. getView binds each row and attaches an itemClick holding the row position,
 * which looks up the question id only at tap time.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityRequestDetails_;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends BaseAdapter {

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
        // Uses the position as the id, matching getItem's index.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_answer_item, parent, false);
        }
        v.setOnClickListener(new itemClick(parent.getContext(), position));
        TextView title, filedname, time;
        // Collects the four step markers so they can be reset and filled in a loop.
        CheckedTextView state[] = new CheckedTextView[4];
        title = VHUtil.ViewHolder.get(v, R.id.title);
        filedname = VHUtil.ViewHolder.get(v, R.id.filedname);
        time = VHUtil.ViewHolder.get(v, R.id.time);
        state[0] = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.state1);
        state[1] = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.state2);
        state[2] = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.state3);
        state[3] = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.state4);
        title.setText(getItem(position).title);
        // Field and class names are joined with a middle dot.
        filedname.setText(getItem(position).filedname + "·" + getItem(position).classname);
        time.setText(getItem(position).releasetime);
        // All markers are cleared first because a recycled row may still show a higher step from
        // its previous item.
        state[0].setChecked(false);
        state[1].setChecked(false);
        state[2].setChecked(false);
        state[3].setChecked(false);
        // Checks the first state+1 markers: state 0 lights one and state 2 lights three, so only
        // values 0 to 3 fit the four slots.
        for (int i = 0; i < getItem(position).state + 1; i++) {
            state[i].setChecked(true);
        }
        return v;
    }

    /**
     * 数据填充
     *
     * @param list
     */
    public void addData(List<GetInstitutionsQuestionlistBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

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
            // Passed under the key "questionid".
            builder_.get().putExtra("questionid", getItem(position).questionid);
            builder_.start();
        }
    }
}
