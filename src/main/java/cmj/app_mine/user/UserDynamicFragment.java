/*
 * Shows one paged list of the member's records, of type 1, 2 or 3 taken from the fragment
 * arguments, with pull-to-refresh and load-more. newInstance stores the type, and initView reads
 * it to choose the empty image and text. initData then picks the item layout, wires paging and
 * item clicks, and creates the presenter with that type. Refresh resets pageIndex to 1, and
 * load-more pre-increments it before asking the presenter for that page. updateListView then reads
 * the presenter's list and either replaces or appends rows based on pageIndex, and a tapped row
 * opens a detail route chosen by its conntype.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserDynamicAdapter;
import cmj.app_mine.presenter.UserDynamicPresenter;
import cmj.app_mine.contract.UserDynamicContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetUserDynamicResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserDynamicFragment extends BaseFragment implements UserDynamicContract.View {

    //1.活动,2.动态,3.点赞
    private int dynamicType;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserDynamicAdapter adapter;
    private UserDynamicContract.Presenter presenter;

    /**
     * The page last requested; 1 means the next result replaces the list, and anything higher
     * means it is appended.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UserDynamicContract.Presenter) presenter);
    }

    public static UserDynamicFragment newInstance(int dynamicType) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle arguments = new Bundle();
        // Stored under the key that initView reads back, with a default of 1 if it is absent.
        arguments.putInt("data", dynamicType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Type 1 uses the active item layout; types 2 and 3 share the dynamic item layout.
        adapter = new UserDynamicAdapter(dynamicType, dynamicType == 1 ?
                R.layout.mine_layout_user_active_item : R.layout.mine_layout_user_dynamic_item);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Pull-to-refresh always restarts from page 1, so updateListView replaces the
                // rows.
                pageIndex = 1;
                presenter.requestDynamicData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // Constructed after the adapter exists, since updateListView writes the presenter's
        // results into it.
        new UserDynamicPresenter(this, dynamicType);
    }

    private void loadNextPage() {
        // Pre-increment: after page 1 this asks for page 2 and leaves pageIndex at 2, which
        // updateListView then treats as an append.
        presenter.requestDynamicData(++pageIndex);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetUserDynamicResult result = this.adapter.getItem(position);
        // Rows with a conntype not listed here do nothing when tapped.
        switch (result.getConntype()) {
            case 1:
                UIRouter.getInstance().openUri(activity, "zshb://square/showdetail?showid=" + result.getConnid(), null);
                break;
            // Cases 2, 3 and 4 fall through to one web view path, which wraps the row's activeurl
            // in a WebMessage and serializes it to JSON under the message key.
            case 2:
                //H5
            case 3:
                //H5
            case 4:
                //H5
                Bundle bundle = new Bundle();
                bundle.putString("message", JsonService.Factory.getInstance().create().toJsonString(
                        new WebMessage(result.getActiveurl(), true)));
                UIRouter.getInstance().openUri(activity, "zshb://app/ZXWebViewVC", bundle);
                break;
            case 5:
                // Cases 5 and 9 open the same report route, with 5 using connid and 9 using
                // listid.
                UIRouter.getInstance().openUri(activity, "zshb://news/reportdetails?reportid="
                        + this.adapter.getItem(position).getConnid(), null);
                break;
            // Each of these groups shares one route and builds it from listid.
            case 6:
            case 13:
            case 15:
                UIRouter.getInstance().openUri(activity, "zshb://news/NewsDetailsVC?newsid=" + result.getListid(), null);
                break;
            case 7:
            case 14:
            case 17:
                UIRouter.getInstance().openUri(activity, "zshb://square/showdetail?showid=" + result.getListid(), null);
                break;
            case 9:
                UIRouter.getInstance().openUri(activity, "zshb://news/reportdetails?reportid="
                        + this.adapter.getItem(position).getListid(), null);
                break;
            case 10:
                UIRouter.getInstance().openUri(activity, "zshb://government/goverment_info_dal?infoid=" + result.getListid(), null);
                break;
            case 12:
            case 16:
                // Cases 12 and 16 pass both ids: connid as the atlas id and listid as the news id.
                UIRouter.getInstance().openUri(activity, "zshb://news/AtlasDetailsVC?id="
                        + result.getConnid() + "&newsid=" + result.getListid(), null);
                break;
            case 20:
                //视频
                UIRouter.getInstance().openUri(activity, "zshb://news/video_videodetails?vid="
                        + result.getConnid(), null);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL,
                1, getResources().getColor(R.color.base_cccccc), true, false));
        // dynamicType is set here, so initView must run before initData, which uses it for the
        // adapter and the presenter.
        this.dynamicType = getArguments().getInt("data", 1);
        initStatusLayout(this.recyclerView, dynamicType == 1 ? R.drawable.wo_wuhuodong
                : dynamicType == 2 ? R.drawable.wo_wudongtai : R.drawable.wo_wudianzan, dynamicType == 1 ? "您还没有参加任何活动~" :
                dynamicType == 2 ? "您还没有添加任何动态~" : "您还没有点赞任何内容~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View emptyView) {

            }

            @Override
            public void onEmptyChildClick(View emptyView) {

            }

            @Override
            public void onCustomerChildClick(View emptyView) {

            }
        });
        this.showLoadingState();
    }

    public void attachPresenter(UserDynamicContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateListView() {
        List<GetUserDynamicResult> listData = this.presenter.getListData();
        int size = 0;
        if (listData != null) {
            size = listData.size();
        }
        if (pageIndex == 1) {
            adapter.setNewData(listData);
            refreshLayout.refreshComplete(true);
            // An empty first page ends the refresh and posts the empty state to run after the
            // current layout pass. It also turns pull-to-refresh off for good, since nothing in
            // this class turns it back on.
            if (size == 0) {
                refreshLayout.refreshComplete(true);
                refreshLayout.setDisableRefresh(true);
                recyclerView.post(this::showEmptyView);
            } else {
                showSuccessLayout();
            }
        } else {
            // A later page is added and loading more ends; fewer than 10 items on any page marks
            // the end of the list.
            if (size > 0) {
                adapter.addData(listData);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreComplete();
            }
        }
        // This applies to page 1 too: a first page of 4 rows calls loadMoreEnd at once, so no page
        // 2 is requested, while a full page of 10 leaves load-more open.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    private void showEmptyView() {
        showEmptyState();
    }

    @Override
    public View getStatueLayout(int flag) {
        return null;
    }
}
