/*
 * Shows the signed-in user's prizes as a paged list with pull-to-refresh and load-more. afterViews
 * starts the spinner, wires the refresh listener and adapter, and asks for page 1. Each request
 * goes through getData to the app's JSON request helper, and the reply lands in dataListener or
 * errorListener. The pageIndex field is shared state: refresh, load-more and the broadcast
 * receiver set it before a request, and the listeners read it to choose between replacing and
 * appending and to pick which indicator to close. A broadcast carrying the ACTION string reloads
 * page 1 while the receiver is registered, from onStart until onDestroy.
 */
package com.fenvatro.hbrb.activityLife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.PrizeAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetDrawUserlist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDrawUserlistBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 奖品
 */
@EActivity(R.layout.activity_prize)
public class ActivityPrize extends SwipeBackBaseActivity {

    @ViewById
    ListView listView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    View progressLayout, contentLayout;
    PrizeAdapter adapter;
    /**
     * Serves both as the page size sent to the server and as the divisor load-more uses to judge
     * whether another page may exist.
     */
    int pageSize = 20;
    /**
     * The page the listeners believe was last requested, counted from 1; getData's parameter of
     * the same name shadows it and does not change it.
     */
    int pageIndex = 1;
    List<GetDrawUserlistBean> beansAll = new ArrayList<>();
    /**
     * Intent action the receiver listens for; any broadcast with this action reloads the first
     * page.
     */
    String ACTION = "ActivityPrize";

    @AfterViews
    void afterViews() {
        ((TextView) findViewById(R.id.title)).setText("我的奖品");
        //获取旋转动画
        Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate);
        //获取线形插值器
        LinearInterpolator lin = new LinearInterpolator();
        //进行设置插值器
        anim.setInterpolator(lin);
        //进行动画效果
        findViewById(R.id.rotate).startAnimation(anim);
        // The spinner stays up and the content stays hidden until the first reply or error
        // arrives.
        progressLayout();

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        adapter = new PrizeAdapter();
        listView.setAdapter(adapter);
        // The field is not set here; it already starts at 1, so the listeners treat this reply as
        // the first page.
        getData(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Registered here and unregistered in onDestroy.
        registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null intent resets paging to the first page and reloads it.
            if (intent != null) {
                pageIndex = 1;
                getData(pageIndex);
            }
        }
    };

    /**
     *  我的奖品
     */
    void getData(int pageIndex) {
        BeanGetDrawUserlist bean = new BeanGetDrawUserlist();
        bean.uid = App.getInstance().getUser_2().userid;
        // The parameter, not the field, goes into the request, so callers set the field first to
        // keep the listeners in step with the page actually asked for.
        bean.pageindex = pageIndex;
        bean.pagesize = pageSize;
        App.getInstance().requestJsonData(bean, new dataListener(), new errorListener());
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // With 40 items and a page size of 20 the remainder is 0, so page 40 / 20 + 1 = 3 is
            // requested. With 35 items the remainder is 5, which means the last page came back
            // short, so the code shows a toast saying everything is loaded. An empty list also
            // passes the check and asks for page 1.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // Closes the load-more indicator with the same code the success path uses, since
                // no request is sent.
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class dataListener implements Response.Listener<BaseBean<GetDrawUserlistBean>> {

        @Override
        public void onResponse(BaseBean<GetDrawUserlistBean> bean) {
            if (bean.verification) {
                // This reads the field, which the refresh listener and the broadcast reload set
                // before calling getData, not the page argument passed to getData.
                if (pageIndex == 1) {
                    // The first page replaces the held list with the reply's list instead of
                    // appending to it.
                    beansAll = bean.data;
                } else {
                    beansAll.addAll(bean.data);
                }
                if (beansAll != null && beansAll.size() > 0) {
                    adapter.addData(beansAll);
                }
                // Hiding the pull-to-refresh layout when nothing is shown also removes the pull
                // gesture, so the page cannot be refreshed by pulling until data arrives again.
                if (adapter.getCount() == 0) {
                    mPulltoRefresh.setVisibility(View.GONE);
                } else {
                    mPulltoRefresh.setVisibility(View.VISIBLE);
                }
                // Uses the same field to close either the refresh indicator or the load-more
                // indicator.
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
            // Runs on every reply, even when verification fails, so the spinner is always replaced
            // by the content area.
            contentLayout();
        }

    }

    /**
     * Errors close the refresh or load-more indicator and swap the loading layout for the
     * content.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError arg0) {
            // The field decides which indicator closes, passing the code 1 where the success path
            // passes 0.
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
            contentLayout();
        }

    }

    void progressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    void contentLayout() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Click
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passes this activity to the app's requestCancle before unregistering the receiver
        // registered in onStart.
        App.getInstance().requestCancle(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
