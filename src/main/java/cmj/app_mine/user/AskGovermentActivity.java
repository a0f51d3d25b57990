/*
 * Shows the user's own questions in a paged, pull-to-refresh list and opens a question's detail
 * page when a row is tapped. Pulling to refresh resets pageIndex to 1, and scrolling to the end
 * raises it by one. Both paths call requestAskGovermentData. The presenter then calls updateView,
 * which either replaces or appends the adapter data, depending on pageIndex and on how many rows
 * came back.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AskGovermentAdapter;
import cmj.app_mine.presenter.AskGovermentPresenter;
import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 功能：我的问政
 */
@RouteNode(path = "/askgoverment", desc = "问政")
public class AskGovermentActivity extends BaseActivity implements AskGovermentContract.View {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private AskGovermentAdapter adapter;
    private AskGovermentContract.Presenter presenter;
    /**
     * The page currently being requested, starting at 1. Refresh sets it back to 1, and the
     * load-more handler raises it before each request.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AskGovermentContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindToRecyclerView uses recyclerView, so initView must already have run before this
        // method.
        adapter = new AskGovermentAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);
        adapter.setOnItemClickListener(this::openQuestionDetail);
        // the presenter registers itself through setPresenter
        new AskGovermentPresenter(this);
    }

    /**
     * Despite its name, this is the load-more handler. It raises the page index first, so the
     * request asks for the next page.
     */
    private void readIntentExtras() {
        pageIndex++;
        presenter.requestAskGovermentData(pageIndex);
    }

    private void openQuestionDetail(BaseQuickAdapter adapter, View view, int position) {
        // Builds a router URI that carries the qid of the tapped row as pid. It reads the
        // activity's adapter field, not the adapter passed into the callback.
        String url = "zshb://government/govern_question_detial?pid=" + this.adapter.getData().get(position).getQid();
        UIRouter.getInstance().openUri(this, url, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ask_goverment;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Assigns 1 to pageIndex before the call, so updateView treats the response as a
                // fresh first page.
                presenter.requestAskGovermentData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    public void attachPresenter(AskGovermentContract.Presenter attachPresenter) {
        presenter = attachPresenter;
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetGovernInsQuestionResult> list = presenter.getAskGovermentData();
        // A null list is counted as zero rows, so the paging checks below still work.
        int dataReturnSize = list != null ? list.size() : 0;
        adapter.loadMoreComplete();
        // Ten rows is taken as a full page, and fewer means there is nothing more to load. For
        // example, a page with 7 rows ends load-more.
        if (dataReturnSize < 10)
            adapter.loadMoreEnd(false);
        // Page 1 replaces all data and ends the refresh animation. It also turns off load-more
        // when the rows do not fill the screen.
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // A later page that returns nothing appends nothing. loadMoreEnd above has already
            // stopped further loading.
            if (dataReturnSize > 0)
                adapter.addData(list);
        }
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
