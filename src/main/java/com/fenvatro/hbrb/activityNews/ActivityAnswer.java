/*
 * Shows the current user's question list in a paged list with a fixed footer, reloading page 1
 * each time the screen resumes. The multi-state view switches between content, state 2 when no
 * rows exist or the user is signed out, and state 1 when a load fails with nothing shown.
 * refreshListener sets the pageIndex field before each pull request, and both listeners read that
 * field to end the refresh or load-more gesture that started the request.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.AnswerAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsQuestionlist;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsQuestionlistBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MultiStateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_answer)
public class ActivityAnswer extends Activity {

    @ViewById
    TextView title, other;
    @ViewById
    ListView instituList;
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    MultiStateView mMultiStateView;

    AnswerAdapter adapter;
    /**
     * Divisor for the load-more arithmetic. It must equal the pagesize that getData sends, which
     * is 20.
     */
    int pageSize = 20;
    /**
     * Read by both listeners to tell a first page from a load-more page.
     */
    int pageIndex = 1;

    @AfterViews
    void init() {
        refresh_view.requestLayout();
        refresh_view.setOnRefreshListener(new refreshListener());

        title.setText("回复进度");
        other.setBackgroundResource(R.drawable.btn_write);
        other.setVisibility(View.VISIBLE);

        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(1, true);
            }
        });

        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers. It is inflated without a parent because the list attaches it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_last, null, false);
        instituList.addFooterView(view);
        adapter = new AnswerAdapter();
        instituList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking login here keeps getData, which reads getUser_2().userid, from running for
        // signed-out users. Loading in onResume fetches page 1 again every time the screen comes
        // back to the front.
        if (App.getInstance().isLogin()) {
            getData(1, true);
        } else {
            mMultiStateView.setViewState(2);
        }
    }

    void getData(int pageIndex, boolean isFirst) {
        // Only the first load and retry switch to state 3. Pull gestures pass false, so the rows
        // already shown stay visible while the request runs.
        if (isFirst) {
            mMultiStateView.setViewState(3);
        }
        BeanGetInstitutionsQuestionlist bean = new BeanGetInstitutionsQuestionlist();
        bean.userid = App.getInstance().getUser_2().userid;
        bean.pageindex = pageIndex;
        // Must match the pageSize field, or onLoadMore would misjudge whether the last page was
        // full.
        bean.pagesize = 20;
        App.getInstance().requestJsonData(bean, new questionListener(), new errorListener());
    }

    class questionListener implements Response.Listener<BaseBean<GetInstitutionsQuestionlistBean>> {

        @Override
        public void onResponse(BaseBean<GetInstitutionsQuestionlistBean> response) {
            // An empty load-more page keeps the rows already loaded.
            if (pageIndex == 1 || response.data.size() > 0) {
                adapter.addData(response.data);
            }
            // Success passes 0 to the finish call, and errorListener passes 1.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(0);
            } else {
                refresh_view.loadmoreFinish(0);
            }
            // State 2 is shown only when the list holds no rows at all, so an empty load-more keeps
            // the rows already loaded visible.
            mMultiStateView.setViewState(adapter.getCount() == 0 ? 2 : 0);
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            // If rows are already loaded, a failed page leaves them in place. State 1 and its
            // retry button appear only when the list is empty.
            if (adapter.getCount() == 0) {
                mMultiStateView.setViewState(1);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The field is reset first so that questionListener treats the reply as page 1.
            pageIndex = 1;
            getData(pageIndex, false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A count that is a multiple of pageSize means every page was full. For example, 40
            // rows request page 3, while 47 rows mean the last page was short and loading stops.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex, false);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // The load-more gesture is ended with the success code even though nothing is
                // requested.
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void other() {
    }

}
