/*
 * Lists keyword suggestions for the search screen and reports a tapped suggestion's keyword to the
 * listener set by the host. The initial word and data go into the fragment arguments through
 * newInstance. Later replies arrive through updateData, which pushes them straight into the
 * adapter built in initView. initData reads the word and list only from a saved-instance Bundle,
 * under the same keys as the arguments, and registers the item click handler there.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsAutoCompleteAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class SearchAutoCompleteFragment extends BaseFragment {
    private static final String SEARCH_KEY_ARG = "SEARCH_KEY";
    private static final String AUTO_DATA_ARG = "AUTO_DATA";
    private OnItemClickListener itemClickListener;
    private NewsAutoCompleteAdapter autoCompleteAdapter;

    public interface OnItemClickListener {
        void onClick(String keyword);
    }

    public static SearchAutoCompleteFragment newInstance(String searchKey, ArrayList<GetNewsAutoComplete> data) {
        Bundle args = new Bundle();
        args.putString(SEARCH_KEY_ARG, searchKey);
        args.putParcelableArrayList(AUTO_DATA_ARG, data);
        SearchAutoCompleteFragment fragment = new SearchAutoCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without saved state nothing is loaded here and no item click handler is registered.
        if (savedInstanceState != null) {
            autoCompleteAdapter.setKeyword(savedInstanceState.getString(SEARCH_KEY_ARG));
            autoCompleteAdapter.setNewData(savedInstanceState.getParcelableArrayList(AUTO_DATA_ARG));
            autoCompleteAdapter.setOnItemClickListener((adapterView, view, position) -> {
                onItemClick(adapterView, view, position);
            });
        }
    }

    private void onItemClick(BaseQuickAdapter adapterView, View view, int position) {
        GetNewsAutoComplete data = (GetNewsAutoComplete) adapterView.getItem(position);
        // Null items are ignored; the host must have set a listener before a tap, since it is
        // called without a null check.
        if (data != null) {
            itemClickListener.onClick(data.getKeyword());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        RefreshLayout refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        // Pull-to-refresh is turned off for this list.
        refreshLayout.setDisableRefresh(true);
        RecyclerView recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        autoCompleteAdapter = new NewsAutoCompleteAdapter();
        autoCompleteAdapter.bindToRecyclerView(recyclerView);
    }

    public void updateData(String word, ArrayList<GetNewsAutoComplete> data) {
        // Sets the keyword before the list so rows bound by setNewData already see the new word.
        autoCompleteAdapter.setKeyword(word);
        autoCompleteAdapter.setNewData(data);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
