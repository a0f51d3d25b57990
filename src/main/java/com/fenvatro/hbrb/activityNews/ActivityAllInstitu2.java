/*
 * Shows institution categories beside a paged list of the institutions in the chosen category, and
 * passes the current cid to the institution adapter with each page. init sets up the adapters and
 * refresh listener, then getData loads the categories. On success the first category becomes cid
 * and getData2 requests page 1. A category tap does the same for the tapped category. Refresh and
 * load-more gestures write the pageIndex field before requesting, and the response and error
 * listeners use that field to end the matching gesture.
 */
package com.fenvatro.hbrb.activityNews;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.InstituClassAdapter;
import com.fenvatro.hbrb.adapter.InstitutionAdapter2;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsClasslist;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsClasslistBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_allinstitu)
public class ActivityAllInstitu2 extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ListView classList, instituList;
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    MultiStateView mMultiStateView;

    InstituClassAdapter adapter;
    InstitutionAdapter2 adapter2;

    /**
     * Read by both institution listeners to pick refreshFinish for page 1 and loadmoreFinish for
     * later pages.
     */
    int pageIndex = 1;
    /**
     * Sent with each institution request and handed to adapter2 with each page of rows.
     */
    int cid;

    @AfterViews
    void init() {
        title.setText("全部机构");
        adapter = new InstituClassAdapter();
        classList.setAdapter(adapter);
        adapter2 = new InstitutionAdapter2();
        instituList.setAdapter(adapter2);

        refresh_view.requestLayout();
        refresh_view.setOnRefreshListener(new refreshListener());

        // State 1 is the one classError sets, so this retry button restarts from the category
        // request.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    /**
     * Bound by name to item clicks on classList. The argument is the adapter item of the tapped
     * row.
     */
    @ItemClick
    public void classList(GetInstitutionsClasslistBean Bean) {
        cid = Bean.cid;
        adapter.check(cid);
        getData2(1);
    }

    void getData() {
        // Set before the request and left only when classListener sets 0 or classError sets 1.
        mMultiStateView.setViewState(3);
        BeanGetInstitutionsClasslist bean = new BeanGetInstitutionsClasslist();
        App.getInstance().requestJsonData(bean, new classListener(), new classError());
    }

    /**
     * The page requested is this parameter. The pageIndex field that the listeners check is not
     * touched here.
     */
    void getData2(int pageIndex) {
        BeanGetInstitutionsList bean = new BeanGetInstitutionsList();
        bean.userid = App.getInstance().getUser_2().userid;
        bean.pageindex = pageIndex;
        bean.picwidth = bean.picheight = 80;
        // This must match the 20 used in onLoadMore to detect a short last page.
        bean.pagesize = 20;
        bean.cid = cid;
        App.getInstance().requestJsonData(bean, new institutionsListner(), new institutionsistener());
    }

    class classListener implements Response.Listener<BaseBean<GetInstitutionsClasslistBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsClasslistBean> response) {
            adapter.addData(response.data);
            // An empty category list skips the institution request entirely.
            if (response.data.size() > 0) {
                adapter.check(response.data.get(0).cid);
                // Stored before getData2 because getData2 reads cid into the request.
                cid = response.data.get(0).cid;
                getData2(1);
            }
            mMultiStateView.setViewState(0);
        }
    }

    class classError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            mMultiStateView.setViewState(1);
        }
    }

    class institutionsListner implements Response.Listener<BaseBean<GetInstitutionsListBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsListBean> response) {
            // The rows are passed with the cid that was current when this response arrived.
            adapter2.addData(response.data, cid);
            // Success ends the gesture with 0, and the error listener below uses 1.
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
            ToastUtil.showToast("加载失败");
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
            // Setting the field to 1 makes the listeners finish this as a refresh.
            pageIndex = 1;
            getData2(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // When the count is a multiple of 20, no short page has arrived yet, so page
            // count/20+1 is requested. For example, 60 rows request page 4, while 55 rows stop
            // loading. An empty list requests page 1.
            if (adapter2.getCount() % 20 == 0) {
                pageIndex = adapter2.getCount() / 20 + 1;
                getData2(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // No request is sent, so the gesture is closed here with the success code.
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

}
