/*
 * Paged question list driven by InsQuestionListPresenter. The activity owns the page counter:
 * refresh resets it to 1, and load-more raises it before asking. updateActiveList uses its current
 * value to decide between replacing and appending. A failed or empty first page swaps in an empty
 * view instead.
 */
package cmj.app_government.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.QuestionListAdapter;
import cmj.app_government.mvp.contract.InsQuestionListContract;
import cmj.app_government.mvp.presenter.InsQuestionListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 问政列表：已审核的问政，分页；点一条看详情，右上角去提问。
 * 带 agid 时只列这个机构的问政，不带时（0）列全部。
 */
@RouteNode(path = "/govern_ask", desc = "问政")
public class GovernQuestionListActivity extends BaseActivity implements InsQuestionListContract.View {
    private InsQuestionListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private QuestionListAdapter adapter;
    /**
     * Current page, starting at 1 and shared by refresh, load-more and updateActiveList. A reply
     * is therefore read as belonging to whichever page was asked for last.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_list;
    }

    @Override
    public void setPresenter(InsQuestionListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = findViewById(R.id.g_question_top);
        topHeadView.setRightTitle("我要问政");
        // The top bar's right action is wired through its share listener and opens the ask page by
        // URI.
        topHeadView.setTopShareListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/askgoverment", null));
        refreshLayout = findViewById(R.id.g_question_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment inside the call resets page before requesting, so
                // updateActiveList will replace rather than append.
                presenter.requestData(page = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.g_question_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new QuestionListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // ++page increments first, so after page 1 the next request is for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++page), recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The institution id is read from the saved state bundle under agid. On a first launch the
        // bundle is null, so 0 is passed.
        new InsQuestionListPresenter(this, savedInstanceState != null ? savedInstanceState.getInt("agid") : 0);
    }

    private void onItemClick(BaseQuickAdapter a, View view, int position) {
        GetGovernInsQuestionResult item = adapter.getItem(position);
        if (item != null) {
            // The question's qid goes in as the pid query parameter, the same name as the detail
            // screen's injected field.
            UIRouter.getInstance().openUri(this, "zshb://government/govern_question_detial?pid=" + item.getQid(), null);
        }
    }

    /**
     * 第 1 页替换，之后的页追加；只留已审核的，所以不满一页也不一定是最后一页，空页才是
     */
    @Override
    public void updateActiveList() {
        List<GetGovernInsQuestionResult> data = presenter.getActiveListData();
        int size = data != null ? data.size() : 0;
        // Example: after a refresh, page is 1 and 15 rows replace the list. A load-more then sets
        // page to 2, and 15 more are appended, 30 in all.
        if (page == 1) {
            refreshLayout.finishRefresh();
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // loadMoreEnd(false) keeps the end-of-list footer visible. An empty page 1 also lands
        // here, after setNewData.
        if (size == 0) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getEmptyData() {
        // Rows are cleared first, so the empty view, which shows only when there is no data,
        // becomes visible.
        refreshLayout.finishRefresh();
        adapter.setNewData(null);
        // Inflated with no parent, so each failure builds a fresh view.
        TextView empty = (TextView) getLayoutInflater().inflate(R.layout.govern_layout_empty, null);
        empty.setText("暂无问政");
        adapter.setEmptyView(empty);
    }
}
