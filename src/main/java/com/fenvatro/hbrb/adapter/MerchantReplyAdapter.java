/*
 * Shows one merchant review per list row, using the same row layout as the goods reviews: portrait
 * through the app-wide image loader, user name, comment time, comment text and the total score on
 * the rating bar. addData replaces the whole list and redraws. getView fills a recycled or newly
 * inflated row by position, setting every view on each call, so no value from an earlier row is
 * left behind.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetMerchantreplyListBean;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论列表：头像、用户名、时间、总评分和留言。
 */
public class MerchantReplyAdapter extends BaseAdapter {

    /**
     * Replaced, not merged, by addData; empty until the first call, so getCount is 0 before then.
     */
    List<GetMerchantreplyListBean> list = new ArrayList<GetMerchantreplyListBean>();

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_user_icon)
            .showImageForEmptyUri(R.drawable.bg_user_icon)
            .showImageOnFail(R.drawable.bg_user_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetMerchantreplyListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_score, parent, false);
        }
        GetMerchantreplyListBean bean = getItem(position);
        // The user icon shows while this row's portrait loads, so a recycled row does not keep
        // showing the earlier row's picture.
        App.getInstance().loader.displayImage(bean.portrait, (ImageView) VHUtil.ViewHolder.get(convertView, R.id.portrait), options);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.name)).setText(bean.username);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.time)).setText(bean.commenttime);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.content)).setText(bean.comment);
        ((RatingBar) VHUtil.ViewHolder.get(convertView, R.id.ratingBar)).setRating(bean.totalfen);
        return convertView;
    }

    public void addData(List<GetMerchantreplyListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
