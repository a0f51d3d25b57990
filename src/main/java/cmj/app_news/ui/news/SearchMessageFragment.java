/*
 * Shows the search history list with a header of hot-word tags, and forwards a tapped history
 * entry or tag name to the host through OnTagClickListener. initData creates
 * SearchMessagePresenter with this view. setPresenter stores and binds whatever presenter it is
 * given. updateSearchHistoryList and updateSearchHotWordView pull their data from that presenter
 * and push it into the two adapters. History is reloaded in onResume. Removing an entry only asks
 * the presenter, by row position.
 */
package cmj.app_news.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.HotWordAdapter;
import cmj.app_news.adapter.SearchHistoryListAdapter;
import cmj.app_news.ui.news.presenter.SearchMessagePresenter;
import cmj.app_news.ui.news.contract.SearchMessageContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetSearchHotWordResult;
import cmj.baselibrary.weight.TagFlowLayoutCompact;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class SearchMessageFragment extends BaseFragment implements SearchMessageContract.View {
    private RecyclerView recyclerView;
    private TextView titleView;
    private TagFlowLayoutCompact tagLayout;
    private SearchMessageContract.Presenter presenter;
    private SearchHistoryListAdapter historyAdapter;
    private HotWordAdapter hotWordAdapter;
    private OnTagClickListener tagClickListener;

    public interface OnTagClickListener {
        void onClick(String tag);
    }

    public static SearchMessageFragment newInstance() {
        Bundle args = new Bundle();
        SearchMessageFragment fragment = new SearchMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance is not kept here; this fragment holds a presenter only through
        // setPresenter.
        new SearchMessagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_message;
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryListAdapter();
        historyAdapter.openLoadAnimation(1);
        historyAdapter.bindToRecyclerView(recyclerView);
        // The hot-word block is the adapter's header view, so it scrolls together with the history
        // rows.
        historyAdapter.addHeaderView(createHeaderView());
        historyAdapter.setOnItemClickListener((adapter, view, position) -> onHistoryItemClick(adapter, view, position));
        // A click on a child view inside a row asks the presenter to remove the entry at that
        // position.
        historyAdapter.setOnItemChildClickListener((adapter, view, position) -> onHistoryItemRemove(adapter, view, position));
    }

    @Override
    public Context getContexts() {
        return activity;
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the history text to the host, which fills the search box and searches; a listener
        // must be set first.
        tagClickListener.onClick((String) adapter.getItem(position));
    }

    private void onHistoryItemRemove(BaseQuickAdapter adapter, View view, int position) {
        presenter.removeHistory(position);
    }

    //创建热搜tag的布局
    private View createHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so it gets list layout params
        // without being added yet.
        View header = getLayoutInflater().inflate(R.layout.news_layout_search_message_header, recyclerView, false);
        titleView = header.findViewById(R.id.mTitle);
        tagLayout = header.findViewById(R.id.mTagLayout);
        tagLayout.setIsOpenSelected(false);
        tagLayout.setOnTagClickListener((view1, position, parent) -> onHotWordTagClick(view1, position, parent));
        hotWordAdapter = new HotWordAdapter(activity);
        tagLayout.setAdapter(hotWordAdapter);
        return header;
    }

    private boolean onHotWordTagClick(View view, int position, TagFlowLayoutCompact parent) {
        // Reads the tapped hot word from the layout's adapter and forwards its name to the host.
        GetSearchHotWordResult result = (GetSearchHotWordResult) tagLayout.getAdapter().getItem(position);
        tagClickListener.onClick(result.getName());
        return false;
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void setPresenter(SearchMessageContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history whenever the fragment resumes, relying on a presenter having been set by
        // then.
        updateSearchHistoryList();
    }

    @Override
    public void updateSearchHistoryList() {
        List<String> searchHistoryData = presenter.getSearchHistoryData();
        historyAdapter.setNewData(searchHistoryData);
    }

    @Override
    public void updateSearchHotWordView() {
        List<GetSearchHotWordResult> searchHotWordData = presenter.getSearchHotWordData();
        // The tag layout must be told explicitly to redraw after its adapter data changes.
        hotWordAdapter.setData(searchHotWordData);
        tagLayout.notifyDataChanged();
    }
}
