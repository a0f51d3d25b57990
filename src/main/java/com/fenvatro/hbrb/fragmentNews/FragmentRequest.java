/*
 * Loads a paged list of question entries for the institution held in ActivityInstituDetails.Bean
 * and shows them through an AnswerAdapter inside a pull-to-refresh list. The field pageIndex is
 * the shared cursor. Retry, pull-down and load-more set it before calling getData, and both
 * response listeners read it to decide two things: whether the reply replaces or extends the list,
 * and which refresh indicator to end. MultiStateView switches views by number, and the retry
 * button lives in the view for state 1.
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
import com.fenvatro.hbrb.activityNews.ActivityInstituDetails;
import com.fenvatro.hbrb.adapter.AnswerAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsQuestionlist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构详情的"官方回复"：该机构已审核的问政列表，点开看回复详情
 */
public class FragmentRequest extends Fragment {
    /**
     * Inflated once and kept, so the list, adapter and page position survive the fragment's view
     * being recreated.
     */
    View view;
    MultiStateView mMultiStateView;
    PullToRefreshLayout mPulltoRefresh;
    ListView content_view;
    AnswerAdapter adapter;
    /**
     * Load-more also uses pageSize to work out the next page from the number of rows the adapter
     * holds.
     */
    int pageSize = 20;
    int pageIndex = 1;
    List<GetInstitutionsQuestionlistBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the view and starts loading; later calls return the same view.
        if (view == null) {
            // Same page shape as FragmentInfo beside it, so it shares that layout.
            view = inflater.inflate(R.layout.fragment_info, container, false);
            initView();
        } else {
            // Android refuses to add a view that still has a parent, so the kept view is first
            // detached from its old container.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    private void initView() {
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // Retry restarts from page 1 and shows the loading state again, dropping whatever page the
        // cursor had reached.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                FragmentRequest.this.getData(pageIndex, true);
            }
        });
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        adapter = new AnswerAdapter();
        content_view = (ListView) view.findViewById(R.id.content_view);
        content_view.setAdapter(adapter);
        getData(pageIndex, true);
    }

    /**
     * The parameter shadows the field, but every caller passes the field itself, so the listeners,
     * which read the field, see the same page.
     */
    void getData(int pageIndex, boolean isLoading) {
        if (isLoading) {
            // Only the first load and retry pass true; pull gestures keep the list on screen and
            // show their own indicator instead.
            mMultiStateView.setViewState(3);
        }
        BeanGetInstitutionsQuestionlist bean = new BeanGetInstitutionsQuestionlist();
        // The institution comes from the static field on ActivityInstituDetails, as in FragmentInfo.
        bean.institutionid = ActivityInstituDetails.Bean.id;
        bean.ischecked = 1;
        bean.pageindex = pageIndex;
        bean.pagesize = pageSize;
        App.getInstance().requestJsonData(bean, new questionListener(), new errorListener());
    }

    class questionListener implements Response.Listener<BaseBean<GetInstitutionsQuestionlistBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsQuestionlistBean> bean) {
            // Page 1 replaces the list, later pages are appended.
            if (pageIndex == 1) {
                list = bean.data;
            } else {
                list.addAll(bean.data);
            }
            // The whole accumulated list goes to the adapter each time, and load-more later counts
            // the adapter's rows to find the next page.
            adapter.addData(list);
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
            // After any successful reply an empty list shows state 2 and anything else shows state
            // 0.
            mMultiStateView.setViewState(list.size() == 0 ? 2 : 0);
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
            // A failure after rows have loaded keeps them visible; only an empty list switches to
            // the state holding the retry button.
            if (list.size() == 0) {
                mMultiStateView.setViewState(1);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down restarts at page 1, so the next response replaces the list rather than
            // appending.
            pageIndex = 1;
            getData(pageIndex, false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may follow.
            if (adapter.getCount() % pageSize == 0 && adapter.getCount() > 0) {
                // Example: 40 rows with pageSize 20 asks for page 3, while 35 rows, or none, end
                // the gesture with a toast and no request.
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex, false);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }
}
