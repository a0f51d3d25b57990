/*
 * Binds forum posts to rows showing avatar, title, digest badge, poster, post time and reply
 * count, with the avatar loaded through the app's shared image loader. addData swaps in the given
 * list by reference and redraws. Views are found with VHUtil.ViewHolder.get, so the row layout
 * must contain avatar, title, digest, poster, time and replies.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetBbsListBean;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子列表：头像、标题（精华帖带“精”）、发帖人、时间、回复数；点击由列表的 OnItemClickListener 处理。
 */
public class BbsListAdapter extends BaseAdapter {

    List<GetBbsListBean> list = new ArrayList<GetBbsListBean>();

    /**
     * Loading, empty URL and failure all show the default avatar. RGB_565 uses two bytes per pixel
     * instead of four and has no alpha channel. Images are cached both in memory and on disk.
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
    public GetBbsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_list, parent, false);
        }
        GetBbsListBean bean = getItem(position);
        // Each bind starts a new load, so a recycled row shows the loading placeholder instead of
        // the previous post's avatar until the new one arrives.
        App.getInstance().loader.displayImage(bean.avatars, (ImageView) VHUtil.ViewHolder.get(convertView, R.id.avatar), options);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.title)).setText(bean.title);
        // digest is a flag: any value above 0 marks a featured post.
        VHUtil.ViewHolder.get(convertView, R.id.digest).setVisibility(bean.digest > 0 ? View.VISIBLE : View.GONE);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.poster)).setText(bean.poster);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.time)).setText(bean.postdatetime);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.replies)).setText(bean.replies + "回复");
        return convertView;
    }

    public void addData(List<GetBbsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
