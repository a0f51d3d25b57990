/*
 * Shows goods that can be redeemed for coins as grid cells with image, name and coin price, and
 * opens the goods detail screen on tap. Each cell's ViewHolder doubles as its click listener. It
 * is attached once at inflation, and every bind rewrites its position and context so a tap opens
 * the item currently shown in that recycled cell.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityCoinDetails_;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.tools.DIOUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinGoodsAdapter extends BaseAdapter {

    List<GetGoodsListBean> arrayList = new ArrayList<GetGoodsListBean>();

    @Override
    public int getCount() {
        // Returns 0 when notifyData was given null.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public GetGoodsListBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coingoods_item, null);
            // Registered only here, at inflation; a recycled cell opens the right item only
            // because position is refreshed on each bind below.
            v.setOnClickListener(viewHolder);
            viewHolder.img = (ImageView) v.findViewById(R.id.img);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.img.getLayoutParams();
            // Half the screen width minus 20 pixels, with a 4:3 height, so a 1080px screen gives
            // 520 by 390; sizing runs only at inflation and recycled cells keep it.
            int width = App.getScreenWidth() / 2 - 20;
            int height = (int) (width * 0.75);
            layoutParams.width = width;
            layoutParams.height = height;

            viewHolder.title = (TextView) v.findViewById(R.id.title);
            viewHolder.coin = (TextView) v.findViewById(R.id.coin);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        viewHolder.position = position;
        viewHolder.context = parent.getContext();

        // Display options are rebuilt through DIOUtil on every bind, with gallery_list_default as
        // the placeholder.
        App.getInstance().loader.displayImage(getItem(position).pics, viewHolder.img, DIOUtil.options(R.drawable.gallery_list_default));
        viewHolder.title.setText(getItem(position).name);
        viewHolder.coin.setText(getItem(position).Integral);
        return v;
    }

    /**
     * 数据变化
     *
     * @param arrayList
     */
    public void notifyData(List<GetGoodsListBean> arrayList) {
        this.arrayList = arrayList;
        this.notifyDataSetChanged();
    }

    private class ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView title;
        TextView coin;

        Context context;
        int position;

        @Override
        public void onClick(View v) {
            ActivityCoinDetails_.IntentBuilder_ builder_ = new ActivityCoinDetails_.IntentBuilder_(context);
            // Reads the id from the current list at tap time, passed under the key "goodid".
            builder_.get().putExtra("goodid", getItem(position).id);
            builder_.start();
        }
    }
}
