/*
 * Lists comments on a source item, each row showing the commenter's round portrait, name, comment
 * time and text. addData replaces the whole list and refreshes the view. getView reads the bean at
 * the row's position and binds every field on each call, so recycled rows carry nothing over.
 */
package com.fenvatro.hbrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetSourceCommentListBean;
import com.fenvatro.hbrb.staticvalues.StaticValues;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MoveSourceCommentAdapter extends BaseAdapter {

    List<GetSourceCommentListBean> list = new ArrayList<GetSourceCommentListBean>();

    /**
     * The photo drawable stands in while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four, giving
     * up the alpha channel.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.photo)
			.showImageForEmptyUri(R.drawable.photo)
			.showImageOnFail(R.drawable.photo).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetSourceCommentListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        if (convertView == null) {
            convertView = LayoutInflater.from(p.getContext()).inflate(
                    R.layout.layout_move_comment_item, null);
        }
        CircularImage head = VHUtil.ViewHolder.get(convertView, R.id.head);
        TextView username = VHUtil.ViewHolder.get(convertView, R.id.username);
        TextView discusstime = VHUtil.ViewHolder.get(convertView,
                R.id.discusstime);
        TextView comment = VHUtil.ViewHolder.get(convertView, R.id.comment);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head
                .getLayoutParams();
        // The portrait is a square a tenth of the screen wide, e.g. 108 px on a 1080 px screen.
        int w=App.getScreenWidth()/10;
        int h = w;
        layoutParams.width = w;
        layoutParams.height = h;
        GetSourceCommentListBean bean = getItem(position);
        App.getInstance().loader
                .displayImage(bean.portrait, head, options);
        // A null or empty user name shows the shared no-name text instead.
        if(bean.username!=null&&bean.username.length()>=1)
        username.setText(bean.username);
        else
        	username.setText(StaticValues.ISHOW_NO_NAME);
        discusstime.setText(bean.commenttime);
        comment.setText(bean.comment);
        return convertView;
    }

    /*
     * 添加数据并刷新
     */
    public void addData(List<GetSourceCommentListBean> list) {
        // Held by reference; null gives zero rows instead of an error in getCount.
        this.list = list;
        notifyDataSetChanged();

    }

}
