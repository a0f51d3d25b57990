/*
 * Shows live comments in a list and lets the user support one by tapping its ding counter. addData
 * replaces the comment list and refreshes the view. getView reuses rows through a ViewHolder that
 * is also the click listener for ding, and it updates the holder's position on each bind. A tap
 * sends a SetLiveSupport request through App with the comment's speakid and, if logged in, the
 * user id. dataListener parses the reply, broadcasts REFRESHLIVECOMMENT on success and shows the
 * server message. Detaching an observer cancels requests tagged with the adapter.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetLiveSupport;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.LiveSpeakList;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class LiveCommentAdapter extends BaseAdapter {

    /**
     * Has no null check in getCount, so addData is expected to pass a non-null list.
     */
    ArrayList<LiveSpeakList> liveSpeakAll = new ArrayList<LiveSpeakList>();
    DisplayImageOptions options;
    /**
     * Kept for resources, requests and the avatar size; it is supplied by the constructor.
     */
    Context context;

    public LiveCommentAdapter(Context context) {
        this.context = context;
        // Avatar options show pinglun_photo while loading, for an empty URI and on failure, cache
        // in memory and on disk, and decode as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pinglun_photo)
                .showImageForEmptyUri(R.drawable.pinglun_photo)
                .showImageOnFail(R.drawable.pinglun_photo)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return liveSpeakAll.size();
    }

    @Override
    public LiveSpeakList getItem(int position) {
        return liveSpeakAll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the comments carry no id used here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row's layout params come from
            // the XML.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.layout_comment_group, parent, false);
            holder = new ViewHolder();
            holder.head = (CircularImage) convertView.findViewById(R.id.head);
            holder.ishot = (ImageView) convertView.findViewById(R.id.ishot);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.head.getLayoutParams();
            // The avatar is made square at the intrinsic width of the placeholder drawable, so
            // loaded images take the placeholder's size.
            layoutParams.width = context.getResources().getDrawable(R.drawable.pinglun_photo).getIntrinsicWidth();
            layoutParams.height = layoutParams.width;
            holder.username = (TextView) convertView
                    .findViewById(R.id.username);
            holder.discusstime = (TextView) convertView
                    .findViewById(R.id.discusstime);
            holder.ding = (TextView) convertView.findViewById(R.id.ding);
            // The holder itself handles ding clicks; it needs its position field kept current to
            // know which comment was tapped.
            holder.ding.setOnClickListener(holder);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind, because a recycled holder still has the position of its previous
        // row; the first row also gets the new-comment badge and every other row gets none.
        holder.position = position;

        // 热（最新评论）
        holder.ishot.setBackgroundResource(position == 0 ? R.drawable.pinglun_new_icon : 0);
        App.getInstance().loader.displayImage(getItem(position).getSpeakimage(), holder.head, options);

        // usertype must parse as an integer or Integer.valueOf throws NumberFormatException; types
        // 1 and 2 get their own colours, 3 and 4 black, and any other value leaves the colour
        // unchanged.
        switch (Integer.valueOf(getItem(position).getUsertype())) {
            case 1:
                holder.username.setTextColor(0xffb6292f);
                break;
            case 2:
                holder.username.setTextColor(0xff036eb8);
                break;
            case 3:
                holder.username.setTextColor(0xff000000);
                break;
            case 4:
                holder.username.setTextColor(0xff000000);
                break;
        }
        holder.username.setText(getItem(position).getUsername());
        holder.discusstime.setText(getItem(position).getSpeaktime());
        holder.comment.setText(getItem(position).getLivespeak());
        holder.ding.setText(getItem(position).getSupportnum());

        return convertView;
    }

    /**
     * Replaces the list wholesale and redraws.
     */
    public void addData(ArrayList<LiveSpeakList> liveSpeakAll) {
        this.liveSpeakAll = liveSpeakAll;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views and the bound position, and reacts to taps on the ding view.
     */
    private class ViewHolder implements View.OnClickListener {
        TextView comment;
        TextView username;
        TextView ding;
        TextView discusstime;
        ImageView ishot;
        CircularImage head;
        int position;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ding:
                    BeanSetLiveSupport liveSupport = new BeanSetLiveSupport();
                    liveSupport.speakid = getItem(position).getSpeakid();
                    // userid is null for guests; for logged-in users the stored userid string is
                    // parsed as an integer.
                    liveSupport.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getUser_2().userid) : null;
                    // The holder is passed as the request tag, and dataListener handles the reply.
                    App.getInstance().requestData(this, context, GetData.SetLiveSupport, liveSupport, new dataListener());
                    break;
            }
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Cancels pending requests tagged with this adapter before the default unregistering.
        App.getInstance().requestCancle(this);
        super.unregisterDataSetObserver(observer);
    }

    /**
     * Handles the support response.
     */
    class dataListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The reply is parsed as a BaseBean holding a list of SmsSendcodeBean.
            BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            if (baseBean.verification) {
                // Reads only the first data entry, so a verified reply must contain at least one;
                // state 1 means success.
                if (baseBean.data.get(0).state == 1) {
                    // The REFRESHLIVECOMMENT broadcast lets a registered receiver reload the
                    // comments after a successful support.
                    Intent intent = new Intent("REFRESHLIVECOMMENT");
                    App.getInstance().sendBroadcast(intent);
                    ToastUtil.showToast(baseBean.data.get(0).msg, 2);
                } else {
                    ToastUtil.showToast(baseBean.data.get(0).msg);
                }
            }
            // The progress dialog is dismissed whether or not the reply passed verification.
            App.dissmissProgressDialog();
        }
    }
}
