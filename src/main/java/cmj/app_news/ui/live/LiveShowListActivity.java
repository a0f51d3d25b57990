/*
 * Lists live shows in a two-column grid with pull-to-refresh and paging. Refreshing requests page
 * 1 and scrolling to the end requests the next page, both through the presenter. The presenter
 * answers through updateAdapter, which replaces the data for page 1 and appends it for later
 * pages. Tapping a show either opens its external link in the web view route or opens the LiveShow
 * details route with its id.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveShowListAdapter;
import cmj.app_news.ui.live.contract.LiveShowListContract;
import cmj.app_news.ui.live.presenter.LiveShowListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveShowListActivity extends BaseActivity implements LiveShowListContract.View {

    private RefreshLayout refreshLayout;
    private LiveShowListAdapter adapter;
    /**
     * This is the 1-based page last requested. A refresh resets it to 1 and each load-more adds
     * one.
     */
    private int pageIndex = 1;
    private LiveShowListContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveShowListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The click listener uses the adapter built in initView, so this depends on initView
        // having run first.
        new LiveShowListPresenter(this);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data list.
        GetLiveListResult item = this.adapter.getData().get(position);

        // Shows with isoutlink 1 open their outlink in the web view route. All others open the
        // details route, whose liveid query parameter the details injector reads.
        if (item.getIsoutlink() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(new WebMessage(item.getOutlink(), true)));
            UIRouter.getInstance().openUri(this, "zshb://app/ZXWebViewVC", bundle);
            return;
        }

        UIRouter.getInstance().openUri(this, "zshb://news/LiveShow?liveid=" + item.getLiveid(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_live_show_list;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The page is reset before the request, so later load-mores continue from page 2.
                presenter.requestData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LiveShowListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // readIntentExtras is the load-more handler and requests the next page.
        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);

    }

    private void readIntentExtras() {
        presenter.requestData(++pageIndex);
    }

    @Override
    public void updateAdapter(int pageIndex) {
        List<GetLiveListResult> data = presenter.getData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }

        adapter.loadMoreComplete();
        // A result with fewer than 10 items ends load-more. For example, a page of 7 shows the end
        // of the list.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        // The pageIndex argument, not the field, decides between replacing and appending. A later
        // page is appended only when it is non-empty.
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // Turns off load-more when the first page does not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(data);
        }
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }

    public void attachPresenter(LiveShowListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
