/*
 * Shows the news home: a strip of channel titles above a ViewPager with one child fragment per
 * default channel, plus a button that opens the channel editing activity. On first creation it
 * builds the channels from the list cached by CDUtil; only when no cache exists does it request
 * the list, then cache the reply and build from it. A broadcast with action "FragmentNewsColum"
 * makes it rebuild from the cache in the same way. Tabs are plain NewsTitleTextView children of
 * channelLayout whose index equals the page index; tapping a tab selects its page, and each page
 * change recolours the tabs and scrolls the strip through moveTitleLabel.
 */
package com.fenvatro.hbrb.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityNewsColum_;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentNews.FragmentMedia;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsList;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsLiveList;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsPictureList;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanGetNextcolumnList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.DisplayUtil;
import com.fenvatro.hbrb.view.NewsTitleTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

@EFragment
public class FragmentNews extends Fragment implements View.OnClickListener {

    /**
     * Cached so the hierarchy is inflated and the channels built once per fragment instance.
     */
    View view;
    LinearLayout channelLayout;
    ViewPager pager;
    FragmentStatePagerAdapter adapter;
    View progressLayout;
    View contentLayout;
    View emptyLayout;
    ImageView rotate;
    LinearLayout topLinear;
    ImageView lanmu;

    /**
     * Action string the receiver is registered for in onStart.
     */
    String ACTION = "FragmentNewsColum";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Later calls reuse the hierarchy and only detach it from its old parent, because a view
        // may have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Registers the rebuild receiver on every start; onDestroy does the single unregister.
     */
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        getActivity().registerReceiver(receiver, filter);
        // On API 19 and later the top bar is pushed down by the status bar height plus 15 px, with
        // 16 px below it.
        if (Build.VERSION.SDK_INT >= 19) {
            topLinear.setPadding(0,
                    App.getInstance().StatusHeight + 15,
                    0, 16);
            topLinear.invalidate();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy while getActivity() still returns the host.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Resolves all views, wires the channel editing button and shows the progress view, then
     * builds from the cache if one is present, so the network is only used when nothing has been
     * cached yet.
     */
    private void initView() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        progressLayout = view.findViewById(R.id.progressLayout);
        rotate = (ImageView) progressLayout.findViewById(R.id.rotate);
        contentLayout = view.findViewById(R.id.contentLayout);
        channelLayout = (LinearLayout) view.findViewById(R.id.channelLayout);
        topLinear = (LinearLayout) view.findViewById(R.id.topLinear);
        lanmu=(ImageView) view.findViewById(R.id.lanmu);
        lanmu.setOnClickListener(this);
        progressLayout();
        // Reads the same key that columnListener writes: GetData.GetNextcolumnList followed by
        // "1".
        @SuppressWarnings("unchecked")
        ArrayList<GetNextcolumnListBean> list = (ArrayList<GetNextcolumnListBean>) CDUtil
                .readObject(GetData.GetNextcolumnList + "" + 1);
        if (list != null) {
            setColumn(list);
        } else {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        rotate.startAnimation(anim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    void contentLayout() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the sub-column list for mobile column 1, the same number that ends the cache key.
     */
    void getData() {
        BeanGetNextcolumnList bean = new BeanGetNextcolumnList();
        bean.mobilecolumnid = 1;
        App.getInstance().requestData(this, getActivity(),
                GetData.GetNextcolumnList, bean, new columnListener(),
                new errorListener());
    }

    class columnListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // Parses the reply into a BaseBean holding a list of channel beans.
            BaseBean<GetNextcolumnListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetNextcolumnListBean>>() {
                    });
            // Only a verified reply is used; it is cached before setColumn, so a later initView or
            // broadcast can rebuild without a request. An unverified reply leaves the progress
            // view up.
            if (list.verification) {
                // 保存数据
                CDUtil.saveObject(list.data, GetData.GetNextcolumnList
                        + "" + 1);

                setColumn(list.data);
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Stop the spinner and let a tap on the progress view ask for the columns again.
            rotate.clearAnimation();
            progressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the listener first stops repeated taps from sending duplicate
                    // requests; a further failure installs a new listener.
                    v.setOnClickListener(null);
                    Animation anim = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.rotate);
                    anim.setInterpolator(new LinearInterpolator());
                    rotate.startAnimation(anim);
                    getData();
                }
            });
        }
    }

    /**
     * Rebuilds the tab strip and the pager from scratch, adding one tab and one fragment together
     * for each kept channel so that tab index and page index stay aligned.
     */
    void setColumn(ArrayList<GetNextcolumnListBean> interactColumnlis) {
        channelLayout.removeAllViews();
        ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
        for (int i = 0; i < interactColumnlis.size(); i++) {
            // Channels with id 97, and any channel whose isdefault is not 1, get neither a tab nor
            // a page.
            if (interactColumnlis.get(i).mobilecolumnid == 97
                    || interactColumnlis.get(i).isdefault != 1)
                continue;

            final String tab = interactColumnlis.get(i).mobilecolumnname;

            // Channel ids 17 and 105 map to the picture list, 111 to a news list built with true,
            // and 6 to the media page; any other id gets a news list built with false and the
            // channel bean.
            switch (interactColumnlis.get(i).mobilecolumnid) {
                case 17:
                case 105:
                    FragmentNewsPictureList fragmentPicture = new FragmentNewsPictureList();
                    fragmentsArray.add(fragmentPicture);
                    break;
                case 111:
                    FragmentNewsList fragmentCarNews = new FragmentNewsList(true);
                    fragmentCarNews.setNextcolumnListBean(interactColumnlis
                            .get(i));
                    fragmentsArray.add(fragmentCarNews);
                    break;
                case 6:
                    FragmentMedia fragmentMedia = new FragmentMedia();
                    fragmentsArray.add(fragmentMedia);

                    break;
                case 97:
                    FragmentNewsLiveList fragmentNewsLiveList = new FragmentNewsLiveList();
                    fragmentsArray.add(fragmentNewsLiveList);
                    break;

                default:
                    FragmentNewsList fragmentNews = new FragmentNewsList(false);
                    fragmentNews.setNextcolumnListBean(interactColumnlis.get(i));
                    fragmentsArray.add(fragmentNews);
                    break;
            }

            // Each tab is 1.5 times its measured text width and full height. For example, text
            // measuring 56 px gives an 84 px tab, leaving extra space on both sides of the centred
            // text.
            NewsTitleTextView tv = new NewsTitleTextView(getActivity());
            int width = (int) tv.getPaint().measureText(tab);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    (int) (width * 1.5), LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(param);
            tv.setTextSize(DisplayUtil.dp2sp(getActivity(), 14));
            tv.setText(tab);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new columnChoice());
            // the first visible tab starts selected
            tv.setTextColor(channelLayout.getChildCount() == 0 ? getActivity().getResources().getColor(
                    R.color.red) : getActivity().getResources().getColor(
                    R.color.textGray));
            channelLayout.addView(tv);
        }

        // Pages are nested fragments, so they use the child fragment manager; a rebuild replaces
        // the previous adapter.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                fragmentsArray);
        pager.setOffscreenPageLimit(1); // 缓存页数
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        contentLayout();
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Page selection alone drives tab highlighting and strip scrolling.
         */
        @Override
        public void onPageSelected(int position) {
            moveTitleLabel(position);
        }

    }

    @SuppressLint("NewApi")
    private void moveTitleLabel(int mCurrentItem) {
        // Stays 0, so every tab but the first takes the first branch below.
        int mPreSelectItem = 0;
        int visiableWidth = 0;
        int scrollViewWidth = 0;
        channelLayout.measure(channelLayout.getMeasuredWidth(),
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                channelLayout.getMeasuredWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        // The replaced params keep the strip vertically centred inside its scroll view.
        params.gravity = Gravity.CENTER_VERTICAL;
        channelLayout.setLayoutParams(params);
        for (int i = 0; i < channelLayout.getChildCount(); i++) {// 逐个计算每个子项的宽度总和
            NewsTitleTextView itemView = (NewsTitleTextView) channelLayout
                    .getChildAt(i);
            int width = itemView.getMeasuredWidth();
            if (i < mCurrentItem) {// item移动宽度
                // Here each tab's measured width already includes the 1.5× padding set in
                // setColumn.
                visiableWidth += width;
            }
            scrollViewWidth += width;// 圈出所有宽度

            itemView.setTextColor(mCurrentItem == i ? getActivity()
                    .getResources().getColor(R.color.red) : getActivity()
                    .getResources().getColor(R.color.textGray));
        }
        int titleWidth = channelLayout.getChildAt(mCurrentItem)
                .getMeasuredWidth();
        int nextTitleWidth = 0;
        if (mCurrentItem > 0) {
            // The width of the preceding tab is used, or 0 when the current tab is first or last.
            if (mCurrentItem == channelLayout.getChildCount() - 1) {
                nextTitleWidth = 0;
            } else {
                nextTitleWidth = channelLayout.getChildAt(mCurrentItem - 1)
                        .getMeasuredWidth();
            }
        }
        // Example: screen 1080 px, every tab 84 px, current tab 8. visiableWidth = 672, move = 672
        // − (1080 − 84) / 2 = 174. Since 672 + 84 + 84 ≥ 540, the strip scrolls to x = 174.
        int move = visiableWidth - (App.getScreenWidth() - titleWidth) / 2;
        if (mPreSelectItem < mCurrentItem) {
            if (visiableWidth + titleWidth + nextTitleWidth >= App
                    .getScreenWidth() / 2) {
                ((HorizontalScrollView) channelLayout.getParent()).scrollTo(
                        move, 0);
            }
        } else {
            // Reached only for tab 0, where move is based on no preceding tabs.
            if (scrollViewWidth - visiableWidth >= App.getScreenWidth() / 2) {
                ((HorizontalScrollView) channelLayout.getParent()).scrollTo(
                        move, 0);
            }
        }
    }

    /**
     * Maps a tapped tab to its index by identity and selects that page.
     */
    class columnChoice implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < channelLayout.getChildCount(); i++) {
                NewsTitleTextView itemView = (NewsTitleTextView) channelLayout
                        .getChildAt(i);
                if (itemView == v) {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }

    }

    /**
     * On each ACTION broadcast it rebuilds tabs and pages from the cached list, or requests the
     * list when nothing is cached.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {

            // The cache is read again on each broadcast rather than kept in memory, so whatever
            // was last saved under the key decides the rebuilt tabs.
            if (intent != null) {
                ArrayList<GetNextcolumnListBean> list = (ArrayList<GetNextcolumnListBean>) CDUtil
                        .readObject(GetData.GetNextcolumnList + "" + 1);
                if (list != null) {
                    setColumn(list);
                } else {
                    getData();
                }
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Only the channel editing button is handled; it opens the channel activity through its
        // generated intent builder.
        switch (v.getId()){
            case R.id.lanmu:
                ActivityNewsColum_.intent(getActivity()).start();
                break;
        }
    }
}
