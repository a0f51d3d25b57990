/*
 * Shows uploaded pictures in a grid, followed by one extra cell with the platform's add icon.
 * getCount and getItem count that cell at the end, getView draws either a picture from its address
 * or the add icon, and addData appends an address and redraws. Because the add cell is always
 * counted after the pictures, it moves to the end each time a picture is added.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.tools.VHUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片表格：已上传的图片（地址），最后一格是“添加”按钮，点击由调用者处理。
 */
public class SourceAdapter extends BaseAdapter {

    List<String> list = new ArrayList<String>();

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.moren_icon)
            .showImageForEmptyUri(R.drawable.moren_icon)
            .showImageOnFail(R.drawable.moren_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * The pictures plus the add button, which is always the last cell.
     */
    @Override
    public int getCount() {
        // With two pictures this is 3: positions 0 and 1 show pictures and 2 is the add cell; an
        // empty list still shows the add cell.
        return list.size() + 1;
    }

    /**
     * The picture address at the position; null for the add button.
     */
    @Override
    public String getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source, parent, false);
        }
        ImageView img = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.img);
        if (position < list.size()) {
            // The scale type is set in both branches because a recycled cell may still carry the
            // other one.
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            App.getInstance().loader.displayImage(list.get(position), img, options);
        } else {
            // 添加图片
            App.getInstance().loader.cancelDisplayTask(img);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            img.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }

    /**
     * 添加一张已上传的图片
     */
    public void addData(String path) {
        // Appends, unlike the other adapters here, which replace their list; the same path added
        // twice shows as two cells.
        list.add(path);
        notifyDataSetChanged();
    }
}
