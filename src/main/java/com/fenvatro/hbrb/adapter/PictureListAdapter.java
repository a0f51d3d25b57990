/*
 * Lists photo albums; each row shows its cover image, the picture count followed by 图, and the
 * album title, and tapping a row opens the album's picture screen with its newsid.
 * addPictureListData replaces the list and redraws. getView fills either a recycled row or a newly
 * inflated one, setting every view and the click listener again.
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
import com.fenvatro.hbrb.activityNews.ActivityNewsPicture_;
import com.fenvatro.hbrb.responbean.GetAtlasListBean;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集列表：封面、图片张数和标题，点击打开图集。
 */
public class PictureListAdapter extends BaseAdapter {

    /**
     * Replaced, not appended to, by addPictureListData.
     */
    List<GetAtlasListBean> list = new ArrayList<GetAtlasListBean>();

    /**
     * Covers show adv_pic_default while loading, when the address is empty and when loading fails.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.adv_pic_default)
            .showImageForEmptyUri(R.drawable.adv_pic_default)
            .showImageOnFail(R.drawable.adv_pic_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GetAtlasListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_list, parent, false);
        }
        GetAtlasListBean bean = getItem(position);
        App.getInstance().loader.displayImage(bean.CoverImageUrl, (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img), options);
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.imgcontent)).setText(bean.imgcontent + "图");
        ((TextView) VHUtil.ViewHolder.get(convertView, R.id.title)).setText(bean.albumTitle);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and read through getItem at tap time, so the album opened is
                // the one in the list when the row is tapped.
                ActivityNewsPicture_.intent(v.getContext()).extra("newsid", getItem(position).newsid).start();
            }
        });
        return convertView;
    }

    public void addPictureListData(List<GetAtlasListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
