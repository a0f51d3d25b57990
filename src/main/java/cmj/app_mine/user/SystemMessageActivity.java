/*
 * Lists system messages page by page. Paging is driven by pageIndex: a pull to refresh resets it
 * to 1, a load-more raises it by one, and each time the presenter is asked for that page.
 * updateView reads the presenter's latest page and uses pageIndex to decide whether to replace the
 * list or append to it. initData stores the server's current time before the presenter is even
 * created, so an empty or failed load still moves the read mark.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.PushHistoryContract;
import cmj.app_mine.presenter.PushHistoryPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The system messages pushed to the app, newest first, twenty to a page; a message with a link
 * opens it. Opening the screen marks the messages read: the time is kept under
 * "SystemMessageActivity", which the member page sends when it counts new ones.
 */
@RouteNode(path = "/systemmessage", desc = "系统消息")
public class SystemMessageActivity extends BaseActivity implements PushHistoryContract.View {

    private PushHistoryContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private BaseQuickAdapter<GetPushListResult, BaseViewHolder> adapter;
    /**
     * The page last asked for. It starts at 1, is set back to 1 on refresh, and is raised on
     * load-more.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (PushHistoryContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        // This is the gold mall layout. initView relies only on the header, refresh layout and
        // recycler view ids inside it.
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        ((TopHeadView) findViewById(R.id.mTopHeadView)).setTitle("系统消息");
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment evaluates to 1, so resetting the index and asking for the first
                // page are one step.
                presenter.requestPushHistoryData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<GetPushListResult, BaseViewHolder>(R.layout.mine_layout_system_message_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetPushListResult item) {
                holder.setText(R.id.mTitle, item.getTitle());
                holder.setText(R.id.mContent, item.getNotes());
                holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The pre-increment raises the index before the call, so the first load-more asks for page
        // 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestPushHistoryData(++pageIndex), recyclerView);
        adapter.setOnItemClickListener(this::onMessageClick);
        initStatusLayout(refreshLayout, 0, "暂无消息", null);
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The stored time is the server's now time formatted as yyyy-MM-dd HH:mm:ss text, not the
        // device clock.
        PreferenceUtil.getInstance().putString("SystemMessageActivity",
                DateUtils.format(NetworkUtils.getInstance().getServerTimeInfo().getNowtime(), "yyyy-MM-dd HH:mm:ss"));
        new PushHistoryPresenter(this);
    }

    private void onMessageClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetPushListResult message = adapter.getItem(position);
        // A null item, or a message whose url is null or empty, does nothing when tapped.
        if (message == null || TextUtils.isEmpty(message.getUrl())) return;
        Bundle bundle = new Bundle();
        // The url travels as the JSON text of a WebMessage under the bundle key "message", which
        // the routed web page reads.
        bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(message.getUrl(), true)));
        UIRouter.getInstance().openUri(this, "zshb://app/ZXWebViewVC", bundle);
    }

    @Override
    public void updateView() {
        List<GetPushListResult> list = presenter.getPushHistoryData();
        // A null list counts as 0, so it ends paging the same way an empty page does.
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the list, later pages are appended; a page of fewer than 20 is the last
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            adapter.setNewData(list);
            // Posted: the callback shows the content layout after this returns
            if (count == 0) {
                // This covers an empty first page only. An empty later page leaves the rows
                // already shown.
                refreshLayout.post(this::showEmptyState);
            }
        } else if (count > 0) {
            adapter.addData(list);
        }
        // For example, a page of 20 rows keeps load-more on, while 7 rows ends it. A full last
        // page is followed by one more request whose empty answer ends it.
        if (count < 20) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
