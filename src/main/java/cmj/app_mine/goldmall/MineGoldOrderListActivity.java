/*
 * Pages the member's orders from the presenter into a vertical list, inside the gold mall's layout
 * with a new title. Refresh, cancel and delete reset pageIndex to 1, and load-more raises it.
 * updateActiveList gets the page as an argument, replacing the list for page 1 and appending later
 * pages. A row's action button goes through onActionClick, which chooses cancel or delete by
 * state, and either reply reloads from page 1.
 */
package cmj.app_mine.goldmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.app_mine.presenter.GoldOrderListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The member's gold mall orders, twenty to a page. An unpaid order (state 0) can be cancelled,
 * any other one deleted; the list then loads again. A row opens the order's detail.
 */
public class MineGoldOrderListActivity extends BaseActivity implements MineGoldOrderListContract.View {

    private MineGoldOrderListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private BaseQuickAdapter<GetGoldOrderListResult, BaseViewHolder> adapter;
    /**
     * updateActiveList gets its page as an argument, which shadows this field there.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (MineGoldOrderListContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        // Reuses the gold mall's layout, which already holds the head view, refresh layout and
        // recycler view looked up below.
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setTitle("我的订单");
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                presenter.requestData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<GetGoldOrderListResult, BaseViewHolder>(R.layout.mine_layout_gold_order_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetGoldOrderListResult item) {
                ImageLoader.loadImage(mContext, item.getImage(), holder.getView(R.id.mImage), ImageLoader.ImageSource.SQUARE);
                holder.setText(R.id.mTitle, item.getTitle());
                // buytype 0 shows gold only, for example 300金币. Any other buytype shows 300金币+20元.
                holder.setText(R.id.mPrice, item.getBuytype() == 0 ? item.getGoldprice() + "金币"
                        : item.getGoldprice() + "金币+" + item.getOrderprice() + "元");
                holder.setText(R.id.mTime, item.getOrdertime());
                // State 0 labels the button cancel and every other state labels it delete.
                // onActionClick uses the same test.
                holder.setText(R.id.mAction, item.getState() == 0 ? "取消订单" : "删除订单");
                // Registers the action button with the child-click listener, so its taps reach
                // onActionClick.
                holder.addOnClickListener(R.id.mAction);
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++pageIndex), recyclerView);
        adapter.setOnItemChildClickListener(this::onActionClick);
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(this, GoldOrderDetailActivity.class)
                .putExtra("orderid", adapter.getItem(position).getOrderid())));
        // Sets up the status views over the refresh layout with the no-orders text.
        // updateActiveList switches between them for page 1.
        initStatusLayout(refreshLayout, 0, "暂无订单", null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new GoldOrderListPresenter(this);
    }

    private void onActionClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetGoldOrderListResult order = adapter.getItem(position);
        // A position without an item is ignored.
        if (order == null) return;
        if (order.getState() == 0) {
            // Cancelling also needs the member id, while deleting goes by orderid alone.
            presenter.cancelOrder(BaseApplication.getInstance().getUserIdString(), order.getOrderid());
        } else {
            presenter.delOrder(order.getOrderid());
        }
    }

    @Override
    public void updateActiveList(int pageIndex) {
        List<GetGoldOrderListResult> list = presenter.getActiveListData();
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the list, later pages are appended; a page of fewer than 20 is the last
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            adapter.setNewData(list);
            // An empty first page shows the empty state, and any items switch back to the list.
            if (count == 0) {
                showEmptyState();
            } else {
                showSuccessLayout();
            }
        } else if (count > 0) {
            adapter.addData(list);
        }
        // Example: 45 orders arrive as 20, 20 and 5, and the third page is under 20, so load-more
        // ends. With exactly 40 orders the third page is empty, appends nothing and ends it.
        if (count < 20) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void cancelItem() {
        // Reloads from page 1, so the list is replaced by the server's current orders.
        presenter.requestData(pageIndex = 1);
    }

    @Override
    public void delItem() {
        // Reloads in the same way after a delete, and the replaced list no longer holds the
        // removed order.
        presenter.requestData(pageIndex = 1);
    }
}
