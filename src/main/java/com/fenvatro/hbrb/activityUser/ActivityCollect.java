/*
 * Shows the user's collection list with pull-to-refresh and load-more paging. afterViews wires the
 * adapter and refresh listener, then getData posts a page request built from type, pageIndex and
 * pageSize. dataListener either replaces or extends collectBean and hands it to the adapter. Both
 * response listeners then close the refresh or load-more spinner, chosen by the same pageIndex.
 * pageIndex is shared state, so refreshListener must set it before every getData call.
 */
package com.fenvatro.hbrb.activityUser;

import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.CollectAdapter;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMemberCollection;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMemberCollectionBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect)
public class ActivityCollect extends SwipeBackBaseActivity {
    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    TextView title;

    CollectAdapter adapter;
    /**
     * Also drives end-of-list detection in onLoadMore, so changing it changes when another page is
     * requested.
     */
    int pageSize = 20;
    int pageIndex = 1;
    int type = 1;
    /**
     * After a first-page reply this holds the list object taken from the response itself, and
     * later pages are appended to it.
     */
    List<GetMemberCollectionBean> collectBean=new ArrayList<>();

    @AfterViews
    void afterViews() {
        title.setText("收藏夹");
        adapter = new CollectAdapter();
        listView.setAdapter(adapter);
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        // Loads page 1 on open, since pageIndex starts at 1.
        getData();
    }

    void getData() {
        BeanGetMemberCollection collection = new BeanGetMemberCollection();
        collection.userid = App.getInstance().getUser_2().userid;
        collection.collectiontype = type;
        collection.pageindex = pageIndex;
        collection.pagesize = pageSize;
        App.getInstance().requestJsonData(collection, new dataListener(type), new errorListener());
    }

    @Click
    void back() {
        finish();
    }

    /**
     * Keeps the type sent with this request and passes it to the adapter along with the data; this
     * field shadows the activity's own type.
     */
    class dataListener implements Response.Listener<BaseBean<GetMemberCollectionBean>> {
        int type;

        public dataListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(BaseBean<GetMemberCollectionBean> response) {
            if (response.verification) {
                // Page 1 replaces the list so a refresh drops old rows, and any other page appends
                // to it.
                if (pageIndex==1) {
                    collectBean = response.data;
                } else {
                    collectBean.addAll(response.data);
                }
                adapter.notifyData(collectBean, type);
            }
            // Runs even when verification fails, so the spinner always stops; which spinner stops
            // depends on whether page 1 was requested.
            if (pageIndex==1) {
                mPulltoRefresh.refreshFinish(0);
            }else{
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showToast("加载失败");
            if (pageIndex==1) {
                // FAIL marks the refresh as failed, where a successful reply passes 0.
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
            }else{
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    /**
     * Only delegates to the superclass, so returning to this screen does not reload the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 1 makes the reply replace the list and close the refresh spinner rather
            // than the load-more one.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may exist: with 40 rows, 40 % 20 == 0 gives pageIndex 40
            // / 20 + 1 = 3. With 35 rows the remainder is 15, so everything is treated as loaded.
            // An empty list gives pageIndex 1.
            if (adapter.getCount()%pageSize==0) {
                pageIndex = adapter.getCount() / pageSize+1;
                getData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }

        }
    }
}
