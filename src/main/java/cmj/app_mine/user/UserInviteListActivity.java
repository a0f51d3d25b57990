/*
 * Shows the member's invitations as a paged list with pull-to-refresh and load-more. initView
 * builds the views and listeners, and initData creates the presenter. Both listeners ask the
 * presenter for a page: page 1 on refresh and the next page on load-more. updateView reads the
 * presenter's data and replaces or appends rows according to pageIndex.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserInviteListAdapter;
import cmj.app_mine.presenter.UserInviteListPresenter;
import cmj.app_mine.contract.UserInviteListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserInviteListActivity extends BaseActivity implements UserInviteListContract.View {

    private RefreshLayout refreshLayout;
    private UserInviteListAdapter adapter;
    private UserInviteListContract.Presenter presenter;

    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserInviteListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserInviteListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain mTopHeadView, mRefreshLayout and mRecyclerView, which initView
        // looks up.
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initView() {
        TopHeadView topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        topHeadView.setTitle("我的邀请");
        refreshLayout = (RefreshLayout) findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                // Refresh resets to page 1, so updateView replaces the rows instead of appending
                // them.
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, R.drawable.base_divider_line));
        adapter = new UserInviteListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::readIntentExtras, recyclerView);
    }

    private void readIntentExtras() {
        // Load-more handler: it pre-increments, so after page 1 it requests page 2 and leaves
        // pageIndex at 2.
        presenter.requestData(++pageIndex);
    }

    @Override
    public void updateView() {
        List<GetUserInviteData> data = presenter.getData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // Load-more always ends first. A short page of under 10 rows, such as 3 rows on page 2,
        // then also marks the end, so no further page is requested.
        adapter.loadMoreComplete();
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            // After page 1 is set, load-more is turned off when the rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // An empty later page leaves the list unchanged.
            if (size > 0) {
                adapter.addData(data);
            }
        }
    }

    public void attachPresenter(UserInviteListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int flag) {
        return null;
    }
}
