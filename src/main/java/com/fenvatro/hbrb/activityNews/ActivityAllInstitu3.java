/*
 * Shows a paged media list for the category id passed in the launching Intent, using the
 * institution layout with its category list hidden and the extra text button shown. init requests
 * page 1 straight away through getData2. refreshListener sets the pageIndex field before each
 * request, and the two listeners read that field to end either the refresh or the load-more
 * gesture. Rows are handed to InstitutionAdapter together with the fixed ismediaself value.
 */
package com.fenvatro.hbrb.activityNews;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.InstitutionAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMediaList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_allinstitu)
public class ActivityAllInstitu3 extends SwipeBackBaseActivity {

    @ViewById
    TextView title, other;
    @ViewById
    ListView classList, instituList;
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    MultiStateView mMultiStateView;

    InstitutionAdapter adapter2;

    /**
     * Read by the listeners to pick refreshFinish for page 1 and loadmoreFinish otherwise.
     */
    int pageIndex = 1;
    /**
     * AndroidAnnotations injects this from the Intent extra named "cid", and it is sent with every
     * request.
     */
    @Extra("cid")
    int cid;
    /**
     * Handed to the adapter with every page of rows, and not changed anywhere in this class.
     */
    int ismediaself = 3;

    @AfterViews
    void init() {
        // No category list is loaded on this screen, so the category list view is hidden.
        classList.setVisibility(View.GONE);
        other.setVisibility(View.VISIBLE);
        other.setText("完成");
        title.setText("订阅");
        adapter2 = new InstitutionAdapter();
        instituList.setAdapter(adapter2);

        refresh_view.requestLayout();
        refresh_view.setOnRefreshListener(new refreshListener());

        // Retry asks for page 1 again, like the first load in init.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData2(1);
            }
        });

        getData2(1);
    }


    /**
     * The page sent is this parameter. The pageIndex field used by the listeners is set only by
     * refreshListener.
     */
    void getData2(int pageIndex) {
        BeanGetMediaList bean = new BeanGetMediaList();
        bean.userid = App.getInstance().getUser_2().userid;
        bean.pageindex = pageIndex;
        // This must stay equal to the 20 in onLoadMore, which detects the last page from the row
        // count.
        bean.pagesize = 20;
        bean.cid = cid;
        bean.picwidth = bean.picheight = 100;
        App.getInstance().requestJsonData(bean, new institutionsListner(), new institutionsistener());
    }

    class institutionsListner implements Response.Listener<BaseBean<GetInstitutionsListBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsListBean> response) {
            adapter2.addData(response.data, ismediaself);
            // Success passes 0 to the finish call, and the error listener passes 1.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(0);
            } else {
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    class institutionsistener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.showToast("加载失败，请重试");
            if (pageIndex == 1) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting the field first makes the listener end this gesture as a refresh.
            pageIndex = 1;
            getData2(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A multiple of 20 rows means no short page yet, so page count/20+1 follows. For
            // example, 20 rows request page 2, while 35 rows stop loading. An empty list requests
            // page 1.
            if (adapter2.getCount() % 20 == 0) {
                pageIndex = adapter2.getCount() / 20 + 1;
                getData2(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // The gesture is closed here because no request is sent.
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

}
