/*
 * Supplies icon-only rows for a list of GetPlugListBean items. addData swaps in a new list and
 * refreshes, and getView shows each item's icon through the app-wide image loader. On every bind,
 * the logo is resized to a square matching the moren_icon drawable's intrinsic width.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetPlugListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class FramgetLifeAdapter extends BaseAdapter {

    ArrayList<GetPlugListBean> listBeans = new ArrayList<GetPlugListBean>();

    DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);

    @Override
    public int getCount() {
        // A null list counts as empty, so after addData(null) there are zero rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public GetPlugListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes from layout_life_item
            // are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_life_item, null);
        }

        ImageView logo = VHUtil.ViewHolder.get(convertView, R.id.logo);
        // The cast requires the logo to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logo.getLayoutParams();
        layoutParams.width = parent.getContext().getResources().getDrawable(R.drawable.moren_icon).getIntrinsicWidth();
        layoutParams.height = layoutParams.width;

        App.getInstance().loader.displayImage(listBeans.get(position).icon, logo, options);
        return convertView;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void addData(ArrayList<GetPlugListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();

    }
}
