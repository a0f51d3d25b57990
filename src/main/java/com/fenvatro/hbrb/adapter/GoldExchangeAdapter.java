/*
 * Lists gold-coin spending records from order data, using the inflater and list supplied by
 * MyBaseAdapter. Each row shows the order date, the first order item's product name, and that
 * item's price as a negative amount.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.base.MyBaseAdapter;
import com.fenvatro.hbrb.responbean.GetOrderListBean;

public class GoldExchangeAdapter extends MyBaseAdapter<GetOrderListBean> {

    public GoldExchangeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_gold_details_item, null);
            viewholder = new ViewHolder();
            viewholder.usetime = (TextView) convertView.findViewById(R.id.usetime);
            viewholder.Source = (TextView) convertView.findViewById(R.id.Source);
            viewholder.Score = (TextView) convertView.findViewById(R.id.Score);
            convertView.setTag(viewholder);
        } else viewholder = (ViewHolder) convertView.getTag();

        GetOrderListBean bean = mList.get(position);
        // Keeps the first ten characters of createtime and turns slashes into dashes, so
        // createtime must be at least ten characters long.
        viewholder.usetime.setText(bean.createtime.substring(0,10).replace("/","-"));
        // Only the first order item is shown, so orderItem must hold at least one entry.
        viewholder.Source.setText(bean.orderItem.get(0).ProductName);
        // A price of 20 is shown as -20.
        viewholder.Score.setText("-"+bean.orderItem.get(0).actualprice);
        return convertView;
    }

    private static class ViewHolder {
        private TextView usetime;
        private TextView Source;
        private TextView Score;
    }
}
