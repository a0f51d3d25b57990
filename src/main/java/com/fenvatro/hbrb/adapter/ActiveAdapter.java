/*
 * Binds activity beans to cards with a banner image, organiser, principal, title, start time,
 * participant counts and a status badge. addData swaps the list in and refreshes. getView sizes
 * the banner from the screen width, loads the image through the app-wide loader with shared
 * display options, and maps the textual activity state to a badge drawable through getState.
 */
package com.fenvatro.hbrb.adapter;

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
import com.fenvatro.hbrb.responbean.GetActiveListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ActiveAdapter extends BaseAdapter {

    List<GetActiveListBean> list = new ArrayList<GetActiveListBean>();

    /**
     * These three labels (ended, in progress, about to start) are the exact strings that
     * activestate must equal for getState to pick a badge.
     */
    final String END = "已结束";
    final String START = "进行中";
    final String TOSTART = "即将开始";

    /**
     * Built once per adapter and reused for every image load, with bg_content as the placeholder
     * given to DIOUtil.
     */
    DisplayImageOptions options = DIOUtil.options(R.drawable.bg_content);

    @Override
    public int getCount() {
        // Returns 0 when addData was given null.
        return list == null ? 0 : list.size();
    }

    @Override
    public GetActiveListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_active_item, null);
        }

        ImageView state = (ImageView) v.findViewById(R.id.state);
        ImageView picture = (ImageView) v.findViewById(R.id.picture);
        FrameLayout pictureLayout = (FrameLayout) v.findViewById(R.id.pictureLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        // The banner spans the screen less 24dp of margins and is half as tall; on a 1080px screen
        // at density 3, 24dp is 72px, giving 1008 by 504.
        params.width = App.getScreenWidth() - DisplayUtil.dp2px(parent.getContext(), 24);
        params.height = (int) (params.width * 0.5);

        TextView title, date, applyNum, appName, adminName;
        title = (TextView) v.findViewById(R.id.title);
        date = (TextView) v.findViewById(R.id.date);
        applyNum = (TextView) v.findViewById(R.id.applyNum);
        appName = (TextView) v.findViewById(R.id.appName);
        adminName = (TextView) v.findViewById(R.id.adminName);

        //1.获取数据到视图
        App.getInstance().loader.displayImage(getItem(position).breviaryimges, picture, options);
        appName.setText(getItem(position).institution);
        adminName.setText(getItem(position).principal);
        title.setText(getItem(position).title);
        date.setText(getItem(position).begintime);
        // A limitNum of 0 means no limit and shows "unlimited"; otherwise remaining is limit minus
        // applied, so 3 applied of 10 shows "已参与3/剩余7".
        applyNum.setText("已参与" + getItem(position).applyNum + "/" + "剩余" + (getItem(position).limitNum == 0  ? "不限" : (getItem(position).limitNum - getItem(position).applyNum)));

        //2.设置状态
        state.setImageResource(getState(getItem(position).activestate));

        return v;
    }

    /**
     * 添加数据
     *
     * @param list
     */
    public void addData(List<GetActiveListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Returns 0 for any other string, which leaves the badge without an image.
     */
    private int getState(String activestate) {
        switch (activestate) {
            case START:
                return R.drawable.huodong_begin;
            case END:
                return R.drawable.huodong_end;
            case TOSTART:
                return R.drawable.huodong_jijiang;
        }
        return 0;
    }
}
