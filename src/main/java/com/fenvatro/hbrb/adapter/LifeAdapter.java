/*
 * Shows plug-in entries as icons only; the adapter sets no text and no click handling. addData
 * swaps in the caller's list by reference.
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

public class LifeAdapter extends BaseAdapter {

    ArrayList<GetPlugListBean> listBeans = new ArrayList<GetPlugListBean>();

    @Override
    public int getCount() {
        // A null list from addData gives an empty view instead of an exception.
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item root's own layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_life_item, null);
        }
        ImageView logo = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.logo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logo.getLayoutParams();
        // The logo becomes a square matching the moren_icon drawable's intrinsic width, the same
        // drawable passed to DIOUtil.options below.
        layoutParams.width = parent.getContext().getResources().getDrawable(R.drawable.moren_icon)
                .getIntrinsicWidth();
        layoutParams.height = layoutParams.width;
        App.getInstance().loader.displayImage(listBeans.get(position).icon, logo, options);
        return convertView;
    }

    public void addData(final ArrayList<GetPlugListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    DisplayImageOptions options = DIOUtil.options(R.drawable.moren_icon);

}
