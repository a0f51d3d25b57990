/*
 * Builds a hall screen from three independent requests: a paged list of recommended questions in
 * the main list, and a header holding a short recommended info list and a grid of hot
 * institutions. getData fires all three together. Only the question request drives the
 * MultiStateView and finishes the pull-to-refresh header; the two header requests just show or
 * hide their own sections. pageIndex is shared state: refresh and retry reset it to 1, load-more
 * derives it from the number of rows in the adapter, and the question listeners read it to choose
 * between replacing and appending. The question, answer and all-institutions buttons need a
 * logged-in user and otherwise show a login dialog.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityAllInstitu_;
import com.fenvatro.hbrb.activityNews.ActivityAnswer_;
import com.fenvatro.hbrb.activityNews.ActivityInstituDetails_;
import com.fenvatro.hbrb.activityNews.ActivityQuestion_;
import com.fenvatro.hbrb.adapter.HallAdapter;
import com.fenvatro.hbrb.adapter.HallGridAdapter;
import com.fenvatro.hbrb.adapter.HallInfoAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsList;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsQuestionlist;
import com.fenvatro.hbrb.requestbean.BeanGetinstitutionsInfolist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsListBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;
import com.fenvatro.hbrb.responbean.GetinstitutionsInfolistBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;

import java.util.ArrayList;
import java.util.List;

public class FragmentGovermentHall extends Fragment implements View.OnClickListener {
    /**
     * Cached root view, so initView and the first load run only on the first onCreateView.
     */
    View view;
    MultiStateView mMultiStateView;
    PullToRefreshLayout mPulltoRefresh;
    ListView topList;
    GridView gridView;
    LinearLayout girdLayout;
    HallAdapter adapter;
    HallGridAdapter gridAdapter;
    HallInfoAdapter infoAdapter;
    /**
     * Must match the pagesize sent in getData, because load-more divides the adapter count by it
     * to find the next page.
     */
    int pageSize = 20;
    int pageIndex = 1;
    /**
     * Accumulated question rows; after page 1 this is the response's own list, and later pages are
     * appended to it.
     */
    List<GetInstitutionsQuestionlistBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goverment_hall, container, false);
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
     * The parameter shadows the pageIndex field, and the response listeners read the field, so
     * each caller sets the field to the page it asks for before calling.
     */
    void getData(int pageIndex, boolean isLoading) {
        if (isLoading) {
            mMultiStateView.setViewState(3);
        }
        BeanGetInstitutionsQuestionlist bean = new BeanGetInstitutionsQuestionlist();
        bean.pageindex = pageIndex;
        // Sent as the literal 20, the same value as pageSize.
        bean.pagesize = 20;
        bean.ischecked = 1;
        bean.isrecommend = 1;

        App.getInstance().requestJsonData(bean, new questionListener(), new errorListener());

        BeanGetinstitutionsInfolist bean2 = new BeanGetinstitutionsInfolist();
        // The info and institution requests always ask for the same first set, whatever page of
        // questions is requested, so a load-more also reloads both header sections.
        bean2.pageindex = 1;
        bean2.pagesize = 10;
        bean2.isrecommend = 1;
        App.getInstance().requestJsonData(bean2, new infolistListener(), new infoListener());

        BeanGetInstitutionsList bean3 = new BeanGetInstitutionsList();
        // userid is set only for a logged-in user; otherwise the request goes out without it.
        if(App.getInstance().isLogin()){
            bean3.userid = App.getInstance().getUser_2().userid;
        }
        bean3.ishot = 1;
        bean3.picheight = 100;
        bean3.picwidth = 100;
        App.getInstance().requestJsonData(bean3, new institutionsListner(), new institutionsistener());


    }

    private void initView() {
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                FragmentGovermentHall.this.getData(1, true);
            }
        });
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        view.findViewById(R.id.tiwen).setOnClickListener(this);
        view.findViewById(R.id.huifu).setOnClickListener(this);
        adapter = new HallAdapter();
        ListView content_view = (ListView) view.findViewById(R.id.content_view);
        // Header layout inflated with no parent; it carries the info list, the hot-institution
        // grid and the "all" button.
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hall_head, null, false);
        topView.findViewById(R.id.toAll).setOnClickListener(this);
        topList = (ListView) topView.findViewById(R.id.topList);
        infoAdapter = new HallInfoAdapter();
        topList.setAdapter(infoAdapter);
        topList.setFocusable(true);
        topList.setFocusableInTouchMode(true);
        girdLayout = (LinearLayout) topView.findViewById(R.id.girdLayout);
        gridAdapter = new HallGridAdapter();
        gridView = (GridView) topView.findViewById(R.id.gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new click());
        // The header is added before setAdapter, which older ListView versions require.
        content_view.addHeaderView(topView);
        content_view.setAdapter(adapter);
        // The first load runs with the loading state; later onCreateView calls reuse the cached
        // view and do not load again.
        getData(pageIndex, true);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tiwen:
                // Each of the three buttons opens its screen only for a logged-in user and shows
                // the login dialog otherwise.
                if(App.getInstance().isLogin()) {
                    ActivityQuestion_.intent(getActivity()).start();
                }else {
                    DialogGoLogin.Dialog(getActivity());
                }
                break;
            case R.id.huifu:
                if(App.getInstance().isLogin()) {
                    ActivityAnswer_.intent(getActivity()).start();
                }else {
                    DialogGoLogin.Dialog(getActivity());
                }
                break;
            case R.id.toAll:
                if(App.getInstance().isLogin()) {
                    ActivityAllInstitu_.intent(getActivity()).start();
                }else{
                    DialogGoLogin.Dialog(getActivity());
                }
                break;
            default:
                break;
        }
    }

    class questionListener implements Response.Listener<BaseBean<GetInstitutionsQuestionlistBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsQuestionlistBean> bean) {
            // Page 1 replaces the list with the response's list and any other page appends to it;
            // the adapter is handed the whole accumulated list each time.
            if (pageIndex == 1) {
                list = bean.data;
            } else {
                list.addAll(bean.data);
            }
            adapter.addData(list);
            mMultiStateView.setViewState(0);
            // The same pageIndex decides which header to finish: the refresh header for page 1,
            // the load-more header for later pages.
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class infolistListener implements Response.Listener<BaseBean<GetinstitutionsInfolistBean>> {
        @Override
        public void onResponse(BaseBean<GetinstitutionsInfolistBean> bean) {
            // The info list is hidden when the response holds no rows, and the adapter still
            // receives the list.
            topList.setVisibility(bean.data.size()==0?View.GONE:View.VISIBLE);
            infoAdapter.addData(bean.data);
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
            // State 1, with its retry button, is shown only when nothing has loaded; a failed
            // refresh or load-more keeps the rows already shown.
            if (list.size() == 0) {
                mMultiStateView.setViewState(1);
            }
        }
    }

    class infoListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed info request only hides its own section and leaves the main state alone.
            topList.setVisibility(View.GONE);
        }
    }
    class institutionsListner implements Response.Listener<BaseBean<GetInstitutionsListBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsListBean> bean) {
            // The grid is hidden only when the list is present and empty; a null list leaves the
            // grid visible and is passed to the adapter as it is.
            girdLayout.setVisibility(bean.data!=null&&bean.data.size()==0? View.GONE:View.VISIBLE);
            gridAdapter.addData(bean.data);
        }
    }

    class institutionsistener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            girdLayout.setVisibility(View.GONE);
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
            // Another page is requested only when the row count is a whole number of pages: with
            // pageSize 20, 40 rows give page 40 / 20 + 1 = 3, while 35 rows mean the last page was
            // short, so a toast is shown and the load-more header ends.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex, false);
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class click implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            ActivityInstituDetails_.IntentBuilder_ intent = new ActivityInstituDetails_.IntentBuilder_(getActivity());
            // The tapped institution from the grid adapter goes to the detail screen as the "Bean"
            // extra.
            intent.get().putExtra("Bean", gridAdapter.getItem(position));
            intent.start();
        }
    }
}
