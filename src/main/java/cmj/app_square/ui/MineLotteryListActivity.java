/*
 * Lists the signed-in member's prizes in pages. Pull-to-refresh resets to page 1, scrolling to the
 * end asks the presenter for the next page, and the presenter calls updateMineLotteryList with the
 * page it loaded. The page counter is shared by those two triggers and the callback, so each
 * request number has to match the pageIndex passed back. Tapping a row opens the prize detail page
 * with that row's winner id.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.MineLotteryListAdapter;
import cmj.app_square.contract.MineLotteryListContract;
import cmj.app_square.presenter.MineLotteryListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 我的奖品：分页列出登录用户中的奖，点一项看奖品详情
 */
public class MineLotteryListActivity extends BaseActivity implements MineLotteryListContract.View {
    private MineLotteryListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private MineLotteryListAdapter adapter;
    /**
     * Page last asked for; it starts at 1, grows only through load-more, and a refresh sets it
     * back to 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_list;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineLotteryListContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                presenter.requestData(page = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page arrives through updateMineLotteryList.
        adapter = new MineLotteryListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // The page is bumped before the request, so after page 1 the next load asks for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++page), recyclerView);
        adapter.setOnItemClickListener(MineLotteryListActivity::onItemClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MineLotteryListPresenter(this);
    }

    /**
     * Static because it uses only the adapter passed in; it does nothing when the adapter has no
     * item at that position.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetMineLotteryListResult item = (GetMineLotteryListResult) adapter.getItem(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString(MineLotteryDetailActivity.EXTRA_MINE_LOTTERY_DETAIL, item.getWinnerid());
            ActivityUtils.startActivity(bundle, MineLotteryDetailActivity.class);
        }
    }

    /**
     * 第 1 页替换列表，之后的页追加；不满 20 条的页是最后一页
     */
    @Override
    public void updateMineLotteryList(int pageIndex) {
        List<GetMineLotteryListResult> data = presenter.getMineLotteryList();
        int size = data != null ? data.size() : 0;
        if (pageIndex == 1) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Example: a first page of 20 rows keeps load-more on, while a later page of 7 ends it;
        // loadMoreEnd(false) still shows the end footer.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
