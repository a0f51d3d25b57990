/*
 * Lists the merchants of one column; each row shows the merchant's name, a distance label and a
 * block of its group-buy goods. getView fills the merchant part, then empties the row's goods
 * container and inflates one goods item per product, with image, name, group price, struck-through
 * market price and sold count. Tapping the merchant part opens the merchant details and tapping a
 * goods item opens the goods details; both screens get the coulmntype given to the constructor.
 * addData replaces the list and redraws.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.responbean.GetColumnMerchantTuanBean;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目的团购列表：每行一个商家（名称、距离），下面列出它的团购商品。点商家进商家详情，点商品进商品详情。
 */
public class MerchantTuanListAdapter extends BaseAdapter {

    List<GetColumnMerchantTuanBean> list = new ArrayList<GetColumnMerchantTuanBean>();
    /**
     * The column the list belongs to, passed on to the merchant details.
     */
    int coulmntype;

    /**
     * Goods images show moren_icon while loading, for an empty address and on failure.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.moren_icon)
            .showImageForEmptyUri(R.drawable.moren_icon)
            .showImageOnFail(R.drawable.moren_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public MerchantTuanListAdapter(int coulmntype) {
        this.coulmntype = coulmntype;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetColumnMerchantTuanBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_tuan, parent, false);
        }
        final GetColumnMerchantTuanBean bean = getItem(position);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.mshopname)).setText(bean.mshopname);
        TextView distance = (TextView) VHUtil.ViewHolder.get(convertView, R.id.distance);
        // Like the goods list: 1000 km or more means no known position; from 500 m on it shows km
        // to one decimal, e.g. 1234 gives "1.2km".
        if (bean.distance >= 1000000) {
            distance.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE on every call, since a recycled row may come from a merchant
            // whose label was hidden.
            distance.setVisibility(View.VISIBLE);
            distance.setText(bean.distance >= 500 ? bean.distance / 100 / 10.0 + "km" : bean.distance + "m");
        }
        // A new listener is set on every call so that a recycled row opens the merchant it now
        // shows; bean is final so the anonymous class can read it.
        VHUtil.ViewHolder.get(convertView, R.id.merchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // msid goes through Integer.valueOf, so the extra is an Integer.
                ActivityMerchantDetails_.intent(v.getContext())
                        .extra("merchantid", Integer.valueOf(bean.msid))
                        .extra("coulmntype", coulmntype)
                        .start();
            }
        });

        LinearLayout products = (LinearLayout) VHUtil.ViewHolder.get(convertView, R.id.products);
        // Without this a recycled row would keep the goods of the merchant it showed before, and
        // the new goods would be added below them.
        products.removeAllViews();
        // A merchant with no product list shows an empty goods block.
        if (bean.products != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            for (final GetColumnMerchantTuanBean.products product : bean.products) {
                // Inflated against the container with attach false so its layout params fit the
                // LinearLayout; addView below attaches it.
                View item = inflater.inflate(R.layout.item_merchant_tuan_goods, products, false);
                App.getInstance().loader.displayImage(product.img, (ImageView) item.findViewById(R.id.img), options);
                ((TextView) item.findViewById(R.id.name)).setText(product.name);
                ((TextView) item.findViewById(R.id.groupPrice)).setText("¥" + product.GroupPrice);
                TextView marketPrice = (TextView) item.findViewById(R.id.marketPrice);
                marketPrice.setText("¥" + product.MarketPrice);
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
                ((TextView) item.findViewById(R.id.buyNum)).setText("已售" + product.ActualBuyNum);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityGoodsDetails_.IntentBuilder_ intentBuilder_ = new ActivityGoodsDetails_.IntentBuilder_(v.getContext());
                        // The goods id travels as "goodid", next to the same coulmntype that the
                        // merchant click sends.
                        intentBuilder_.get().putExtra("goodid", product.id);// 商品id
                        intentBuilder_.get().putExtra("coulmntype", coulmntype);
                        intentBuilder_.start();
                    }
                });
                products.addView(item);
            }
        }
        return convertView;
    }

    public void addData(List<GetColumnMerchantTuanBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
