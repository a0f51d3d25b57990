/*
 * Shows a paged list built from ScanHistoryAdapter and ScanHistoryPresenter. The load-more
 * callback raises pageIndex and requests that page. The presenter then calls updateView, which
 * replaces the list for page 1 or appends to it for later pages. It also ends or continues
 * load-more, depending on whether a full page came back.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ScanHistoryAdapter;
import cmj.app_mine.presenter.ScanHistoryPresenter;
import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 功能：收藏的商品
 */
public class GoodsCollectFragment extends BaseFragment implements ScanHistoryContract.View {
    private RecyclerView recyclerView;
    private ScanHistoryAdapter adapter;
    private ScanHistoryContract.Presenter presenter;
    /**
     * The page last requested, starting at 1. Nothing in this fragment ever resets it.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ScanHistoryContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(1);
        // bindToRecyclerView uses recyclerView, so initView must already have run.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(GoodsCollectFragment::onItemClick);
        // the presenter registers itself through setPresenter
        new ScanHistoryPresenter(this);
    }

    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void loadNextPage() {
        pageIndex++;
        presenter.requestScanHistoryData(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        // rootView and activity come from BaseFragment and are used here to find and lay out the
        // list.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    public void attachPresenter(ScanHistoryContract.Presenter attachPresenter) {
        presenter = attachPresenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> list = presenter.getScanHistoryData();
        // A null list counts as zero rows, so the paging checks below still work.
        int dataReturnSize = list != null ? list.size() : 0;
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            if (dataReturnSize > 0)
                adapter.addData(list);
        }
        // Fewer than 10 rows is treated as the last page. For example, 4 rows ends load-more,
        // while 10 rows marks the current load as complete so the next page can be requested.
        if (dataReturnSize < 10)
            adapter.loadMoreEnd(false);
        else
            adapter.loadMoreComplete();
    }
}
