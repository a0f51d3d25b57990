/*
 * Shows a paged list of topics fetched over the network, headed by an inflated header view with a
 * search entry and a hot section. On first start it builds the adapter and header, picks the order
 * key from isResult and requests page 1. Pull-to-refresh resets to page 1, and load-more works out
 * the next page from the adapter's count. Responses replace or extend topicList, which is passed
 * to the adapter. A chosen topic arrives through the search activity's result or a broadcast, and
 * is returned to the caller with result code 10 before finishing.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.InteractTopicListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractTopiclist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractTopiclist;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 话题列表
 */
@EActivity(R.layout.activity_interact_topiclist)
public class ActivityInteractTopicList extends SwipeBackBaseActivity {

    /**
     * When true the title reads as adding a topic, the hot layout shows and orderkey is 1;
     * otherwise orderkey is 2. Also forwarded to the adapter and the search activity, and it
     * decides viewLayout's visibility when a pull starts.
     */
    @Extra("isResult")
    boolean isResult;
    @Extra("GetInteractColumnlist")
    GetInteractColumnlist interactColumnListBean;
    @ViewById
    View emptyLayout;
    @ViewById
    View progressLayout;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    ListView mListView;
    /**
     * These header views are found by initHeadView, not injected, so they are null until the first
     * onStart has run.
     */
    LinearLayout headviewLayout;

    @ViewById
    TextView title;
    @ViewById
    ImageView rotate;
    // 搜索
    LinearLayout searchLayout;
    View viewLayout;
    // 热门
    LinearLayout hotLayout;
    TextView search;
    TextView topiclistKey;

    /**
     * Set true in afterViews and false in onRestart, so onStart builds the adapter and header and
     * loads data only on the first start, not on returning from another activity; otherwise
     * another header would be added each time.
     */
    boolean isRestart;

    /**
     * Serves both as the request's page size and as the divisor in the load-more arithmetic.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * Holds every page loaded so far; a page-1 response replaces it.
     */
    List<GetInteractTopiclist> topicList = new ArrayList<GetInteractTopiclist>();
    InteractTopicListAdapter adapter;

    @AfterViews
    void afterViews() {
        progressLayout.setVisibility(View.VISIBLE);
        int mcolor = getResources().getColor(R.color.red);
        title.setTextColor(mcolor);

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mPulltoRefresh.setStartEndRefreshListener(new startEndMoveListener());

        isRestart = true;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVERACTION);
        // The receiver below handles broadcasts of this action that carry a selected topic.
        registerReceiver(receiver, intentFilter);

        if (isRestart) {
            adapter = new InteractTopicListAdapter(isResult, this, interactColumnListBean);
            // The header is inflated before the data request because getData reads topiclistKey
            // and the branch below uses hotLayout, both assigned in initHeadView.
            mListView.addHeaderView(initHeadView());
            mListView.setAdapter(adapter);

            if (isResult) {
                title.setText("添加话题");
                hotLayout.setVisibility(View.VISIBLE);
                orderkey = 1;
            } else {
                title.setText("热门话题");
                hotLayout.setVisibility(View.GONE);
                orderkey = 2;
            }

            getData(orderkey);

        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Inflates the list header and stores its child views in fields; the search and view layouts
     * start hidden until startRefresh shows them.
     */
    View initHeadView() {
        View headView = LayoutInflater.from(this).inflate(
                R.layout.activity_interact_topiclist_headview, null);
        searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
        viewLayout = headView.findViewById(R.id.viewLayout);
        hotLayout = (LinearLayout) headView.findViewById(R.id.hotLayout);
        search = (TextView) headView.findViewById(R.id.search);
        topiclistKey = (TextView) headView.findViewById(R.id.topiclistKey);
        headviewLayout = (LinearLayout) headView.findViewById(R.id.headviewLayout);

        topiclistKey.setOnClickListener(new searchOnClickListener());

        searchLayout.setVisibility(View.GONE);
        viewLayout.setVisibility(View.GONE);

        return headView;
    }


    /**
     * Defaults to 2 and is set again in onStart; getData's parameter of the same name shadows it.
     */
    int orderkey = 2;

    /**
     * 获取话题列表
     *
     * @param orderkey
     */
    private void getData(int orderkey) {
        // This local request bean shadows the topicList field; the search key is whatever text
        // topiclistKey holds.
        BeanGetInteractTopiclist topicList = new BeanGetInteractTopiclist();
        topicList.pageIndex = pageIndex;
        topicList.pageSize = pageSize;
        topicList.searchkey = topiclistKey.getText().toString();
        topicList.orderkey = orderkey;

        // The request runs asynchronously and reports to topicListListener on a response or
        // errorListener on failure.
        App.getInstance().requestJsonData(topicList, new topicListListener(),
                new errorListener());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The rotate animation is reloaded and restarted every time the activity resumes.
        Animation rotateAnim = AnimationUtils.loadAnimation(this,
                R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        rotate.startAnimation(rotateAnim);
    }

    /**
     * 返回
     */
    @Click
    void back() {
        finish();
    }

    /**
     * 刷新、加载Listener
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 刷新
            pageIndex = 1;
            // With pageIndex back at 1 the response listener replaces the list instead of
            // appending.
            getData(orderkey);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(orderkey);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    /**
     * 获取话题列表监听
     */
    class topicListListener implements
            Response.Listener<BaseBean<GetInteractTopiclist>> {

        @Override
        public void onResponse(BaseBean<GetInteractTopiclist> response) {
            // Only a verified response changes the list; otherwise just the pending refresh or
            // load-more is closed with 1.
            if (response.verification) {
                if (pageIndex == 1) {
                    // Page 1 replaces the list with the response data; later pages append to the
                    // list already held.
                    topicList = response.data;
                } else {
                    topicList.addAll(response.data);
                }
                // The adapter gets the whole accumulated list each time, not only the new page.
                adapter.addData(topicList);
                if (pageIndex == 1) {
                    // The finish calls are given 0 on success and 1 on failure; pageIndex tells
                    // which gesture is pending.
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
                // The empty-data toast appears only for an empty first page, not for an empty
                // later page.
                if (pageIndex == 1 && topicList.size() == 0) {
                    ToastUtil.showToast("暂无数据");
                }
            } else if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
            // The progress overlay is hidden even when verification fails, and the error
            // listener hides it after a network error.
            progressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 错误监听
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // pageIndex shows whether a refresh or a load-more failed.
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the search activity with the same extras under request code 10; its answer comes back
     * through onActivityResult.
     */
    class searchOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(ActivityInteractTopicList.this,
                    ActivityTopListSearch_.class);
            intent.putExtra("isResult", isResult);
            intent.putExtra("GetInteractColumnlist", interactColumnListBean);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Action string the receiver is registered for in onStart.
     */
    String RECEIVERACTION = "ActivityInteractTopicList";
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Broadcasts with no "topicList" extra are ignored.
                GetInteractTopiclist topiclist = (GetInteractTopiclist) intent.getSerializableExtra("topicList");
                if (topiclist != null) {
                    // The intent carrying the selected topic is returned to the caller through
                    // setResult with code 10, then this activity closes.
                    intent = new Intent(ActivityInteractTopicList.this,
                            ActivityMoveAddBase_.class);
                    intent.putExtra("topicList", topiclist);
                    ActivityInteractTopicList.this.setResult(10, intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled; the result code is not checked, only whether data
        // carries a "topicList" extra.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    GetInteractTopiclist topiclist = (GetInteractTopiclist) data.getSerializableExtra("topicList");
                    if (topiclist != null) {
                        Intent intent = new Intent(ActivityInteractTopicList.this,
                                ActivityMoveAddBase_.class);
                        intent.putExtra("topicList", topiclist);
                        setResult(10, intent);
                        finish();
                    }
                }
                break;

            default:
                break;
        }
    }

    class startEndMoveListener implements
            PullToRefreshLayout.StartEndRefreshListener {

        /**
         * Each pull start reveals the search layout; viewLayout shows only when isResult is false,
         * and neither is hidden again here.
         */
        @Override
        public void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
            searchLayout.setVisibility(View.VISIBLE);
            if (isResult) {
                viewLayout.setVisibility(View.GONE);
            } else {
                viewLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Nothing happens when a refresh ends.
         */
        @Override
        public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }
    }
}
