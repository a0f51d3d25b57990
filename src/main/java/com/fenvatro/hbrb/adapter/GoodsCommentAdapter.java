/*
 * Shows one goods review per list row: the reviewer's portrait through the app-wide image loader,
 * the name, the release time, the text and a star rating read from the score text. The caller
 * hands over the whole review list through addData, which replaces the current list and asks the
 * list to redraw. getView then takes the row's bean by position and fills the views found through
 * VHUtil.ViewHolder, reusing a recycled row when one is given, so every view is set again on each
 * call.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetGoodsCommentListBean;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表：头像、用户名、时间、评分和内容。
 */
public class GoodsCommentAdapter extends BaseAdapter {

    /**
     * Kept as given by addData, not copied; it starts empty so the list shows no rows before the
     * first load.
     */
    List<GetGoodsCommentListBean> list = new ArrayList<GetGoodsCommentListBean>();

    /**
     * Shared by all rows: the user icon shows while loading, for an empty address and on failure,
     * and portraits are cached in memory and on disk.
     */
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
    public GetGoodsCommentListBean getItem(int position) {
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
        GetGoodsCommentListBean bean = getItem(position);
        App.getInstance().loader.displayImage(bean.portrait, (ImageView) VHUtil.ViewHolder.get(convertView, R.id.portrait), options);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.name)).setText(bean.realname);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.time)).setText(bean.releasedtime);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.content)).setText(bean.content);
        // fen is sent as text, e.g. "4.5"; an empty score shows no stars.
        float fen = TextUtils.isEmpty(bean.fen) ? 0 : Float.parseFloat(bean.fen);
        ((RatingBar) VHUtil.ViewHolder.get(convertView, R.id.ratingBar)).setRating(fen);
        return convertView;
    }

    public void addData(List<GetGoodsCommentListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
