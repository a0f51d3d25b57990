/*
 * Fills a grid of institutions, each cell showing an icon and a name from GetInstitutionsListBean.
 * addData swaps in a new list and refreshes. Icon cells are sized from the screen width on every
 * bind so that six fit across a row.
 */
package com.fenvatro.hbrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HallGridAdapter extends BaseAdapter {

    private List<GetInstitutionsListBean> list = new ArrayList<GetInstitutionsListBean>();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetInstitutionsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hall_grid_item, parent, false);
        }
        ImageView icon = VHUtil.ViewHolder.get(convertView, R.id.icon);
        // The cast requires the icon's parent to be a LinearLayout.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams)icon.getLayoutParams();
        // Fits six square icons per row after 40dp of margins. A 1080-pixel screen with dp2px
        // returning 120 gives (1080-120)/6 = 160 pixels per side.
        int imgWidth = (App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 40)) / 6 ;
        Params.height = imgWidth;
        Params.width = imgWidth;

        TextView name = VHUtil.ViewHolder.get(convertView, R.id.name);
        // The display options are built on each bind, with zw_pic passed to DIOUtil as the
        // drawable.
        App.getInstance().loader.displayImage(getItem(position).icon, icon, DIOUtil.options(R.drawable.zw_pic));
        name.setText(getItem(position).name);
        return convertView;
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void addData(List<GetInstitutionsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
