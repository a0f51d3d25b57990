/*
 * Lists merchants recommended by users, one title per row, and opens the merchant details for the
 * tapped row. addData replaces the list and redraws, and getView inflates a row only when the list
 * has none to recycle.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.responbean.GetMerchantRecommendListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 网友推荐的商家：每行一个商家标题，点击进入该商家详情。
 */
public class MerchantUserRecommendAdapter extends BaseAdapter {

    List<GetMerchantRecommendListBean> list = new ArrayList<GetMerchantRecommendListBean>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMerchantRecommendListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_recommend, parent, false);
        }
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.title)).setText(getItem(position).title);
        // Set again on each getView so a recycled row opens its current merchant; the id is read
        // through getItem at tap time, so it comes from the list held then.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMerchantDetails_.intent(v.getContext()).extra("merchantid", getItem(position).id).start();
            }
        });
        return convertView;
    }

    public void addData(List<GetMerchantRecommendListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
