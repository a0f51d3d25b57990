/*
 * Runs a search screen that swaps three fragments in one container: a history and hot-word page,
 * an autocomplete page, and a results page. The autocomplete page is fed by a network call on each
 * text change. The searchState field records which page is current and drives the cancel button
 * and showFragment. searchGeneration is bumped on every submitted search, so an autocomplete reply
 * that arrives afterward is dropped. Each submitted keyword is moved to the front of a JSON string
 * list stored in preferences under "key_history". Filling the box from a tag or suggestion sets
 * ignoreTextChange to false, so the text change caused by setText does not send a new autocomplete
 * request.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cmj.app_news.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGetNewsContentList;
import cmj.baselibrary.data.result.GetNewsAutoComplete;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.KeyboardUtil;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.baselibrary.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "搜索页面", path = "/allsearch")
public class SearchActivity extends BaseActivity {
    private ReqGetNewsContentList searchRequest;
    private AppCompatEditText searchEditText;
    private int searchState = -1;//-1.初次进入，0.搜索前，1.搜索结果，2.联想结果
    /**
     * When false, the next onTextChanged call is skipped and the flag is reset to true; it is set
     * false just before a programmatic setText.
     */
    private boolean ignoreTextChange = true;
    /**
     * Fragment shown in the container; switchFragment hides it before showing another, and does
     * nothing when asked for the same one.
     */
    private Fragment currentFragment;
    /**
     * Counter captured by each autocomplete request; starting a result search increments it so
     * replies to older requests are ignored.
     */
    private int searchGeneration;

    @Override
    public void initData(Bundle savedInstanceState) {
        // searchState starts at -1, so this call takes the state-0 branch and shows the history
        // page.
        showFragment(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_search;
    }

    @Override
    public void initView() {
        searchEditText = findViewById(R.id.mSearchET);
        TextView cancelButton = findViewById(R.id.mCancleTV);
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreTextChange) {
                    ignoreTextChange = true;
                    return;
                }
                // Any non-empty text fires an autocomplete request; the key sent is trimmed, so
                // typing only spaces sends an empty key.
                if (searchEditText.getText().toString().length() > 0) {
                    // One request object is created lazily and reused for every keystroke.
                    if (searchRequest == null) {
                        searchRequest = new ReqGetNewsContentList();
                    }
                    searchRequest.searchkey = searchEditText.getText().toString().trim();
                    // Snapshot of the generation: if typing captures 3 and the user then submits a
                    // search (generation becomes 4) before the reply lands, the reply is discarded
                    // instead of replacing the results page.
                    final int generation = searchGeneration;
                    ApiClient.getApiClientInstance().getNewsAutoComplete(searchRequest, new SimpleArrayCallBack<GetNewsAutoComplete>(null, new ProcessArrayCallBack<GetNewsAutoComplete>() {
                        @Override
                        public void onProcessResult(ArrayList<GetNewsAutoComplete> data) {
                            if (generation != searchGeneration) {
                                return;
                            }
                            // Passes the box's current untrimmed text, which may differ from the
                            // key that was sent.
                            showAutoComplete(searchEditText.getText().toString(), data);
                        }

                        @Override
                        public void onProcessResultBean(BaseArrayResult result) {
                            // A failed request while suggestions are shown calls showFragment(2),
                            // which takes the non-zero branch and runs a full search on the typed
                            // text.
                            if (!result.isSuccessRequest() && searchState == 2) {
                                showFragment(searchState);
                            }
                        }
                    }));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Clearing the box returns to the history page from any other state.
                if (searchState != 0 && length == 0) {
                    showFragment(0);
                }
            }
        });
        cancelButton.setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * 编辑框点击回车搜索功能
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Searches on the IME search action or an Enter key event; returning false leaves the
        // action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtil.hideKeyboard(v);//收起软盘
            showFragment(1);//展示搜索结果
        }
        return false;
    }

    //取消搜索
    private void onCancelClick(View view) {
        // From the history page cancel closes the screen; from any other page it returns to the
        // history page.
        if (searchState == 0) {
            finish();
        } else {
            showFragment(0);
        }
    }

    //展示搜索联想页面
    private void showAutoComplete(String word, ArrayList<GetNewsAutoComplete> data) {
        searchState = 2;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // An existing fragment found by tag just gets new data; only a newly created one gets the
        // click listener.
        SearchAutoCompleteFragment fragment = (SearchAutoCompleteFragment) fm.findFragmentByTag(SearchAutoCompleteFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = SearchAutoCompleteFragment.newInstance(word, data);
            fragment.setOnItemClickListener(keyword -> fillSearchTextAndSearch(keyword));
        } else {
            fragment.updateData(word, data);
        }
        switchFragment(transaction, fragment, SearchAutoCompleteFragment.class.getSimpleName());
    }

    private void fillSearchTextAndSearch(String keyword) {
        // Skips the autocomplete request that setText would trigger, then searches for the chosen
        // keyword.
        ignoreTextChange = false;
        searchEditText.setText(keyword);
        showFragment(1);//展示搜索结果
    }

    //切换不同的fragment页面
    private void showFragment(int state) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only a state-0 request made from another page shows the history page; every other call,
        // including state 0 while already there, runs a search with the current text.
        if (state == 0 && searchState != 0) {
            searchState = 0;
            SearchMessageFragment fragment = (SearchMessageFragment) fm.findFragmentByTag(SearchMessageFragment.class.getSimpleName());
            if (fragment == null) {
                fragment = SearchMessageFragment.newInstance();
                fragment.setOnTagClickListener(tag -> fillSearchText(tag));
            }
            switchFragment(transaction, fragment, SearchMessageFragment.class.getSimpleName());
        } else {
            String text = searchEditText.getText().toString();
            // A non-empty hint is searched only when no text is typed, so the toast only appears
            // when both are empty.
            if (text.length() <= 0 && searchEditText.getHint() != null && searchEditText.getHint().toString().length() > 0) {
                text = searchEditText.getHint().toString();
            } else if (text.length() <= 0) {
                ToastUtils.show((CharSequence) "请输入关键字");
                return;
            }
            // Incrementing the generation invalidates any autocomplete replies still in flight.
            searchState = 1;
            searchGeneration++;
            SearchResultFragment fragment = (SearchResultFragment) fm.findFragmentByTag(SearchResultFragment.class.getSimpleName());
            // Reuses the results fragment found by tag and re-searches in it, or creates one with
            // the keyword as an argument.
            if (fragment == null) {
                fragment = SearchResultFragment.newInstance(text);
            } else {
                fragment.search(text);
            }
            //获取之前存储的搜索历史
            if (PreferenceUtil.getInstance().contains("key_history")) {
                // History is a JSON string array: ["b","a"] searched with "a" becomes ["a","b"],
                // and a new "c" gives ["c","b","a"].
                List<String> history = JSONArray.parseArray(PreferenceUtil.getInstance().getString("key_history"), String.class);
                if (!history.contains(text)) {
                    history.add(0, text);
                    PreferenceUtil.getInstance().putString("key_history", JSON.toJSONString(history));
                } else if (history.size() > 1 && !(history.get(0).equals(text))) {
                    history.remove(text);
                    history.add(0, text);
                    PreferenceUtil.getInstance().putString("key_history", JSON.toJSONString(history));
                }
            } else {
                // First search ever: the stored list starts with this single keyword.
                List<String> history = new ArrayList<>();
                history.add(text);
                PreferenceUtil.getInstance().putString("key_history", JSON.toJSONString(history));
            }
            switchFragment(transaction, fragment, SearchResultFragment.class.getSimpleName());
        }
    }

    private void fillSearchText(String keyword) {
        ignoreTextChange = false;
        searchEditText.setText(keyword);
        showFragment(1);//展示搜索结果
    }

    //切换fragment
    private void switchFragment(FragmentTransaction transaction, Fragment hisFragment, String tag) {
        // Asking for the fragment already shown returns without committing the transaction.
        if (currentFragment == hisFragment) {
            return;
        }
        // Flushes pending commits so isAdded reflects a fragment added by an earlier transaction
        // that has not executed yet.
        getSupportFragmentManager().executePendingTransactions();
        // A fragment not yet in the container is added under its tag; one already added is only
        // shown again, keeping its state.
        if (!hisFragment.isAdded()) {
            if (currentFragment == null) {
                transaction.add(R.id.mContent, hisFragment, tag).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.mContent, hisFragment, tag).commit();
            }
        } else {
            if (currentFragment == null) {
                transaction.show(hisFragment).commit();
            } else {
                transaction.hide(currentFragment).show(hisFragment).commit();
            }
        }
        currentFragment = hisFragment;
    }
}
