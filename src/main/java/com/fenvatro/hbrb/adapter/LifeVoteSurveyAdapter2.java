/*
 * Binds GetSurveyListBean items to the same life_votesurvey_item row layout used for votes and
 * opens a survey or web page on tap. addData replaces the list and refreshes the view. getView
 * fills each row from the item's images, surveyDate, stateinfo, ThemeCount and ThemeName, and also
 * places the lifeshu drawable at the left of the title. The stateinfo string picks the date colour
 * and the state badge, and a listener made on each bind carries the position into onClick. That
 * handler chooses between the web activity and ActivityVoteContent2_ based on jumpurl.
 */
package com.fenvatro.hbrb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.fenvatro.hbrb.activityLife.ActivityVoteContent2_;
import com.fenvatro.hbrb.activityLife.ActivityVoteWeb_;
import com.fenvatro.hbrb.responbean.GetSurveyListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class LifeVoteSurveyAdapter2 extends BaseAdapter {
    /**
     * May be replaced by addData with null; getCount then reports zero rows instead of failing.
     */
    List<GetSurveyListBean> list = new ArrayList<GetSurveyListBean>();
    DisplayImageOptions options;
    /**
     * Compared by suffix for the date colour and by exact equality in getState.
     */
    final String END = "已结束";
    final String START = "进行中";
    final String TOSTART = "即将开始";

    public LifeVoteSurveyAdapter2() {
        options = DIOUtil.options(R.drawable.bg_content);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public GetSurveyListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View soncview, ViewGroup parent) {
        if (null == soncview) {
            // A new row is inflated only when there is no recycled view to refill.
            soncview = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_votesurvey_item, null);
        }
        LinearLayout itemview = (LinearLayout) soncview.findViewById(R.id.itemview);
        ImageView state = (ImageView) soncview.findViewById(R.id.state);
        ImageView picture = (ImageView) soncview.findViewById(R.id.picture);

        FrameLayout pictureLayout = (FrameLayout) soncview.findViewById(R.id.pictureLayout);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        // Width is the screen width less 24dp and height is 0.375 of it; a width of 1008 px gives
        // a height of 378 px after int truncation.
        params.width = App.getScreenWidth() - DisplayUtil.dp2px(parent.getContext(), 24);
        params.height = (int) (params.width * 0.375);

        TextView title = (TextView) soncview.findViewById(R.id.title);
        TextView appName = (TextView) soncview.findViewById(R.id.appName);
        TextView adminName = (TextView) soncview.findViewById(R.id.adminName);

        // Survey items carry their picture in images and their date in surveyDate, unlike the vote
        // beans.
        App.getInstance().loader.displayImage(getItem(position).images, picture, options);
        appName.setText(getItem(position).surveyDate);
        // stateinfo ending in START or TOSTART gets a distinct date colour; other values keep the
        // current colour.
        if (getItem(position).stateinfo.endsWith(START)) {
            appName.setTextColor(Color.parseColor("#ff5555"));
        } else if (getItem(position).stateinfo.endsWith(TOSTART)) {
            appName.setTextColor(Color.parseColor("#ffcc4e"));
        }
        // ThemeCount fills the participant-count text.
        adminName.setText("已有" + getItem(position).ThemeCount + "人参与投票");

        Drawable shuDrawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.lifeshu);
        // Bounds must be set before setCompoundDrawables, which draws using the drawable's own
        // bounds; here they are the drawable's minimum size.
        shuDrawable.setBounds(0, 0, shuDrawable.getMinimumWidth(), shuDrawable.getMinimumHeight());
        title.setCompoundDrawables(shuDrawable, null, null, null);

        title.setText(getItem(position).ThemeName);
        // Exact stateinfo text selects the badge; an unmatched value yields 0 from getState.
        state.setImageResource(getState(getItem(position).stateinfo));

        // Each bind attaches a new listener holding this position, so recycled rows open the item
        // they currently display.
        itemview.setOnClickListener(new itemListener(position, parent.getContext()));

        return soncview;
    }

    public void addData(List<GetSurveyListBean> list) {
        // Replaces the whole list; nothing is merged with earlier data.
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
        // Fallback for a stateinfo that matches none of the three constants.
        return 0;
    }

    /**
     * Holds the position and context captured at bind time and reads the item again when clicked.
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
                // A non-empty jumpurl sends the user to the web activity with the url extra.
                ActivityVoteWeb_.IntentBuilder_ builder1 = new ActivityVoteWeb_.IntentBuilder_(context);
                Intent intent1 = builder1.get();
                intent1.putExtra("url", getItem(position).jumpurl);
                builder1.start();
            } else {
                // Without a jumpurl, the survey detail screen opens with ThemeID passed under the
                // key voteid.
                ActivityVoteContent2_.IntentBuilder_ builder = new ActivityVoteContent2_.IntentBuilder_(context);
                Intent intent = builder.get();
                intent.putExtra("voteid", getItem(position).ThemeID);
                builder.start();
            }
        }
    }
}
