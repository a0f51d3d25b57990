/*
 * Shows the interaction tab page: a horizontal strip of column titles above a ViewPager with one
 * child fragment per column. On first creation it inflates the layout, shows a spinning progress
 * view and requests the column list over the network. A successful, non-empty reply is stored
 * through CDUtil and handed to setColumn, which builds the tabs and pages and then swaps the
 * progress view for the content. A failed request turns the progress view into a retry button. Tab
 * taps move the pager, and each page change runs moveTitleLabel to recolour the tabs and scroll
 * the strip.
 */
package com.fenvatro.hbrb.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveDisclose;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveReporter;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveWeb;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsLiveList;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.tools.CDUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

@EFragment
public class FragmentMove extends Fragment {

    /**
     * Kept across onCreateView calls so the layout is inflated and the columns requested only once
     * per fragment instance.
     */
    private View view;
    LinearLayout channelLayout;
    private ViewPager pager;
    FragmentStatePagerAdapter adapter;
    View progressLayout;
    View contentLayout;
    View emptyLayout;
    ImageView rotate;
    LinearLayout topLinear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates and initialises; later calls reuse the same hierarchy, so tabs
        // and pages already built survive the fragment's view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_move, container, false);
            initView();
        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last attached to before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Must run after view is inflated: it resolves every child view that the listeners and
     * lifecycle methods use, then starts the first request.
     */
    protected void initView() {
        channelLayout = (LinearLayout) view.findViewById(R.id.channelLayout);
        topLinear = (LinearLayout) view.findViewById(R.id.topLinear);
        pager = (ViewPager) view.findViewById(R.id.pager);
        progressLayout = view.findViewById(R.id.progressLayout);
        rotate = (ImageView) progressLayout.findViewById(R.id.rotate);
        contentLayout = view.findViewById(R.id.contentLayout);
        // The progress view stays visible until setColumn succeeds; an empty response leaves it
        // spinning, while a failed request stops the spinner and a tap on it asks again.
        progressLayout();
        getData();
    }

    /**
     * Asks for the interaction column list with no request body; the reply goes to columnListener
     * and a failure goes to errorListener, and both then change this fragment's views.
     */
    void getData() {
        App.getInstance().requestData(this, getActivity(),
                GetData.GetInteractColumnlist, null, new columnListener(),
                new errorListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the spinner restarts even when the progress view is already
        // hidden behind the content.
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        rotate.startAnimation(anim);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On API 19 and later the top bar is pushed down by the status bar height plus 30 px, with
        // 30 px below it.
        if (Build.VERSION.SDK_INT >= 19) {
            topLinear.setPadding(0,
                    App.getInstance().StatusHeight + 30,
                    0, 30);
            topLinear.invalidate();
        }
    }

    /**
     * Shows only the progress view; contentLayout does the reverse, and exactly one of the two is
     * visible at a time.
     */
    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    void contentLayout() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the reply into a BaseBean whose data is a list of columns.
     */
    class columnListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            BaseBean<GetInteractColumnlist> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetInteractColumnlist>>() {
                    });
            // A reply that fails verification, or has null or empty data, changes nothing, so the
            // progress view stays up.
            if (list.verification) {
                // The list is saved under the key formed from GetData.GetInteractColumnlist
                // followed by "1" before the tabs are built.
                if (list.data != null && list.data.size() > 0) {
                    // 保存数据
                    CDUtil.saveObject(
                            list.data,
                            GetData.GetInteractColumnlist + ""
                                    + 1);
                    setColumn(list.data);
                }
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
                    // Clearing the listener first means extra taps during the new request send no
                    // duplicate requests; a later failure installs a fresh listener.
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
     * Adds exactly one tab view and one fragment for each column, in list order, so tab index i
     * and page index i always refer to the same column; columnChoice and moveTitleLabel rely on
     * that match.
     */
    void setColumn(ArrayList<GetInteractColumnlist> interactColumnlis) {
        // Clears tabs from any earlier build so a second call does not append a duplicate set.
        channelLayout.removeAllViews();
        ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
        for (int i = 0; i < interactColumnlis.size(); i++) {
            final String tab = interactColumnlis.get(i).columnname;
            // An external-link column always becomes a web page, whatever its name or template.
            if (interactColumnlis.get(i).isoutlink == 1) {
                FragmentMoveWeb mFragmentMoveWeb = new FragmentMoveWeb();
                mFragmentMoveWeb.setInteractColumnListBean(interactColumnlis
                        .get(i));
                fragmentsArray.add(mFragmentMoveWeb);
            } else {
                // Columns named "直播" get the live list, and both spellings "报料" and "爆料" get the
                // disclose page; any other name falls through to the template switch.
                switch (interactColumnlis.get(i).columnname) {
                    case "直播":
                        FragmentNewsLiveList mFragmentLive = new FragmentNewsLiveList();
                        fragmentsArray.add(mFragmentLive);
                        break;
                    case "报料":
                    case "爆料":
                        FragmentMoveDisclose mFragmentDisclose = new FragmentMoveDisclose();
                        mFragmentDisclose.setInteractColumnListBean(interactColumnlis
                                .get(i));
                        fragmentsArray.add(mFragmentDisclose);
                        break;
                    default:
                        // Template 1 selects the show page; every other template value, including
                        // 0, selects the reporter page.
                        switch (interactColumnlis.get(i).columntemplate) {
                            case 1:
                                FragmentMoveIShow mFragmentIShow = new FragmentMoveIShow();
                                mFragmentIShow.setInteractColumnListBean(interactColumnlis
                                        .get(i));
                                fragmentsArray.add(mFragmentIShow);
                                break;
                            default:
                                FragmentMoveReporter mFragmentReporter = new FragmentMoveReporter();
                                mFragmentReporter.setInteractColumnListBean(interactColumnlis
                                        .get(i));
                                fragmentsArray.add(mFragmentReporter);
                                break;
                        }
                        break;

                }


            }
            // Each tab is a small inflated layout. moveTitleLabel and columnChoice cast its root
            // to RelativeLayout and read child 0 as the title TextView and child 1 as the
            // underline ImageView, so the layout must keep that order.
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_columtxt, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            ImageView img = (ImageView) view.findViewById(R.id.line);
            name.setText(tab);
            name.setOnClickListener(new columnChoice());
            // Tab 0 starts yellow with its underline shown, matching the pager's initial page 0;
            // all other tabs start black with the underline hidden but still taking space.
            name.setTextColor(i == 0 ? getActivity().getResources().getColor(
                    R.color.yellow) : getActivity().getResources().getColor(
                    android.R.color.black));
            img.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            channelLayout.addView(view);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager(),
                fragmentsArray);
        // With a limit of 1, only the neighbouring page on each side is kept alive besides the
        // current one.
        pager.setOffscreenPageLimit(1); // 缓存页数
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        // Runs only after the adapter is set, so the content never appears with an empty pager.
        contentLayout();
    }

    /**
     * Only page selection is handled; scroll progress and scroll state are ignored.
     */
    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            moveTitleLabel(position);
        }

    }

    @SuppressLint("NewApi")
    private void moveTitleLabel(int mCurrentItem) {
        // Never changes from 0, so the first branch below runs for every tab after the first and
        // the else branch runs only for tab 0.
        int mPreSelectItem = 0;
        int visiableWidth = 0;
        int scrollViewWidth = 0;
        // Re-measures the strip and pins its layout params to the measured width and full height;
        // the params are FrameLayout ones because the strip's parent is the HorizontalScrollView.
        channelLayout.measure(channelLayout.getMeasuredWidth(),
                FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                channelLayout.getMeasuredWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
        channelLayout.setLayoutParams(params);
        for (int i = 0; i < channelLayout.getChildCount(); i++) {// 逐个计算每个子项的宽度总和
            RelativeLayout Layout = (RelativeLayout) channelLayout.getChildAt(i);
            TextView itemView = (TextView) Layout.getChildAt(0);
            ImageView img = (ImageView) Layout.getChildAt(1);
            // Uses the measured width of the title text inside each tab.
            int width = itemView.getMeasuredWidth();
            if (i < mCurrentItem) {// item移动宽度
                visiableWidth += width + 20;
            }
            scrollViewWidth += width + 20;// 圈出所有宽度

            itemView.setTextColor(mCurrentItem == i ? getActivity()
                    .getResources().getColor(R.color.yellow) : getActivity()
                    .getResources().getColor(android.R.color.black));
            img.setVisibility(mCurrentItem == i ? View.VISIBLE
                    : View.INVISIBLE);
        }
        // Here the width comes from the whole tab layout rather than its title text.
        int titleWidth = channelLayout.getChildAt(mCurrentItem)
                .getMeasuredWidth();
        int nextTitleWidth = 0;
        // Takes the width of the tab just before the current one, or 0 when the current tab is the
        // first or the last.
        if (mCurrentItem > 0) {
            if (mCurrentItem == channelLayout.getChildCount() - 1) {
                nextTitleWidth = 0;
            } else {
                nextTitleWidth = channelLayout.getChildAt(mCurrentItem - 1)
                        .getMeasuredWidth();
            }
        }
        // Example: screen 1080 px, every title and tab 200 px, current tab 3. visiableWidth = 3 ×
        // 220 = 660, move = 660 − (1080 − 200) / 2 = 220. Since 660 + 200 + 200 ≥ 540, the strip
        // scrolls to x = 220.
        int move = visiableWidth - (App.getScreenWidth() - titleWidth) / 2;
        if (mPreSelectItem < mCurrentItem) {
            if (visiableWidth + titleWidth + nextTitleWidth >= App
                    .getScreenWidth() / 2) {
                ((HorizontalScrollView) channelLayout.getParent()).scrollTo(
                        move, 0);
            }
        } else {
            // For tab 0, visiableWidth and move use no tabs before it, so this only scrolls when
            // the whole strip is at least half a screen wide.
            if (scrollViewWidth - visiableWidth >= App.getScreenWidth() / 2) {
                ((HorizontalScrollView) channelLayout.getParent()).scrollTo(
                        move, 0);
            }
        }
    }

    /**
     * Shared by every tab title.
     */
    class columnChoice implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            for (int i = 0; i < channelLayout.getChildCount(); i++) {
                RelativeLayout Layout = (RelativeLayout) channelLayout.getChildAt(i);
                TextView itemView = (TextView) Layout.getChildAt(0);
                // Compares by identity against each tab's title view; the matching index becomes
                // the pager page, and the pager's listener then restyles the tabs.
                if (itemView == v) {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }

    }
}
