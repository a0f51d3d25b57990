/*
 * Lists a draw's prizes with name, head count and description, finding each row's views through
 * VHUtil.ViewHolder.get. addData accepts null, which getCount turns into zero rows.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetDrawAwardlist;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖品一览：奖品名称、数量和简介。
 */
public class DrawAwardListAdapter extends BaseAdapter {

    List<GetDrawAwardlist.AwardInfo> list = new ArrayList<GetDrawAwardlist.AwardInfo>();

    @Override
    public int getCount() {
        // AwardInfo stays null when a draw has no awards.
        return list == null ? 0 : list.size();
    }

    @Override
    public GetDrawAwardlist.AwardInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draw_award, parent, false);
        }
        GetDrawAwardlist.AwardInfo bean = getItem(position);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.awardName)).setText(bean.awardName);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.quantity)).setText(bean.quantity + "名");
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.awardIntroduce)).setText(bean.awardIntroduce);
        return convertView;
    }

    /**
     * Keeps the caller's list, which may be null. getItem is only asked for positions below
     * getCount, so a null list is never indexed.
     */
    public void addData(List<GetDrawAwardlist.AwardInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
