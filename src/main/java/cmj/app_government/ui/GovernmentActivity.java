/*
 * Home screen of the government component. One RecyclerView shows the hot institutions inside a
 * header view and the infos as rows beneath it. A HomeInfoPresenter fills both; initData creates
 * it, and it reaches the activity through setPresenter. Every reload goes through bindPresenter:
 * the first load, pull-to-refresh and the reload after subscribing. The presenter's callbacks then
 * replace the lists wholesale.
 */
package cmj.app_government.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.adapter.InsListAdapter;
import cmj.app_government.bus.BusEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.HomeInfoListContract;
import cmj.app_government.mvp.presenter.HomeInfoPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;


import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 政务首页：上面是热门机构（可订阅），下面是推荐资讯，登录后接着是订阅机构的资讯。
 */
@RouteNode(path = "/governmentA", desc = "政务")
public class GovernmentActivity extends BaseActivity implements HomeInfoListContract.View {
    private HomeInfoListContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private InsListAdapter headAdapter;
    private HomeInfoListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_government;
    }

    @Override
    public void setPresenter(HomeInfoListContract.Presenter presenter) {
        this.presenter = presenter;
        // initData discards the result of new HomeInfoPresenter, so the presenter reaches this
        // activity only through this call. Binding here starts the first load.
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.g_home_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh reruns the whole bind, reloading both the hot institutions and
                // the infos.
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.g_home_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Inflated with the list as parent but not attached, so its layout params fit the
        // RecyclerView. The adapter adds it as a header below.
        View header = getLayoutInflater().inflate(R.layout.govern_layout_home_head, recyclerView, false);
        header.findViewById(R.id.g_home_all_ins).setOnClickListener(v -> openAllInstitutions());
        RecyclerView headList = header.findViewById(R.id.g_home_head_list);
        headList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        headAdapter = new InsListAdapter(null);
        headAdapter.bindToRecyclerView(headList);
        // A row tap opens the institution by ayid. The order button is handled separately as a
        // child click.
        headAdapter.setOnItemClickListener((a, view, position) -> openInstitution(headAdapter.getItem(position).getAyid()));
        headAdapter.setOnItemChildClickListener(this::onHeadChildClick);
        adapter = new HomeInfoListAdapter(null);
        // The header is added before binding. Click positions arrive already shifted past it, so
        // getItem(position) indexes the data directly.
        adapter.addHeaderView(header);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this::onInfoClick);
        adapter.setOnItemChildClickListener(this::onInfoChildClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new HomeInfoPresenter(this);
    }

    private void openAllInstitutions() {
        Intent intent = new Intent(this, AllInstitutionListActivity.class);
        // The class index goes in ALL_INS_CLASS, and this entry always passes 0.
        intent.putExtra("ALL_INS_CLASS", 0);
        startActivity(intent);
    }

    private void openInstitution(int id) {
        Intent intent = new Intent(this, InstitutionDetailsActivity.class);
        // The institution id travels under INS_DETAIL_ID, whether it comes from the hot list or
        // from an info row.
        intent.putExtra("INS_DETAIL_ID", id);
        startActivity(intent);
    }

    private void onHeadChildClick(BaseQuickAdapter a, View view, int position) {
        GetGovernInsResult item = headAdapter.getItem(position);
        // Only the order button acts, and a null item from a stale position is ignored. The
        // presenter answers with refreshRecycler or gotoLogin.
        if (item != null && view.getId() == R.id.g_ins_order) {
            presenter.postOrderData(item.getAyid());
        }
    }

    private void onInfoClick(BaseQuickAdapter a, View view, int position) {
        GetGovernInsInfoListResult item = adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, GovernInfoDetailActivity.class);
            intent.putExtra("GOVERN_INFO_DETAIL", item.getInfoid());
            startActivity(intent);
        }
    }

    private void onInfoChildClick(BaseQuickAdapter a, View view, int position) {
        GetGovernInsInfoListResult item = adapter.getItem(position);
        // Both the icon and the name open the institution by agencyid. Taps on the already and add
        // buttons are registered in the adapter but do nothing here.
        if (item != null && (view.getId() == R.id.g_i_info_one_icon || view.getId() == R.id.g_i_info_one_name)) {
            openInstitution(item.getAgencyid());
        }
    }

    @Override
    public void updateActiveList() {
        refreshLayout.finishRefresh();
        // setNewData replaces the whole list, so this method and updateUserOrderList each show
        // only the presenter's latest list, and whichever arrives later wins.
        adapter.setNewData(presenter.getActiveListData());
    }

    @Override
    public void getEmptyData() {
        // finishRefresh(false) ends the spinner as failed and leaves the rows already shown.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void updateHeadList() {
        headAdapter.setNewData(presenter.getHeadListData());
    }

    @Override
    public void getHeadEmptyData() {
        // Clears the header list, so stale institutions do not stay after a failed load.
        headAdapter.setNewData(null);
    }

    /**
     * 订阅成功：重读热门机构和资讯，并告诉关注列表
     */
    @Override
    public void refreshRecycler() {
        presenter.bindPresenter();
        // The reload starts first, then code 1002 with status 0 tells bus subscribers that the
        // member's subscriptions changed.
        RxBus.getInstance().post(new BusEvent(1002, 0));
    }

    @Override
    public void gotoLogin() {
        // The return value is dropped, and nothing is retried after login.
        LoginUtil.checkLogin(this);
    }

    @Override
    public void updateUserOrderList() {
        refreshLayout.finishRefresh();
        // Ends the refresh and replaces the rows with the recommended-plus-subscribed list,
        // including the section flags the adapter reads.
        adapter.setNewData(presenter.getUserOrderListData());
    }
}
