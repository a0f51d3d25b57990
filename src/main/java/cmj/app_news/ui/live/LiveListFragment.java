/*
 * Shows a paged list of live rooms and opens one on click, either its external link through a web
 * view route or the live details route. initData constructs a LiveListPresenter for this view, and
 * attachPresenter stores a presenter and calls bindPresenter. Refresh resets page to 1 and
 * load-more increments it, both calling requestData; updateLiveListView then reads the rows from
 * getLiveListData and uses its size argument to pick between replacing and appending.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.app_news.ui.live.presenter.LiveListPresenter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class LiveListFragment extends BaseFragment implements LiveListFragmentCrontract.View {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
   private LiveListAdapter adapter;
    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }

    /***
     * 当前页码
     */
    private int page=1;

    private LiveListFragmentCrontract.Presenter presenter;
    /**
     * Casts to this fragment's contract and starts the first load through attachPresenter.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveListFragmentCrontract.Presenter) presenter);
    }

    /**
     * The position is stored under "data"; nothing in this class reads it back.
     */
    public static LiveListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("data", position);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // Unlike the other live tabs, the presenter is created whatever the bundle holds.
        new LiveListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(null);
        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> LiveListFragment.this.loadMoreLiveList(), recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> LiveListFragment.this.onItemClick(adapter1, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Restarting at page 1 lets updateLiveListView replace the rows and finish the
                // refresh.
                page=1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
    }
    /***
     * 加载更多数据
     */
    private void loadMoreLiveList() {
        // Advances the page on every load-more call without checking the row count.
        page++;
        presenter.requestData(page);
    }


    /**
     * 点击Item
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        GetLiveListResult item=(GetLiveListResult)adapter.getItem(position);
        // Clicks on a position with no item are ignored.
        if(item==null){
            return;
        }
        // An isoutlink value of 1 wraps the outlink in a WebMessage, serialises it to JSON under
        // "message" and opens the web view route; otherwise the live id is passed as the liveid
        // query parameter of the details route.
        if(item.getIsoutlink() == 1){
            Bundle bundle = new Bundle();
            WebMessage message=new WebMessage(item.getOutlink(), true);
            String strJson = JsonService.Factory.getInstance().create().toJsonString(message);
            bundle.putString("message",strJson);
            UIRouter.getInstance().openUri(activity, "zshb://app/ZXWebViewVC", bundle);
        }else {
            UIRouter.getInstance().openUri(activity, "zshb://news/LiveDetailsVC?liveid="+item.getLiveid(), null);
        }
    }
    /**
     * Refresh and load-more dereference presenter, so one must be attached first.
     */
    public void attachPresenter(LiveListFragmentCrontract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
    @Override
    public void updateLiveListView(int size) {
        List<GetLiveListResult> data=presenter.getLiveListData();
        int dataSize=0;
        if(data!=null){
            dataSize=data.size();
        }
        // The size argument, not the page field, decides: 1 replaces every row and ends the
        // refresh, and any other value appends the rows when there are some.
        if(size==1) {
            adapter.setNewData(data);
            refreshLayout.finishRefresh();
        }else{
            if(dataSize>0){
                adapter.addData(data);
            }
        }
        // Below 15 results, load-more is ended with loadMoreEnd(true). A full page instead calls
        // loadMoreComplete(), so this list pages by 15 where the other two tabs use 10.
        if(dataSize<15){
            adapter.loadMoreEnd(true);
        }else{
            adapter.loadMoreComplete();
        }
    }

}
