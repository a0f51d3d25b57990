/*
 * Binds a list of GetVoteListBean items to rows of the life_votesurvey_item layout and opens a
 * matching screen when a row is tapped. addData swaps in the whole list and refreshes the view.
 * getView then reads each item by position to fill the image, date, participant count, title and
 * state badge. The item's state string sets both the date colour and the badge drawable. A click
 * listener, made anew on each bind, keeps the row position and on tap opens either a web page or
 * the native vote screen, depending on the item's jumpurl.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityLife.ActivityVoteContent_;
import com.fenvatro.hbrb.activityLife.ActivityVoteWeb_;
import com.fenvatro.hbrb.responbean.GetVoteListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LifeVoteSurveyAdapter extends BaseAdapter {

    /**
     * Starts empty, but addData may replace it with any list, including null, which getCount
     * reports as zero rows.
     */
    List<GetVoteListBean> list = new ArrayList<GetVoteListBean>();
    DisplayImageOptions options;
    /**
     * These three state strings are matched by suffix when colouring the date and by exact
     * equality in getState.
     */
    final String END = "已结束";
    final String START = "进行中";
    final String TOSTART = "即将开始";

    public LifeVoteSurveyAdapter() {
        options = DIOUtil.options(R.drawable.bg_content);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetVoteListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View soncview, ViewGroup parent) {
        if (null == soncview) {
            // Inflated only when the list offers no recycled row; otherwise the recycled view is
            // refilled below.
            soncview = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_votesurvey_item, null);
        }

        LinearLayout itemview = (LinearLayout) soncview.findViewById(R.id.itemview);
        ImageView state = (ImageView) soncview.findViewById(R.id.state);
        ImageView picture = (ImageView) soncview.findViewById(R.id.picture);

        FrameLayout pictureLayout = (FrameLayout) soncview.findViewById(R.id.pictureLayout);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        // The picture frame spans the screen width minus 24dp and keeps an 8:3 shape; for example,
        // a 1080px screen with dp2px returning 72 gives 1008 by 378.
        params.width = App.getScreenWidth() - DisplayUtil.dp2px(parent.getContext(), 24);
        params.height = (int) (params.width * 0.375);

        TextView title = (TextView) soncview.findViewById(R.id.title);
        TextView appName = (TextView) soncview.findViewById(R.id.appName);
        TextView adminName = (TextView) soncview.findViewById(R.id.adminName);

        App.getInstance().loader.displayImage(getItem(position).voteimg, picture, options);
        appName.setText(getItem(position).voteDate);
        // A state ending in START gets one colour and one ending in TOSTART another; any other
        // state, such as END, leaves the colour unchanged.
        if (getItem(position).activestate.endsWith(START)) {
            appName.setTextColor(Color.parseColor("#ff5555"));
        } else if (getItem(position).activestate.endsWith(TOSTART)) {
            appName.setTextColor(Color.parseColor("#ffcc4e"));
        }
        adminName.setText("已有" + getItem(position).votecount + "人参与投票");
        title.setText(getItem(position).votename);
        // getState maps the exact state string to a badge drawable, or to 0 when no constant
        // matches.
        state.setImageResource(getState(getItem(position).activestate));

        // A new listener on each bind captures this row's position, so a recycled view opens the
        // item it currently shows.
        itemview.setOnClickListener(new itemListener(position, parent.getContext()));

        return soncview;
    }

    public void addData(List<GetVoteListBean> list) {
        // Replaces the reference rather than appending, so callers pass the full list each time.
        this.list = list;
        notifyDataSetChanged();
    }

    private int getState(String activestate) {
        switch (activestate) {
            case START:
                return R.drawable.life_begin;
            case TOSTART:
                return R.drawable.life_jijiang;
            case END:
                return R.drawable.life_end;
        }
        return 0;
    }

    /**
     * Click handler tied to one position; it looks the item up again through getItem when clicked.
     */
    class itemListener implements View.OnClickListener {

        int position;
        Context context;

        public itemListener(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // 如果jumpurl不为空则是web页面
            if (getItem(position).jumpurl != null && !getItem(position).jumpurl.equals("")) {
                // A non-empty jumpurl opens the web activity, with the url put as an extra on the
                // intent from get() before start() is called.
                ActivityVoteWeb_.IntentBuilder_ builder1 = new ActivityVoteWeb_.IntentBuilder_(context);
                Intent intent1 = builder1.get();
                intent1.putExtra("url", getItem(position).jumpurl);
                builder1.start();
            } else {
                // A null or empty jumpurl falls back to the native vote screen, which receives the
                // item's voteid.
                ActivityVoteContent_.IntentBuilder_ builder = new ActivityVoteContent_.IntentBuilder_(context);
                Intent intent = builder.get();
                intent.putExtra("voteid", getItem(position).voteid);
                builder.start();
            }

        }

    }
}
