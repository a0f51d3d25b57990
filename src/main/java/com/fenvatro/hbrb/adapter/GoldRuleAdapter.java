/*
 * Lists the rules for earning gold coins. Each row shows a rule's title, its money value, and a
 * count-over-limit string built by changeLimit. Views come from MyBaseAdapter's inflater and list
 * and are reused through a ViewHolder kept in the tag.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.GetMemberIntegralroleBean;

public class GoldRuleAdapter extends MyBaseAdapter<GetMemberIntegralroleBean> {

    public GoldRuleAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_gold_rule_item, null);
            viewholder = new ViewHolder();
            viewholder.title = (TextView) convertView.findViewById(R.id.title);
            viewholder.num = (TextView) convertView.findViewById(R.id.num);
            viewholder.source = (TextView) convertView.findViewById(R.id.source);
            convertView.setTag(viewholder);
        } else viewholder = (ViewHolder) convertView.getTag();

        GetMemberIntegralroleBean bean = mList.get(position);
        viewholder.title.setText(bean.Title);
        // Concatenating with an empty string turns the number into text; passing an int to setText
        // would make it be read as a resource id.
        viewholder.num.setText(bean.money + "");
        // Count 3 with limit 5 gives 3/5; Count 3 with limit -1 gives 3/无限制.
        viewholder.source.setText(bean.Count+"/"+changeLimit(bean.limit));
        return convertView;
    }

    /**
     * -1 marks no limit and becomes 无限制. Any other value, including 0, is printed as it is.
     */
    private String changeLimit(int x) {
        return x==-1 ? "无限制" : x+"";
    }

    private static class ViewHolder {
        private TextView title;
        private TextView source;
        private TextView num;
    }
}
