/*
 * Shows draw events as cards with a picture, name, start time, progress bar and state images,
 * where state 0, 1 or 2 picks the badge and button drawables. addData replaces the list, and
 * getView sizes each card's picture, binds its values and attaches an onClickLis. At click time
 * the listener starts the shake screen for a running draw (state 1) if the user is logged in,
 * shows a login prompt if not, and opens the award list for any other state. Every row read goes
 * through getItem on the current list.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityShake_;
import com.fenvatro.hbrb.activityLife.ActivitytDrawAwardList_;
import com.fenvatro.hbrb.responbean.GetDrawListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.tools.VHUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ShakeListAdapter extends BaseAdapter {
    List<GetDrawListBean> drawList = new ArrayList<GetDrawListBean>();
    /**
     * Holds the createTime view of whichever row was bound last; each getView overwrites it.
     */
    TextView createTime;
    /**
     * State codes compared with GetDrawListBean.state in getView, getState, getShake and the click
     * listener.
     */
    private final int STATE0 = 0;
    private final int STATE1 = 1;
    private final int STATE2 = 2;
    /**
     * Default-image options for the draw picture, built once per adapter.
     */
    DisplayImageOptions options = DIOUtil.options(R.drawable.bg_main);

    @Override
    public int getCount() {

        return drawList.size();
    }

    @Override
    public GetDrawListBean getItem(int position) {

        return drawList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shake_list_item, parent, false);
        }
        FrameLayout pictureLayout = (FrameLayout) convertView.findViewById(R.id.pictureLayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        // The picture spans the screen width minus 20dp at a 0.4 height ratio, e.g. 1080 px minus
        // 60 px (20dp at 3x density) gives 1020 by 408.
        layoutParams.width = App.getScreenWidth() - DisplayUtil.dp2px(parent.getContext(), 20);
        layoutParams.height = (int) (layoutParams.width * 0.4);
        TextView price = (TextView) VHUtil.ViewHolder.get(convertView, R.id.price);
        TextView count = (TextView) VHUtil.ViewHolder.get(convertView, R.id.count);
        TextView drawname = (TextView) VHUtil.ViewHolder.get(convertView, R.id.drawname);
        createTime = (TextView) VHUtil.ViewHolder.get(convertView, R.id.createTime);
        ImageView state = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.state);
        ImageView picture = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.picture);
        ImageView shake = (ImageView) VHUtil.ViewHolder.get(convertView, R.id.shake);
        ProgressBar progressBar = (android.widget.ProgressBar) VHUtil.ViewHolder.get(convertView, R.id.ProgressBar);
        convertView.setOnClickListener(new onClickLis(position, parent.getContext()));
        drawname.setText(getItem(position).drawname);
        createTime.setText(getItem(position).startTime);
        // The price label and the hidden count label both show totalCount.
        price.setText("¥" + getItem(position).totalCount);
        count.setText("共" + getItem(position).totalCount + "份");
        count.setVisibility(View.GONE);
        App.getInstance().loader.displayImage(getItem(position).DrawImgUrl, picture, options);
        // A state outside 0 to 2 gives resource 0 from both getState and getShake.
        state.setImageResource(getState(getItem(position).state));
        shake.setImageResource(getShake(getItem(position).state));
        // The guard keeps a zero total from dividing by zero, and the percentage uses integer
        // division, e.g. useCount 3 of totalCount 8 gives 300 / 8 = 37; with a total of 0 the bar
        // keeps the progress of the recycled view.
        if (getItem(position).totalCount > 0) {
            progressBar.setProgress(getItem(position).useCount * 100 / getItem(position).totalCount);
        }

        // Finished draws hide the bar; every other state, unknown ones included, shows it.
        if (getItem(position).state == STATE2) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Maps a state code to its status badge drawable, or 0 for any other value.
     */
    private int getState(int state) {
        switch (state) {
            case STATE0:
                return R.drawable.sign_to_start;
            case STATE1:
                return R.drawable.sign_doing;
            case STATE2:
                return R.drawable.sign_finished;
        }
        return 0;
    }

    /**
     * Same mapping as getState, for the action button image.
     */
    private int getShake(int state) {
        switch (state) {
            case STATE0:
                return R.drawable.btn_to_start;
            case STATE1:
                return R.drawable.btn_shake_now;
            case STATE2:
                return R.drawable.btn_finished;
        }
        return 0;
    }

    public void addData(List<GetDrawListBean> drawList) {
        this.drawList = drawList;
        notifyDataSetChanged();
    }

    class onClickLis implements View.OnClickListener {
        int position;
        Context context;

        public onClickLis(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Only a running draw leads to the shake screen; a logged-out user gets the login
            // dialog instead.
            if (getItem(position).state == STATE1) {
                if (App.getInstance().isLogin()) {
                    ActivityShake_.IntentBuilder_ builder_ = new ActivityShake_.IntentBuilder_(context);
                    // The whole bean is sent in the intent under "getDrawListBean".
                    builder_.get().putExtra("getDrawListBean", getItem(position));
                    builder_.start();
                } else {
                    DialogGoLogin.Dialog(context);
                }
            } else {
                ActivitytDrawAwardList_.IntentBuilder_ builder = new ActivitytDrawAwardList_.IntentBuilder_(context);
                builder.get().putExtra("drawid", getItem(position).drawid);
                // For states other than 1, both drawid and state are sent to the award list.
                builder.get().putExtra("state", getItem(position).state);
                builder.start();
            }
        }


    }
}
