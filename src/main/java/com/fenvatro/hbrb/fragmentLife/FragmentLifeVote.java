/*
 * Loads and pages the vote list: afterViews wires the views, adapter and refresh listener, and
 * reads the cached list. onStart and pull-down request page 1, and pull-up requests the next page
 * only while the adapter holds whole pages. Requests go through App.requestJsonData with picwidth
 * and picheight set to 0. voteListener or errorListener then ends the refresh or load-more
 * indicator that matches pageIndex. A non-empty page hides the empty view, and an empty first page
 * shows it while leaving the list layout visible.
 */
package com.fenvatro.hbrb.fragmentLife;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.LifeVoteSurveyAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetVoteList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetVoteListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(value = R.layout.fragment_life_vote)
public class FragmentLifeVote extends Fragment {

    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    PullableListView content_view;
    @ViewById
    ImageView viewempty;
    @ViewById
    TextView tv_lifeempty;
    LifeVoteSurveyAdapter adapter;

    /**
     * Rows per request; onLoadMore divides the adapter's row count by it to find the next page.
     */
    int pageSize = 20;
    /**
     * One-based page of the latest request; it is read when a response arrives to choose between
     * the refresh and load-more handling.
     */
    int pageIndex = 1;
    /**
     * Rows accumulated across pages and cached under GetData.GetVoteList after every non-empty
     * page.
     */
    List<GetVoteListBean> listAdd = new ArrayList<>();

    @AfterViews
    void afterViews() {
        //默认隐藏空视图
        tv_lifeempty.setVisibility(View.GONE);
        viewempty.setVisibility(View.GONE);
        // The list layout starts visible and the empty view hidden until a response says
        // otherwise.
        refresh_view.setVisibility(View.VISIBLE);
        refresh_view.requestLayout();
        refresh_view.setOnRefreshListener(new refreshListener());
        adapter = new LifeVoteSurveyAdapter();
        content_view.setAdapter(adapter);
        //加载本地缓存数据
        listAdd = (ArrayList<GetVoteListBean>) CDUtil.readObject(GetData.GetVoteList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart reloads from page 1, replacing the accumulated rows.
        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(int pageIndex) {
        BeanGetVoteList request = new BeanGetVoteList();
        // The page number comes from the field, which onStart, onRefresh and onLoadMore set before
        // calling.
        request.pageIndex = this.pageIndex;
        request.pageSize = pageSize;
        request.picwidth = 0;
        request.picheight = 0;
        App.getInstance().requestJsonData(request, new voteListener(), new errorListener());
    }

    class voteListener implements Response.Listener<BaseBean<GetVoteListBean>> {
        @Override
        public void onResponse(BaseBean<GetVoteListBean> response) {
            if (response.verification) {

                if (response.data.size() != 0) {
                    // A non-empty page hides the empty view again, so it does not stay up after an
                    // earlier empty refresh.
                    viewempty.setVisibility(View.GONE);
                    tv_lifeempty.setVisibility(View.GONE);
                    // Page 1 replaces the accumulated rows and later pages are appended.
                    if (pageIndex == 1) {
                        listAdd = response.data;
                    } else {
                        listAdd.addAll(response.data);
                    }
                    //保存缓存
                    CDUtil.saveObject(listAdd, GetData.GetVoteList);
                    // The adapter receives the full accumulated list each time, not only the new
                    // page.
                    adapter.addData(listAdd);
                    if (listAdd != null && listAdd.size() == 0 && pageIndex == 1) {
                        ToastUtil.showToast("暂无数据！");
                    }
                    // Success ends the indicator with 0; the failure paths below pass 1.
                    if (pageIndex == 1) {
                        refresh_view.refreshFinish(0);
                    } else {
                        refresh_view.loadmoreFinish(0);
                    }
                } else if (pageIndex == 1) {
                    // An empty refresh shows the empty view and finishes the refresh indicator.
                    viewempty.setVisibility(View.VISIBLE);
                    tv_lifeempty.setVisibility(View.VISIBLE);
                    // Unlike the survey fragment, refresh_view is not hidden here; only the empty
                    // image and text are made visible.
                    refresh_view.requestLayout();
                    refresh_view.refreshFinish(0);
                } else {
                    // An empty later page ends load-more and leaves the list as it was.
                    refresh_view.loadmoreFinish(0);
                }
            } else {
                // An unverified response changes no data and ends the matching indicator with 1.
                if (pageIndex == 1) {
                    refresh_view.refreshFinish(1);
                } else {
                    refresh_view.loadmoreFinish(1);
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error is handled like an unverified response.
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
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The next page is requested only when the row count is a whole multiple of pageSize.
            // For example, 20 rows gives page 20/20+1 = 2, while 27 rows means the last page was
            // short, so a toast reports that everything is loaded.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // Reaching the end is reported with 0, so the indicator closes as if the load
                // succeeded.
                refresh_view.loadmoreFinish(0);
            }
        }
    }
}
