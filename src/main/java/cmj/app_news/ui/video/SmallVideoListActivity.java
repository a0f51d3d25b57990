/*
 * Shows short videos in a two-column grid with pull-to-refresh and paged loading, and opens the
 * detail screen for a tapped item. pageIndex is reset to 1 on refresh and goes up by one on
 * load-more. The presenter fetches that page and calls updateAdapter, which replaces or appends
 * the adapter data.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SmallVideoListAdapter;
import cmj.app_news.ui.video.presenter.SmallVideoListPresenter;
import cmj.app_news.ui.video.contract.SmallVideoListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SmallVideoListActivity extends BaseActivity implements SmallVideoListContract.View {

    private SmallVideoListContract.Presenter presenter;
    private SmallVideoListAdapter adapter;
    private RefreshLayout refreshLayout;
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SmallVideoListContract.Presenter) presenter);
    }

    /**
     * Relies on initView having run first, because the adapter configured here is created there.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        new SmallVideoListPresenter(this);

        adapter.setOnItemClickListener(this::onVideoItemClick);
    }

    private void onVideoItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Reads the tapped item from the adapter's current data and puts its vid into the route
        // URI.
        GetVideoListDataResult video = adapter.getData().get(position);

        UIRouter.getInstance().openUri(this, "zshb://news/SmallVideoDetails?vid="+video.getVid(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_small_video_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                presenter.requestSmallVideoData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new SmallVideoListAdapter();

        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);
    }

    /**
     * Load-more callback that requests the next page, for example page 3 after pages 1 and 2.
     */
    private void readIntentExtras() {
        presenter.requestSmallVideoData(++pageIndex);
    }

    @Override
    public void updateAdapter(int pageIndex) {
        List<GetVideoListDataResult> list = presenter.getSamllVideoData();
        int count = list != null ? list.size(): 0;
        adapter.loadMoreComplete();
        if (count < 10) {
            adapter.loadMoreEnd(false);
        }

        if (pageIndex == 1) {
            refreshLayout.refreshComplete();
            refreshLayout.setLoadMoreEnabled(true);
            adapter.setNewData(list);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (count > 0) {
            adapter.addData(list);
        }
    }

    public void attachPresenter(SmallVideoListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }
}
