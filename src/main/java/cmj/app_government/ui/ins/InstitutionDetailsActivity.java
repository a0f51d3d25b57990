/*
 * Shows one institution's header (icon, name, notes, subscribe text) above a paged list of its
 * information items in a single RecyclerView. Two presenters share the adapter.
 * InstitutionDetailsPresenter drives the header through this activity's View methods, while
 * InsInfoListPresenter drives the rows through the inner InfoListView. Both are built in initData
 * with institutionId and reach their fields only through setPresenter calls. The page field is
 * shared: load-more raises it before asking, and InfoListView reads it to choose between replacing
 * and appending.
 */
package cmj.app_government.ui.ins;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.HomeInfoListAdapter;
import cmj.app_government.bus.BusEvent;
import cmj.app_government.bus.RxBus;
import cmj.app_government.mvp.contract.InsInfoListContract;
import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.app_government.mvp.presenter.InsInfoListPresenter;
import cmj.app_government.mvp.presenter.InstitutionDetailsPresenter;
import cmj.app_government.ui.info.GovernInfoDetailActivity;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.data.result.GetGovernInsInfoListResult;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.util.LoginUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 机构详情：机构的图标、名称、简介和订阅按钮，下面分页列出机构发布的资讯。
 * INS_DETAIL_ID 为机构 id。
 */
public class InstitutionDetailsActivity extends BaseActivity implements InstitutionDetailsContract.View {
    private InstitutionDetailsContract.Presenter presenter;
    private InsInfoListContract.Presenter infoPresenter;
    private ImageView iconView;
    private TextView nameText, notesText, orderText;
    private HomeInfoListAdapter adapter;
    private int institutionId;
    /**
     * Page of info rows last asked for; starts at 1 and only load-more raises it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_ins_details;
    }

    @Override
    public void setPresenter(InstitutionDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.g_ins_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The header is inflated against the RecyclerView and added before bindToRecyclerView, so
        // it sits above every data row.
        View header = getLayoutInflater().inflate(R.layout.govern_layout_ins_details_head, recyclerView, false);
        iconView = header.findViewById(R.id.g_ins_detail_icon);
        nameText = header.findViewById(R.id.g_ins_detail_name);
        notesText = header.findViewById(R.id.g_ins_detail_notes);
        orderText = header.findViewById(R.id.g_ins_detail_order);
        orderText.setOnClickListener(v -> {
            // The subscribe request is posted only when LoginUtil.checkLogin returns true.
            if (LoginUtil.checkLogin(this)) {
                presenter.postOrderData(institutionId);
            }
        });
        adapter = new HomeInfoListAdapter(null);
        adapter.addHeaderView(header);
        adapter.bindToRecyclerView(recyclerView);
        // ++page raises page before the request, so the first load-more asks for page 2 and the
        // next for page 3.
        adapter.setOnLoadMoreListener(() -> infoPresenter.requestData(++page), recyclerView);
        adapter.setOnItemClickListener(this::onInfoClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            institutionId = savedInstanceState.getInt("INS_DETAIL_ID");
        }
        // Both presenters get the same institutionId, which is taken from the saved state bundle
        // when there is one.
        new InstitutionDetailsPresenter(this, institutionId);
        new InsInfoListPresenter(new InfoListView(), institutionId);
    }

    private void onInfoClick(BaseQuickAdapter a, View view, int position) {
        GetGovernInsInfoListResult item = adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(this, GovernInfoDetailActivity.class);
            intent.putExtra("GOVERN_INFO_DETAIL", item.getInfoid());
            startActivity(intent);
        }
    }

    @Override
    public void updateActiveList() {
        // Only the first detail in the list is shown; a null or empty list leaves the header as it
        // was.
        List<GetGovernInsDetailResult> list = presenter.getActiveListData();
        if (list == null || list.isEmpty()) {
            return;
        }
        GetGovernInsDetailResult detail = list.get(0);
        ImageLoader.loadCircleImage(this, detail.getIcon(), iconView, ImageLoader.ImageSource.USER_HEAD);
        nameText.setText(detail.getAyname());
        notesText.setText(detail.getNotes());
        // isorder 1 shows the subscribed label; any other value shows the subscribe prompt.
        orderText.setText(detail.getIsorder() == 1 ? "已订阅" : "+订阅");
    }

    @Override
    public void getEmptyData() {
        showToastTips("机构信息加载失败");
    }

    /**
     * 订阅成功：重读详情（订阅状态），并告诉关注列表
     */
    @Override
    public void refreshRecycler() {
        // Asking for the detail again redraws the header through updateActiveList, so orderText
        // picks up the new isorder.
        presenter.requestData();
        RxBus.getInstance().post(new BusEvent(1002, 0));
    }

    /**
     * 机构资讯列表的 View：第 1 页替换，之后的页追加，空页为最后一页
     */
    private class InfoListView implements InsInfoListContract.View {

        @Override
        public void setPresenter(InsInfoListContract.Presenter presenter) {
            // Stores the info presenter in the activity's infoPresenter field, which the load-more
            // listener calls.
            infoPresenter = presenter;
            infoPresenter.bindPresenter();
        }

        @Override
        public void updateActiveList() {
            List<GetGovernInsInfoListResult> data = infoPresenter.getActiveListData();
            // Null data counts as an empty page.
            int size = data != null ? data.size() : 0;
            // On page 1 setNewData runs even with null or empty data, which clears any rows shown
            // before.
            if (page == 1) {
                adapter.setNewData(data);
            } else if (size > 0) {
                adapter.addData(data);
            }
            // Example: page 3 with 0 rows ends load-more, while page 3 with 5 rows completes it,
            // and the next scroll asks for page 4.
            if (size == 0) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }

        @Override
        public void getEmptyData() {
            // A failed load also ends load-more; page has already been raised by then.
            adapter.loadMoreEnd(false);
        }

        @Override
        public void showToastTips(String msg) {
            // Toasts are forwarded to the activity, which provides the context this inner view
            // lacks.
            InstitutionDetailsActivity.this.showToastTips(msg);
        }

        @Override
        public void showToastTips(String msg, boolean isShort) {
            InstitutionDetailsActivity.this.showToastTips(msg, isShort);
        }

        @Override
        public void showLoadingState() {
        }

        @Override
        public void showSuccessLayout() {
        }

        @Override
        public void showEmptyState() {
        }

        @Override
        public void showErrorState() {
        }
    }
}
