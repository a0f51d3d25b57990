/*
 * Shows a paged list of surveys inside a pull-to-refresh layout, with an empty-state image and
 * text for when the first page comes back empty. afterViews wires the views, adapter and refresh
 * listener, and reads the cached list. onStart and pull-down load page 1, while pull-up asks for
 * the next page only when the adapter holds a whole number of pages. Each request goes through
 * App.requestJsonData, and voteListener or errorListener then ends the matching refresh or
 * load-more indicator. The shared field pageIndex decides whether an arriving response is handled
 * as a refresh or a load-more.
 */
package com.fenvatro.hbrb.fragmentLife;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.LifeVoteSurveyAdapter2;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetSurveyList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetSurveyListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(value = R.layout.fragment_life_vote)
public class FragmentLifeSurvey extends Fragment {

    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    PullableListView content_view;
    @ViewById
    ImageView viewempty;
    @ViewById
    TextView tv_lifeempty;
    LifeVoteSurveyAdapter2 adapter;

    /**
     * Rows per request; onLoadMore also uses it to work out the next page from the adapter's row
     * count.
     */
    int pageSize = 20;
    /**
     * One-based page of the latest request; the listeners read it when the response arrives, not
     * when the request was sent.
     */
    int pageIndex = 1;
    /**
     * Rows accumulated across pages, replaced by page 1 and extended by later pages, then written
     * to the cache under GetData.GetSurveylist.
     */
    List<GetSurveyListBean> listAdd = new ArrayList<>();

    @AfterViews
    void afterViews() {
        // The empty-state image and text are set here but stay hidden until an empty first page
        // arrives.
        viewempty.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.life_book));
        tv_lifeempty.setText("\u73b0\u5728\u8fd8\u6ca1\u6709\u53d1\u5e03\u8c03\u67e5\u5462~~~");

        //默认隐藏空视图
        tv_lifeempty.setVisibility(View.GONE);
        viewempty.setVisibility(View.GONE);

        // The list layout starts visible, and afterViews is the only place in this class that
        // makes it visible.
        refresh_view.setVisibility(View.VISIBLE);
        refresh_view.requestLayout();

        refresh_view.setOnRefreshListener(new refreshListener());
        adapter = new LifeVoteSurveyAdapter2();
        content_view.setAdapter(adapter);
        //加载本地缓存数据
        listAdd = (ArrayList<GetSurveyListBean>) CDUtil.readObject(GetData.GetSurveylist);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so returning to the fragment reloads from page 1, which replaces
        // the list.
        pageIndex = 1;
        getData(pageIndex);
    }

    private void getData(int pageIndex) {
        BeanGetSurveyList request = new BeanGetSurveyList();
        // The page number is taken from the field, not the parameter; every caller sets the field
        // just before calling.
        request.pageIndex = this.pageIndex;
        request.pageSize = pageSize;
        App.getInstance().requestJsonData(request, new voteListener(), new errorListener());
    }

    class voteListener implements Response.Listener<BaseBean<GetSurveyListBean>> {
        @Override
        public void onResponse(BaseBean<GetSurveyListBean> response) {
            if (response.verification) {
                //无数据时显示空视图
                if (response.data.size() != 0) {
                    // Page 1 replaces the accumulated list and later pages are appended to it.
                    if (pageIndex == 1) {
                        listAdd = response.data;
                    } else {
                        listAdd.addAll(response.data);
                    }
                    //保存缓存
                    CDUtil.saveObject(listAdd, GetData.GetSurveylist);
                    // The adapter is given the whole accumulated list, not just the page that
                    // arrived.
                    adapter.addData(listAdd);
                    if (listAdd != null && listAdd.size() == 0 && pageIndex == 1) {
                        ToastUtil.showToast("暂无数据！");
                    }

                    // A verified response ends the active indicator with 0; unverified responses
                    // and network errors use 1.
                    if (pageIndex == 1) {
                        refresh_view.refreshFinish(0);
                    } else {
                        refresh_view.loadmoreFinish(0);
                    }
                } else if (pageIndex == 1) {
                    // An empty first page hides the list and shows the empty view.
                    viewempty.setVisibility(View.VISIBLE);
                    tv_lifeempty.setVisibility(View.VISIBLE);
                    // For an empty first page the list layout is hidden as well as the empty view
                    // being shown.
                    refresh_view.setVisibility(View.GONE);
                    refresh_view.requestLayout();
                    refresh_view.refreshFinish(0);
                } else {
                    // An empty later page only ends the load-more indicator and leaves the list
                    // unchanged.
                    refresh_view.loadmoreFinish(0);
                }
            } else {
                // An unverified response leaves the list unchanged and ends whichever indicator
                // matches pageIndex with 1.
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
            // A network error ends the indicator the same way as an unverified response.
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
            // The next page is requested only when the row count is a multiple of pageSize. For
            // example, 40 rows gives page 40/20+1 = 3, while 35 rows means the last page was
            // short, so loading stops with a toast. With 0 rows the check passes and page 1 is
            // requested.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // Running out of rows ends the indicator with 0, the same value used for success.
                refresh_view.loadmoreFinish(0);
            }
        }
    }
}
