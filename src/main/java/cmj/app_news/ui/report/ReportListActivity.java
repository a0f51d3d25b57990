/*
 * Lists the current user's reports a page at a time in a RecyclerView inside a pull-to-refresh
 * layout. A pull asks the presenter for page 1, and reaching the list's end asks for the next
 * page. When a page arrives the presenter calls updateView, which reads the page back, then
 * replaces or appends rows and decides whether more pages may follow. The page counter is shared
 * state between the requests and updateView, so updateView assumes the reply belongs to the page
 * last asked for.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.app_news.ui.report.presenter.ReportListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The current user's reports, newest first, with pull-to-refresh and paged loading; a row opens
 * the report's details.
 */
@RouteNode(path = "/reportlist", desc = "我的报料")
public class ReportListActivity extends BaseActivity implements ReportListContract.View {

    /**
     * Assigned only in setPresenter; every request and every data read goes through it, so it must
     * be set before the first refresh or load-more fires.
     */
    private ReportListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private ReportListAdapter adapter;
    /**
     * One-based page counter; refresh resets it to 1 and load-more raises it before requesting.
     */
    private int pageIndex = 1;

    /**
     * Keeps the presenter and at once calls bindPresenter on it, so this is the moment the
     * presenter becomes usable for this view.
     */
    @Override
    public void setPresenter(ReportListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment runs before the call, so the counter is back at 1 when updateView
                // later checks it and the reply replaces the whole list.
                presenter.requestReportList(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; the first page comes in later through setNewData.
        adapter = new ReportListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // Fires when the user scrolls to the list's end while load-more is still enabled, that is,
        // until updateView calls loadMoreEnd.
        adapter.setOnLoadMoreListener(this::loadMoreReports, recyclerView);
        adapter.setOnItemClickListener(this::onReportItemClick);
        // The empty-state text is used when showEmptyState runs after page 1 comes back with no
        // rows.
        initStatusLayout(refreshLayout, 0, "暂无报料", null);
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the presenter with this view and keeps no reference here; the presenter field is
        // only filled through setPresenter.
        new ReportListPresenter(this);
    }

    private void loadMoreReports() {
        // Pre-increment, so after page 1 the first request is for page 2, and updateView then sees
        // a counter above 1 and appends.
        presenter.requestReportList(++pageIndex);
    }

    private void onReportItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The null check skips a position that has no item, so no detail route is opened without a
        // report id.
        GetReportListResult report = adapter.getItem(position);
        if (report == null) return;
        UIRouter.getInstance().openUri(this, "zshb://news/reportdetails?reportid=" + report.getClueid(), null);
    }

    @Override
    public void updateView() {
        List<GetReportListResult> list = presenter.getReportListData();
        // A null page counts as 0 rows, so page 1 shows the empty state and load-more ends.
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the list, later pages are appended
        if (pageIndex == 1) {
            // Stops the pull spinner only for page 1, the page a pull requests.
            refreshLayout.finishRefresh();
            adapter.setNewData(list);
            if (count == 0) {
                showEmptyState();
            } else {
                showSuccessLayout();
            }
        } else if (count > 0) {
            // An empty later page adds nothing but still reaches the check below and ends
            // load-more.
            adapter.addData(list);
        }
        // A page of fewer than 10 is the last one
        if (count < 10) {
            // Example: page 3 brings 7 rows, they are appended and 7 < 10 turns load-more off; a
            // full page of 10 only completes this round, so the next scroll asks for page 4.
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
