/*
 * Shows paged news search results for one keyword, with pull-to-refresh, load-more and an
 * empty-state page. A SearchResultPresenter is created per keyword with this view, and
 * setPresenter stores and binds whatever presenter it is given. requestData asks the presenter for
 * a page. updateSearchResultList then reads it from presenter.getData() and replaces the list for
 * page 1 or appends for later pages. pageNumber is shared by refresh, load-more, search and the
 * update callback, which uses it to tell a first page from a later one. The adapter and listeners
 * are set up in initData only when a saved-instance Bundle is present, and the keyword then comes
 * from that Bundle.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SeachListAdapter;
import cmj.app_news.ui.news.presenter.SearchResultPresenter;
import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {
    private static final String SEARCH_KEY_ARG = "SEARCH_KEY";
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SeachListAdapter resultAdapter;
    private SearchResultContract.Presenter presenter;
    private String keyword;
    /**
     * One-based page of the last request; refresh and search reset it to 1, and load-more
     * pre-increments it.
     */
    private int pageNumber = 1;

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public static SearchResultFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, keyword);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Starts with no data; rows arrive through updateSearchResultList.
            resultAdapter = new SeachListAdapter(null);
            resultAdapter.setLoadMoreView(new ItemDividerDecoration());
            resultAdapter.openLoadAnimation(1);
            resultAdapter.bindToRecyclerView(recyclerView);
            resultAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
            resultAdapter.setOnItemClickListener((adapter, view, position) -> onResultItemLongClick(adapter, view, position));
            resultAdapter.setOnItemClickListener((adapterView, view, position) -> onResultItemClick(adapterView, view, position));
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    //加载该条件下的第一页数据
                    pageNumber = 1;
                    presenter.requestData(pageNumber);
                }

                @Override
                public void onRefreshComplete(boolean isSuccessful) {

                }
            });
            keyword = savedInstanceState.getString(SEARCH_KEY_ARG);
            resultAdapter.setKeyword(keyword);
            new SearchResultPresenter(this, keyword);//初始化P
        }
    }

    //加载下一页的数据
    private void loadNextPage() {
        // Pre-increment: after page 1, the first load-more requests page 2.
        presenter.requestData(++pageNumber);
    }

    //搜索结果点击事件
    private void onResultItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult content = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsLink(activity, content);
    }

    private void onResultItemClick(BaseQuickAdapter adapterView, View view, int position) {
        GetNewsListResult content = (GetNewsListResult) adapterView.getItem(position);
        ChoiceSkip.openNewsLink(activity, content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initView() {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The empty state uses this image and message, and its click callbacks do nothing.
        initStatusLayout(recyclerView, R.drawable.wu_sousuo, "没有搜索到相关内容~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        // The loading state stays until the first page arrives and shows either results or the
        // empty page.
        showLoadingState();//显示正在加载的状态
    }

    //根据关键词去进行搜索
    public void search(String keyword) {
        // Resets paging and clears the shown rows before a presenter for the new keyword is
        // created.
        this.keyword = keyword;
        pageNumber = 1;
        resultAdapter.setNewData(null);
        resultAdapter.setKeyword(keyword);
        new SearchResultPresenter(this, keyword);//初始化P
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    //更新数据
    @Override
    public void updateSearchResultList() {
        // A null result counts as size 0.
        List<GetNewsListResult> searchResultData = presenter.getData();
        int size = 0;
        if (searchResultData != null) {
            size = searchResultData.size();
        }
        // Ends the current load-more spinner before deciding whether more pages exist.
        resultAdapter.loadMoreComplete();
        // A page with fewer than 10 items marks the end: 7 items stop further load-more, while 10
        // leave it on.
        if (size < 10) {
            resultAdapter.loadMoreEnd(false);
        }
        if (pageNumber == 1) {
            if (size == 0) {
                // Posted to the RecyclerView, so the empty state is shown on a later main-thread
                // pass rather than inside this callback.
                recyclerView.post(() -> showEmptyPage());
            } else {
                showSuccessLayout();
                resultAdapter.setNewData(searchResultData);
            }
            // Turns load-more off when page 1 does not fill the screen.
            resultAdapter.disableLoadMoreIfNotFullPage();
            // Only page-1 responses end the pull-to-refresh animation.
            refreshLayout.refreshComplete();
        } else {
            // An empty later page leaves the list unchanged.
            if (size > 0) {
                resultAdapter.addData(searchResultData);
            }
        }
    }

    private void showEmptyPage() {
        showEmptyState();
    }
}
