/*
 * Binds the food page's sub-columns as small icons with names; every tap opens that sub-column's
 * merchant list with isSecondColumn true. setTitle provides the parent food column's name and
 * icon, which getView shows when a sub-column's own name or image is empty. addData replaces the
 * list by reference and redraws.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityMerchantList_;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐饮界面的下级栏目表格（小图标加名称），点击进入该栏目的商家列表。
 */
public class ColumnFoodAdapter extends BaseAdapter {

    List<GetNextcolumnListBean> list = new ArrayList<GetNextcolumnListBean>();
    /**
     * Name and icon of the food column, shown by sub-columns that have none of their own.
     */
    String titleName, titleImage;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.moren_icon)
            .showImageForEmptyUri(R.drawable.moren_icon)
            .showImageOnFail(R.drawable.moren_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public void setTitle(String name, String image) {
        this.titleName = name;
        this.titleImage = image;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetNextcolumnListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_food, parent, false);
            // The holder is also the row's click listener, attached once at inflation. Its
            // position is refreshed on every bind, so a recycled cell opens the column it
            // currently shows.
            convertView.setOnClickListener(holder);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.position = position;
        holder.context = parent.getContext();
        GetNextcolumnListBean bean = getItem(position);
        // null and "" both count as empty. With no setTitle call the fallback is null, and the
        // loader shows moren_icon.
        App.getInstance().loader.displayImage(TextUtils.isEmpty(bean.mobilecolumnimage) ? titleImage : bean.mobilecolumnimage,
                holder.img, options);
        holder.name.setText(TextUtils.isEmpty(bean.mobilecolumnname) ? titleName : bean.mobilecolumnname);
        return convertView;
    }

    public void addData(List<GetNextcolumnListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private class ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView name;
        int position;
        Context context;

        @Override
        public void onClick(View v) {
            // The extras come from the bean itself, not from the title fallback shown in the cell.
            ActivityMerchantList_.intent(context)
                    .extra("mobilecolumnid", getItem(position).mobilecolumnid)
                    .extra("name", getItem(position).mobilecolumnname)
                    .extra("isSecondColumn", true)
                    .start();
        }
    }
}
