/*
 * Lists the sub-areas of the chosen city as checkable rows, reading each row's checked state from
 * the bean's check flag. addData replaces the list by reference and redraws. Nothing here changes
 * check, so callers set the flags on the beans and then notify.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetAreaListBean;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区筛选右边适配器（下级地区），勾选状态取自每项的 check。
 */
public class AreaRightAdapter extends BaseAdapter {

    List<GetAreaListBean.AddrBean> listBeans = new ArrayList<GetAreaListBean.AddrBean>();

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public GetAreaListBean.AddrBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_right, parent, false);
        }
        CheckedTextView areaName = (CheckedTextView) VHUtil.ViewHolder.get(v, R.id.areaName);
        areaName.setText(getItem(position).name);
        // Set on every bind because a recycled row would otherwise keep the checked state of the
        // row it showed before.
        areaName.setChecked(getItem(position).check);
        return v;
    }

    public void addData(List<GetAreaListBean.AddrBean> listBeans) {
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }
}
