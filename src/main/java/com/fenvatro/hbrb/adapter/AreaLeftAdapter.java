/*
 * Lists the cities for the area filter and marks one row as selected through each bean's check
 * flag. addData swaps in the caller's list. setCheck clears every flag before setting the one at
 * the given position, so only that row is drawn grey (#eeeeee) and all others white.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetAreaListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选左边适配器（城市），选中项的背景变灰，白色为未选中。
 */
public class AreaLeftAdapter extends BaseAdapter {

    /**
     * Selection lives in each bean's check flag, as in ClassifyLeftAdapter.
     */
    List<GetAreaListBean> listBeans = new ArrayList<GetAreaListBean>();

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public GetAreaListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Rows are recycled, so the background is set on every bind and not only at inflation;
        // otherwise a reused row would keep the previous row's colour.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_left, parent, false);
        }
        TextView areaName = (TextView) VHUtil.ViewHolder.get(v, R.id.areaName);
        areaName.setText(getItem(position).name);
        areaName.setBackgroundColor(getItem(position).check ? Color.parseColor("#eeeeee") : Color.WHITE);
        return v;
    }

    /**
     * Keeps the caller's list object, so flags changed by setCheck are visible to anyone else
     * holding that list.
     */
    public void addData(List<GetAreaListBean> listBeans) {
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }

    /**
     * 单选
     */
    public void setCheck(int position) {
        // position must be inside the list. Clearing every flag first keeps the selection single
        // even if several beans arrived already checked.
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).check = false;
        }
        listBeans.get(position).check = true;
        this.notifyDataSetChanged();
    }
}
