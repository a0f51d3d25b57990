/*
 * Shows a paged, pull-to-refresh list of GetGovernInsInfoListResult items that loads only for a
 * logged-in user. Pull-to-refresh, login, and bus event 1002 with status 0 each reset page to 1
 * and call requestUserOrderData; scrolling to the end asks for the next page. updateUserOrderList
 * then reads the presenter's list and replaces or appends rows, depending on page. When logged
 * out, or when the first page is empty, an empty view replaces the list and refresh is disabled.
 * Taps open info detail, institution detail or the all-institutions screen.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.bus.BusEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.presenter.GovernNewsFragmentPresenter;
import cmj.app_government.mvp.contract.GovernNewsFragmentContract;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.util.DensityUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 关注信息列表
 */
public class GovernNewsFragment extends BaseFragment implements GovernNewsFragmentContract.View {

    public static final String REFRESH_DATE_KEY = "REFRESH_DATE";
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private HomeInfoListAdapter adapter;
    private GovernNewsFragmentContract.Presenter presenter;
    private View footView;

    /**
     * Page number of the latest request. updateUserOrderList compares it with 1 to choose between
     * replacing and appending rows, so every reset path sets it before requesting.
     */
    private int page = 1;
    private Disposable busDisposable;


    /**
     * Casts and forwards to attachPresenter, the only place in this class that assigns the
     * presenter field.
     */
    @Override
    public void setPresenter(GovernNewsFragmentContract.Presenter presenter) {
        attachPresenter((GovernNewsFragmentContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The created presenter is not kept here; the field is filled only when it is handed back
        // through setPresenter.
        new GovernNewsFragmentPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.govern_base_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh always restarts from page 1, so the response replaces the list
                // instead of appending to it.
                presenter.requestUserOrderData(page = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        recyclerView = rootView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getContext(), ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dp2px(getContext(), 1f)));
        // Starts with no data; rows arrive only through updateUserOrderList.
        adapter = new HomeInfoListAdapter(null);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::openInfoDetail);
        adapter.setOnItemChildClickListener(this::onInstitutionItemClick);
        // footView holds the button that opens the all-institutions list. Despite its name it is
        // attached as a header after login and removed again in showEmptyView.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.govern_foot_ins_view, null);
        footView.findViewById(R.id.g_foot_ins_add).setOnClickListener(this::openAllInstitutions);
        // A logged-out user gets the empty view at once, and no request is made.
        if (!BaseApplication.getInstance().isLogin()) {
            showEmptyView(0);
        }
        subscribeBusEvents();
    }

    /**
     * Only a logged-in user advances page. Otherwise the pending load-more is closed and ended,
     * with false passed so the end footer is not hidden.
     */
    private void loadNextPage() {
        if (BaseApplication.getInstance().isLogin()) {
            presenter.requestUserOrderData(++page);
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * 打开首页信息详情
     */
    private void openInfoDetail(BaseQuickAdapter adapter, android.view.View view, int i) {
        // Reads from the adapter field rather than the callback argument. A null item ends the
        // click without navigating.
        GetGovernInsInfoListResult result = this.adapter.getItem(i);
        if (result == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("GOVERN_INFO_DETAIL", result.getInfoid());
        Intent intent = new Intent(getContext(), GovernInfoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 机构列表item点击事件
     */
    private void onInstitutionItemClick(BaseQuickAdapter adapter, android.view.View view, int i) {
        GetGovernInsInfoListResult result = this.adapter.getItem(i);
        if (result == null) {
            return;
        }
        switch (view.getId()) {
            // Taps on the follow-state buttons are accepted but do nothing.
            case R.id.g_i_info_one_already:
            case R.id.g_i_info_one_add:
                break;
            // Icon and name both open the institution detail screen with the row's agency id.
            case R.id.g_i_info_one_icon:
            case R.id.g_i_info_one_name:
                Bundle bundle = new Bundle();
                bundle.putInt("INS_DETAIL_ID", result.getAgencyid());
                Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    private void openAllInstitutions(android.view.View view) {
        Bundle bundle = new Bundle();
        // ALL_INS_CLASS 0 is the same extra that onEmptyButtonClick sends for any type other than
        // 0.
        bundle.putInt("ALL_INS_CLASS", 0);
        Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void attachPresenter(GovernNewsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onDestroy() {
        // Disposes the bus subscription before super.onDestroy, so onBusEvent stops running for
        // this fragment.
        if (busDisposable != null) {
            busDisposable.dispose();
            busDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onLoginStateChanged(boolean isLogin) {
        // On login the list is cleared, the header restored, refresh re-enabled and the empty view
        // switched off before page 1 is requested. On logout the empty view takes over.
        if (isLogin) {
            adapter.setNewData(null);
            adapter.addHeaderView(footView);
            refreshLayout.setDisableRefresh(false);
            adapter.isUseEmpty(false);
            page = 1;
            presenter.requestUserOrderData(page);
        } else {
            showEmptyView(0);
        }
    }

    /**
     * 展示空视图
     */
    private void showEmptyView(int type) {
        // Builds a fresh empty view on each call. Type 0 labels the button for following and sends
        // it to the login check; any other type labels it for subscribing and opens the
        // all-institutions screen. The shown calls only pass 0.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.govern_empty_ins_view, null);
        TextView tv = view.findViewById(R.id.g_empty_btn);
        if (type == 0) {
            tv.setText("去关注");
        } else {
            tv.setText("去订阅");
        }
        tv.setOnClickListener(v -> onEmptyButtonClick(type, v));
        // Clearing the data lets the adapter show the empty view. The header is removed and
        // pull-to-refresh disabled so nothing reloads behind it.
        adapter.setNewData(null);
        adapter.setEmptyView(view);
        adapter.removeHeaderView(footView);
        refreshLayout.setDisableRefresh(true);
    }

    private void onEmptyButtonClick(int type, View view) {
        if (type == 0) {
            LoginUtil.checkLogin(getContext());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("ALL_INS_CLASS", 0);
            Intent intent = new Intent(getActivity(), AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void subscribeBusEvents() {
        // The subscription is kept until onDestroy disposes it.
        busDisposable = RxBus.getInstance().toObservable(BusEvent.class).subscribe(this::onBusEvent);
    }

    private void onBusEvent(BusEvent busEvent) throws Exception {
        // Only code 1002 is handled, and only with status 0; every other event is ignored.
        switch (busEvent.getCode()) {
            case 1002:
                if (busEvent.getStatus() == 0) {
                    // Same reset as onLoginStateChanged, except that all headers are removed first
                    // so footView is not attached twice.
                    adapter.removeAllHeaderView();
                    adapter.setNewData(null);
                    adapter.addHeaderView(footView);
                    refreshLayout.setDisableRefresh(false);
                    adapter.isUseEmpty(false);
                    page = 1;
                    presenter.requestUserOrderData(page);
                }
                break;
        }
    }

    /**
     * 刷新列表
     */
    @Override
    public void updateUserOrderList() {
        // A null list counts as 0 rows.
        List<GetGovernInsInfoListResult> data = presenter.getUserOrderListData();
        int count = data != null ? data.size() : 0;
        // Closes the pending load-more first, whichever page this was.
        adapter.loadMoreComplete();
        // Page 1 ends the refresh animation and replaces the rows. disableLoadMoreIfNotFullPage
        // stops load-more when the rows do not fill the screen, and an empty first page shows the
        // empty view.
        if (page == 1) {
            refreshLayout.finishRefresh(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
            if (count == 0) {
                showEmptyView(0);
            }
        } else {
            if (count > 0) {
                adapter.addData(data);
            }
        }
        // A page shorter than 20 is treated as the last. For example, page 2 returning 7 rows
        // appends them and then ends load-more with the footer hidden; page 1 returning 0 shows
        // the empty view and also ends it.
        if (count < 20) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Returns null; no state layout is supplied.
     */
    @Override
    public android.view.View getStatueLayout(int state) {
        return null;
    }
}
