/*
 * Binds column icons and names into a grid and routes each tap by the mode fixed in the
 * constructor. In sub-column mode every tap opens the merchant list for that column. In top-level
 * mode onClick checks, in order: an outside link, the forum type, a missing positionname4, and
 * otherwise the details page. setTitle supplies the parent's name and icon, which getView uses
 * when a column's own are empty, so call it before rows are bound.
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
import com.fenvatro.hbrb.activityFind.ActivityBBSList_;
import com.fenvatro.hbrb.activityFind.ActivityColumnDetails_;
import com.fenvatro.hbrb.activityFind.ActivityFood_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantList_;
import com.fenvatro.hbrb.activityFind.ActivityWebView_;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目图标表格。一级栏目（发现首页，isFirstColumn 为 true）点击进入栏目详情；二级栏目（栏目详情头部）点击进入该栏目的商家列表。
 */
public class ColumnAdapter extends BaseAdapter {

    List<GetNextcolumnListBean> list = new ArrayList<GetNextcolumnListBean>();
    /**
     * Fixed at construction; there is no setter.
     */
    boolean isFirstColumn;
    /**
     * Name and icon of the parent column, shown by sub-columns that have none of their own.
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

    public ColumnAdapter(boolean isFirstColumn) {
        this.isFirstColumn = isFirstColumn;
    }

    /**
     * 设置上级栏目的名称和图标
     */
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column, parent, false);
            // The click listener is attached once per inflated row, so the position set below on
            // every bind is what makes a recycled cell open the right column.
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
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the parent's image. If
        // setTitle was never called, the fallback is null and the loader shows moren_icon for the
        // empty URI.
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
            GetNextcolumnListBean bean = getItem(position);
            if (!isFirstColumn) {
                // 二级栏目：商家列表，不带团购页
                ActivityMerchantList_.intent(context)
                        .extra("mobilecolumnid", bean.mobilecolumnid)
                        .extra("name", bean.mobilecolumnname)
                        .extra("isSecondColumn", true)
                        .start();
            } else if (bean.isoutlink == 1 && !TextUtils.isEmpty(bean.outlink)) {
                // 外链
                ActivityWebView_.intent(context).extra("url", bean.outlink).start();
            } else if (bean.modeltype == 4) {
                // 论坛类型
                ActivityBBSList_.intent(context)
                        .extra("columnBean", bean)
                        .extra("name", bean.mobilecolumnname)
                        .start();
            } else if (TextUtils.isEmpty(bean.positionname4)) {
                // The food page's header has three position slots, the details page four, so a
                // column without a fourth slot opens the food page.
                ActivityFood_.intent(context).extra("columnBean", bean).start();
            } else {
                // Reached only by top-level columns with a non-empty positionname4 that are
                // neither outside links nor forum columns.
                ActivityColumnDetails_.intent(context).extra("columnBean", bean).start();
            }
        }
    }
}
