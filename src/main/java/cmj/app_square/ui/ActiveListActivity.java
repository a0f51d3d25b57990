/*
 * Shows a paged, pull-to-refresh list of activities. The presenter fetches a page by number, and
 * the view callback updateActiveList reads the presenter's data and either replaces the list (page
 * 1) or appends to it. The page field is shared by two callers: the refresh listener resets it to
 * 1, and the load-more handler increments it before each request. Tapping a row opens its scheme
 * path through the router, or else its URL in a web view route.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.ActiveListPresenter;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.app_square.contract.ActiveListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetActiveResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/activelist", desc = "活动列表")
public class ActiveListActivity extends BaseActivity implements ActiveListContract.View {
    private ActiveListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ActiveListAdapter adapter;
    /**
     * Number of the last page requested; updateActiveList uses it to choose between replacing and
     * appending rows.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ActiveListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The instance is not kept here; the presenter field is filled only when setPresenter
        // reaches attachPresenter.
        new ActiveListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_active_list;
    }

    /**
     * No custom status layout is supplied for this screen.
     */
    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,
                (int) getResources().getDimension(R.dimen.base_dp_7),
                getResources().getColor(R.color.base_status_layout_background_color),
                true,false));
        adapter = new ActiveListAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more calls readIntentExtras, which asks for the next page.
        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes the next updateActiveList replace the list and end the
                // refresh animation.
                page = 1;
                presenter.requestData(page);
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }

    /**
     * Increments page before requesting it, so successive load-mores ask for pages 2, 3, 4 and so
     * on.
     */
    private void readIntentExtras() {
        page += 1;
        presenter.requestData(page);
    }

    /**
     * 点击条目
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetActiveResult result = (GetActiveResult) adapter.getItem(position);
        // A non-null scheme path wins; only otherwise is the URL wrapped in a WebMessage,
        // serialized to JSON under "message" and handed to the web view route.
        if(result.getSchemepath()!=null){
            UIRouter.getInstance().openUri(this, result.getSchemepath(), null);
        }else{
            Bundle bundle=new Bundle();
            bundle.putString("message",JsonService.Factory.getInstance().create()
                    .toJsonString(new WebMessage(result.getUrl(),true)));
            UIRouter.getInstance().openUri(this, "zshb://app/ZXWebViewVC",bundle);
        }
    }

    public void attachPresenter(ActiveListContract.Presenter presenter){
        this.presenter=presenter;
        this.presenter.bindPresenter();
    }

    /**
     * On page 1 the data replaces the list, even when null, and the refresh indicator is stopped;
     * on later pages only a non-empty result is appended. Fewer than 10 rows ends load-more: 7
     * rows calls loadMoreEnd, 10 rows calls loadMoreComplete. Null data counts as size 0, so it
     * also ends load-more.
     */
    @Override
    public void updateActiveList() {
        List<GetActiveResult> data = presenter.getActiveListData();
        int size=0;
        if(data!=null){
            size=data.size();
        }
        if (page == 1) {
            adapter.setNewData(data);
            refreshLayout.refreshComplete(true);
        } else {
            if(size>0){
                adapter.addData(data);
            }
        }
        if (size < 10) {
            //数据加载完毕
            adapter.loadMoreEnd(false);
        } else {
            //成功获取更多数据
            adapter.loadMoreComplete();
        }
    }
}
