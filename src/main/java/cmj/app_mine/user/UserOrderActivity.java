/*
 * Lists the member's orders with pull-to-refresh and load-more paging. Both paths go through
 * requestOrders with a page number: page 1 replaces the list and picks the empty or loaded layout,
 * later pages append. A page shorter than PAGE_SIZE ends load-more. pageIndex always holds the
 * page the next load-more counts from.
 */
package cmj.app_mine.user;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The member's orders in the local shop, newest first, twenty to a page: what was bought and when.
 */
@RouteNode(path = "/order", desc = "我的订单")
public class UserOrderActivity extends BaseActivity {

    /**
     * Both the page size sent to the server and the test for the last page: any answer with fewer
     * rows ends load-more.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout refreshLayout;
    private BaseQuickAdapter<Object, BaseViewHolder> adapter;
    private ReqCommonOne request;
    /**
     * Reset to 1 by refresh, raised before each load-more request, and lowered again when that
     * request fails.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        // Uses the layout named for the gold mall, which has the title bar, refresh layout and
        // list this screen needs; only the title is set here.
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setTitle("我的订单");
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Assigns 1 and passes it in one step, so a later load-more counts on from the
                // first page.
                requestOrders(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The orders come as plain JSON objects
        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.mine_layout_order_item) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                // Each item is a fastjson JSONObject; the row reads its "title" and its
                // "ordertime", which DateUtils.formatTime formats.
                JSONObject order = (JSONObject) item;
                holder.setText(R.id.mTitle, order.getString("title"));
                holder.setText(R.id.mTime, DateUtils.formatTime(order.getString("ordertime")));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The increment happens before the call: after page 1, the first load-more asks for page 2
        // and leaves pageIndex at 2.
        adapter.setOnLoadMoreListener(() -> requestOrders(++pageIndex), recyclerView);
        initStatusLayout(refreshLayout, 0, "暂无订单", null);
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestOrders(1);
    }

    private void requestOrders(int page) {
        // Built once: the user id and page size stay fixed for the screen, and only the page index
        // changes between calls.
        if (request == null) {
            request = new ReqCommonOne();
            request.setUserid(BaseApplication.getInstance().getUserIdString());
            request.setPagesize(PAGE_SIZE);
        }
        request.setPageindex(page);
        ApiClient.getApiClientInstance().getOrderList(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                // Tests the page this call asked for, not the field, which load-more may have
                // moved on in the meantime.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    adapter.setNewData(data);
                    if (data.isEmpty()) showEmptyState(); else showSuccessLayout();
                } else {
                    adapter.addData(data);
                }
                // With 20 rows another page may follow, so load-more stays open; 19 or fewer mark
                // the end, e.g. a 7-row page 1 ends it at once.
                if (data.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<Object> result) {
                // No orders, or no answer: the first page shows the empty layout
                if (!result.isSuccessRequest() && page == 1) {
                    refreshLayout.finishRefresh();
                    showEmptyState();
                } else if (!result.isSuccessRequest()) {
                    // Steps back so pageIndex again names the last page that loaded, e.g. a failed
                    // page 3 leaves it at 2.
                    pageIndex = page - 1;
                    adapter.loadMoreEnd(false);
                }
            }
        }));
    }
}
