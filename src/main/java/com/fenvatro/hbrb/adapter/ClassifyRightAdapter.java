/*
 * Shows the right-hand list of subcolumn names as checkable text rows that mirror each bean's
 * check flag; addData swaps in the caller's list and refreshes.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目分类右边适配器
 */
public class ClassifyRightAdapter extends BaseAdapter {


    List<GetNextcolumnListBean> listBeans = new ArrayList<GetNextcolumnListBean>();




    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public GetNextcolumnListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        CheckedTextView areaName;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_classify_area_right_item, parent, false);
        }
        // Looks the view up through VHUtil.ViewHolder.get on every bind, with no holder kept in
        // this class.
        areaName = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.areaName);
        areaName.setText(getItem(position).mobilecolumnname);
        // The flag is only read here and this adapter never changes it, so selection has to be set
        // on the beans before refreshing.
        areaName.setChecked(getItem(position).check);
        return v;
    }

    public void addData(List<GetNextcolumnListBean> listBeans) {
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }
}
