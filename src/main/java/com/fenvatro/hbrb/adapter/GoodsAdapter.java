/*
 * Lists goods for sale. Each row shows a picture, a brand or shop name, a description line, the
 * sale price, a struck-through market price, the number sold and the distance. addData swaps in a
 * new list and refreshes. Each row's ViewHolder is also its click listener: getView rewrites the
 * holder's position and context on every bind, so a tap opens the goods-detail screen for whatever
 * item the row currently shows.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    /**
     * Replaced by reference in addData; getCount treats null as empty.
     */
    List<GetGoodsListBean> list = new ArrayList<>();

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.moren_icon)
            .showImageForEmptyUri(R.drawable.moren_icon)
            .showImageOnFail(R.drawable.moren_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public GetGoodsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_list_item, null);

            // The holder doubles as the listener, so the same object serves the row across reuse;
            // its position is refreshed below.
            convertView.setOnClickListener(holder);

            holder.img = (ImageView) convertView.findViewById(R.id.img);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
            // Fits three pictures across the screen after 30dp of margins, at a 4:3 ratio. For
            // example, with a 1080-pixel screen and dp2px returning 90, the width is 990/3 = 330
            // and the height is (int)(330*0.75) = 247.
            int imgWidth = (App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 30)) / 3;
            int imgHeight = (int) (imgWidth * 0.75);
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.salePirce = (TextView) convertView.findViewById(R.id.salePirce);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.marketPrice);
            holder.circleName = (TextView) convertView.findViewById(R.id.circleName);
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            holder.saleNumber = (TextView) convertView.findViewById(R.id.saleNumber);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must be updated on every bind, because a recycled row keeps the holder, and its
        // position, from the item it showed before.
        holder.position = position;
        holder.context = parent.getContext();
        // 商品icon
        App.getInstance().loader.displayImage(getItem(position).pics, holder.img, options);

        // The brand name is used when it is non-null and non-empty; otherwise the shop name is
        // used.
        if (getItem(position).brandname != null && !getItem(position).brandname.equals("")) {
            holder.name.setText(getItem(position).brandname);// name
        } else {
            holder.name.setText(getItem(position).mshopname);// name
        }

        // 商品描述
        if (getItem(position).shopCount == 1) {
            // With a single shop, the business-circle name, when present, is put in 【】 before the
            // item name.
            if (!TextUtils.isEmpty(getItem(position).bsCircleName)) {
                holder.circleName.setText("【" + getItem(position).bsCircleName + "】 " + getItem(position).name);
            } else {
                holder.circleName.setText(getItem(position).name);
            }
        } else if (getItem(position).shopCount != 1) {
            // With several shops, or a count of zero, the prefix is 【N店通用】; shopCount 3 gives
            // 【3店通用】 followed by the name.
            holder.circleName.setText("【" + getItem(position).shopCount + "店通用】 " + getItem(position).name);
        }

        // 价格
        holder.salePirce.setText("¥" + getItem(position).salePirce);// 出售价格
        // The market price keeps the strike-through set at inflation. The sold count below is
        // blank when buypeople is 0 or less, and from 10000 upward it is shown in units of 万, so
        // 25000 gives 已售2.5万.
        holder.marketPrice.setText("¥" + getItem(position).marketPrice);// 原价
        // 已售
        holder.saleNumber.setText(getItem(position).buypeople > 0 ? "已售" + (getItem(position).buypeople >= 10000 ? getItem(position).buypeople / 10000.0 + "万"
                : getItem(position).buypeople) : "");
        // 距离
        if (getItem(position).distance >= 1000000) {
            // A distance of 1000000 or more is hidden.
            holder.distance.setVisibility(View.GONE);
        } else {
            // Made visible again because a recycled row may have been hidden.
            holder.distance.setVisibility(View.VISIBLE);
            // From 500 upward the distance is shown in km. For integer distances, 1234 gives
            // 1234/100 = 12, then 12/10.0, shown as 1.2km. Below 500 it is shown in metres, for
            // example 320m.
            holder.distance.setText(getItem(position).distance >= 500 ? getItem(position).distance / 100 / 10.0 + "km" : getItem(position).distance + "m");
        }
        return convertView;
    }

    private class ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView name, salePirce, marketPrice, circleName, saleNumber, distance;
        int position;
        Context context;

        @Override
        public void onClick(View v) {
            // Uses the holder's current context and position, so the tap opens the item now shown.
            // Both extras carry the item's id.
            ActivityGoodsDetails_.IntentBuilder_ intentBuilder_ = new ActivityGoodsDetails_.IntentBuilder_(context);
            intentBuilder_.get().putExtra("goodid", getItem(position).id);// 商品id
            intentBuilder_.get().putExtra("coulmntype", getItem(position).id);
            intentBuilder_.start();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void addData(List<GetGoodsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
