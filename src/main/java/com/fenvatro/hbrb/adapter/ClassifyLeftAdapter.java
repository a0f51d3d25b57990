/*
 * Drives the left-hand column list of a category screen, showing each column's icon and name and
 * highlighting the single selected entry. Selection lives in each bean's check flag. setCheck
 * clears every flag, sets the chosen one and refreshes, and getView paints the row background from
 * that flag. Rows reuse a tag-held ViewHolder.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目分类左边适配器
 */
public class ClassifyLeftAdapter extends BaseAdapter {


    List<GetNextcolumnListBean> listBeans = new ArrayList<GetNextcolumnListBean>();


    /**
     * Uses the library's shared ImageLoader instance, which has to be configured before the first
     * getView.
     */
    ImageLoader loader = ImageLoader.getInstance();

    /**
     * The same user-icon placeholder covers loading, a missing URL and failure; images are cached
     * in memory and on disk and decoded as RGB_565, which uses half the pixel memory of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_user_icon)
            .showImageForEmptyUri(R.drawable.bg_user_icon)
            .showImageOnFail(R.drawable.bg_user_icon).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();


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
        ViewHolder holder;
        if (v == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_classify_left_item, parent, false);

            holder.bg = (LinearLayout) v.findViewById(R.id.bg);
            holder.icon = (ImageView) v.findViewById(R.id.img);
            holder.classifyName = (TextView) v.findViewById(R.id.classifyName);


            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        loader.displayImage(getItem(position).mobilecolumnimage, holder.icon, options);
        holder.classifyName.setText(getItem(position).mobilecolumnname);
        // Selected rows take the background colour and others white; both are set so recycled rows
        // do not keep a stale highlight.
        holder.bg.setBackgroundColor(getItem(position).check ? parent.getContext().getResources().getColor(R.color.background) : parent.getContext().getResources().getColor(android.R.color.white));

        return v;
    }

    /**
     * Keeps the caller's list itself, so setCheck writes flags into the caller's beans.
     */
    public void addData(List<GetNextcolumnListBean> listBeans) {
        this.listBeans = listBeans;
        this.notifyDataSetChanged();
    }

    /**
     * 单选
     *
     * @param position
     */
    public void setCheck(int position) {
        // Clearing every flag before setting one keeps at most one entry checked; moving from 2 to
        // 5 unsets 2 first.
        for (int i = 0; i < listBeans.size(); i++) {
            listBeans.get(i).check = false;
        }
        listBeans.get(position).check = true;
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView icon;
        TextView classifyName;
        LinearLayout bg;
    }
}
