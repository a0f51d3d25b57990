/*
 * Lists info items for one media source taken from ActivityInfoList, with pull-to-refresh and
 * page-by-page load-more, and hands the adapter a flag read from that activity. The root view is
 * inflated once and reused. initView copies ismediaself, wires retry and refresh, then loads page
 * 1 with the loading state. pageIndex is shared between the callers, which set it, and the
 * response listeners, which read it to replace or append rows and to pick which header to finish.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfoList;
import com.fenvatro.hbrb.adapter.InfoAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMediaInfolist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class FragmentInfo2 extends Fragment {
    View view;
    MultiStateView mMultiStateView;
    PullToRefreshLayout mPulltoRefresh;
    ListView content_view;
    InfoAdapter adapter;
    int pageSize = 10;
    int pageIndex = 1;
    List<GetinstitutionsInfolistBean> list = new ArrayList<>();
    /**
     * Copied once in initView from ActivityInfoList.ismediaself; initView runs only when the view
     * is first built, so later changes to the static field are not seen by this instance.
     */
    int ismediaself;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_info, container, false);
            initView();
        } else {
            // Detaching the cached view from its old parent lets it be returned again without a
            // second parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView() {
        // Read before any request is sent, so the first response can already pass it to the
        // adapter.
        ismediaself=ActivityInfoList.ismediaself;
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                FragmentInfo2.this.getData(1, true);
            }
        });
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        adapter = new InfoAdapter();
        content_view = (ListView) view.findViewById(R.id.content_view);
        content_view.setAdapter(adapter);
        getData(pageIndex, true);


    }

    /**
     * The parameter shadows the pageIndex field, and the listeners read the field, so callers set
     * it before calling.
     */
    void getData(int pageIndex, boolean isLoading) {
        if (isLoading) {
            mMultiStateView.setViewState(3);
        }
        BeanGetMediaInfolist bean = new BeanGetMediaInfolist();
        // The media id is read from ActivityInfoList.Bean on every request, so each page follows
        // whatever that static Bean holds at the time.
        bean.mediaid=ActivityInfoList.Bean.id;
        // Asks for the requested page with pageSize items.
        bean.pageindex = pageIndex;
        bean.pagesize = pageSize;
        // A fixed picture height and width of 100 are sent with every page.
        bean.picheight = 100;
        bean.picwidth = 100;
        App.getInstance().requestJsonData(bean, new infolistListener(), new infoListener());
    }

    class infolistListener implements Response.Listener<BaseBean<GetinstitutionsInfolistBean>> {
        @Override
        public void onResponse(BaseBean<GetinstitutionsInfolistBean> bean) {
            // ismediaself is passed to the adapter along with the rows.
            // Page 1 replaces the list and later pages append to it; the adapter keeps only the
            // list it is given.
            if (pageIndex == 1) {
                list = bean.data;
            } else {
                list.addAll(bean.data);
            }
            adapter.addData(list,ismediaself);
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
            // State 0 follows every successful page, including an empty first page.
            mMultiStateView.setViewState(0);
        }
    }

    class infoListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
            // The error shows state 1 with its retry button only when no rows are held; a failed
            // later page keeps the rows and ends the header with result 1.
            if (list.size() == 0) {
                mMultiStateView.setViewState(1);
            }
        }
    }



    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData(pageIndex, false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The count is checked against the page size requested per call; a partial page means
            // everything has been loaded.
            if (adapter.getCount() % pageSize == 0) {
                // With pageSize 10, 20 rows request page 20 / 10 + 1 = 3; 14 rows show a toast and
                // close the load-more header with result 0.
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex, false);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }
}
