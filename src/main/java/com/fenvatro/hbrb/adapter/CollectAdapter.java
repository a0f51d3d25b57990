/*
 * Shows the member's saved items and opens the matching detail screen when a row is tapped. Each
 * row's ViewHolder is also its click listener. getView rewrites the holder's position and context
 * on every bind, so a recycled row opens the item it currently shows. onClick picks the screen
 * from connecttype; for type 1 it also looks at othertype, and for live items at otherinfotype.
 * notifyData replaces the list and stores the type.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.fenvatro.hbrb.activityFind.ActivityGoodsDetails_;
import com.fenvatro.hbrb.activityFind.ActivityMerchantDetails_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2_;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.activityNews.ActivityNewsVideo_;
import com.fenvatro.hbrb.responbean.GetMemberCollectionBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表；点击按收藏的类型打开新闻、图集、商家或团购详情。
 */
public class CollectAdapter extends BaseAdapter {

    List<GetMemberCollectionBean> list = new ArrayList<GetMemberCollectionBean>();
    /**
     * The collection type the list was requested with.
     */
    int type;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.channel_pic_moren)
            .showImageForEmptyUri(R.drawable.channel_pic_moren)
            .showImageOnFail(R.drawable.channel_pic_moren)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMemberCollectionBean getItem(int position) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
            // The listener is attached only once, at inflation. Because the listener is the
            // holder, it follows the row through reuse.
            convertView.setOnClickListener(holder);
            holder.imgLayout = convertView.findViewById(R.id.imgLayout);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.imageCount = (TextView) convertView.findViewById(R.id.imageCount);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be refreshed on every bind; without it a reused row would open the item it showed
        // before.
        holder.position = position;
        holder.context = parent.getContext();

        GetMemberCollectionBean bean = getItem(position);
        holder.title.setText(bean.connectname);
        holder.time.setText(bean.addtime);
        // breviaryimges is a comma-joined string; the row shows its first image, or no image box.
        if (TextUtils.isEmpty(bean.breviaryimges)) {
            holder.imgLayout.setVisibility(View.GONE);
        } else {
            holder.imgLayout.setVisibility(View.VISIBLE);
            // For "a.jpg,b.jpg" the row loads a.jpg; a value with no comma is loaded whole.
            App.getInstance().loader.displayImage(bean.breviaryimges.split(",")[0], holder.img, options);
        }
        // 图集显示图片张数
        if (bean.connecttype == 1 && !TextUtils.isEmpty(bean.imagecount)) {
            holder.imageCount.setVisibility(View.VISIBLE);
            holder.imageCount.setText(bean.imagecount + "图");
        } else {
            holder.imageCount.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void notifyData(List<GetMemberCollectionBean> list, int type) {
        this.list = list;
        this.type = type;
        notifyDataSetChanged();
    }

    private class ViewHolder implements View.OnClickListener {
        View imgLayout;
        ImageView img;
        TextView imageCount, title, time;
        int position;
        Context context;

        @Override
        public void onClick(View v) {
            GetMemberCollectionBean bean = getItem(position);
            // The screen is chosen here, and connectid is passed as the id extra in every branch.
            switch (bean.connecttype) {
                case 1:// 新闻、图集、视频的收藏都记为 1，othertype 分出是哪一种：1 新闻 2 图集 3 直播 4 视频
                    if (bean.othertype == 2) {
                        ActivityNewsPicture_.intent(context).extra("newsid", bean.connectid).start();
                    } else if (bean.othertype == 4) {
                        ActivityNewsVideo_.intent(context).extra("newsid", bean.connectid).start();
                    } else if (bean.othertype == 3) {// 直播：如新闻列表，LiveModel 1 开第二种直播页
                        // Built as a plain Intent because the target class is chosen at run time.
                        // Both live screens receive the same LiveID and LiveModel extras.
                        context.startActivity(new Intent(context, bean.otherinfotype == 1 ? ActivityLiveContent2_.class
                                : ActivityLiveContent_.class).putExtra("LiveID", bean.connectid).putExtra("LiveModel", bean.otherinfotype));
                    } else {
                        ActivityNewsContent_.intent(context).extra("newsid", bean.connectid).start();
                    }
                    break;
                case 3:// 商家
                case 4:// 微商家
                    ActivityMerchantDetails_.intent(context).extra("merchantid", bean.connectid).start();
                    break;
                case 5:// 团购
                    // Extras are put onto the builder's Intent through get() before start().
                    ActivityGoodsDetails_.IntentBuilder_ goods = new ActivityGoodsDetails_.IntentBuilder_(context);
                    goods.get().putExtra("goodid", bean.connectid);
                    goods.get().putExtra("coulmntype", bean.connectid);
                    goods.start();
                    break;
                default:// 0 新闻详情，2 问政评议
                    ActivityNewsContent_.intent(context).extra("newsid", bean.connectid).start();
                    break;
            }
        }
    }
}
