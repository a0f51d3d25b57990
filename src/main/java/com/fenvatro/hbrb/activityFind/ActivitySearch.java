/*
 * Provides a keyword search screen for one of three categories (news, merchants or goods), picked
 * by the `data` string, and shows paged results in one pull-to-refresh list. init() binds that
 * category's adapter to goodsListView and fills the SearchPicker with its saved history.
 * startSearch() records the keyword in history and asks for page 1, while the refresh listener
 * asks for page 1 or for the next page. All three response listeners read the shared pageIndex to
 * decide whether to replace or append results, and whether to end a refresh or a load-more.
 * Choosing a row in the dropdown popup changes `data` and runs init() again.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.GoodsAdapter;
import com.fenvatro.hbrb.adapter.MerchantListAdapter;
import com.fenvatro.hbrb.adapter.NewsListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetGoodsList;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantList;
import com.fenvatro.hbrb.requestbean.BeanGetNewsList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.BeanGoodHistoryRecord;
import com.fenvatro.hbrb.responbean.BeanMerchantHistoryRecord;
import com.fenvatro.hbrb.responbean.BeanNewsHistoricalRecord;
import com.fenvatro.hbrb.responbean.GetGoodsListBean;
import com.fenvatro.hbrb.responbean.GetMerchantListBean;
import com.fenvatro.hbrb.responbean.GetNewsListBean;
import com.fenvatro.hbrb.searchView.Item;
import com.fenvatro.hbrb.searchView.OnItemClickListener;
import com.fenvatro.hbrb.searchView.SearchPicker;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_merchant)
public class ActivitySearch extends Activity {

    DisplayImageOptions options;

    @ViewById
    TextView title;

    @ViewById
    ClearEditText key;
    @ViewById
    TextView classify;
    @ViewById
    SearchPicker searchPicker;
    @ViewById
    LinearLayout searchlayout;

    @ViewById
    PullableListView listView;

    @ViewById
    ScrollView scrollView;

    @ViewById
    LinearLayout goodsLayout;
    @ViewById
    PullableListView goodsListView;
    @ViewById
    PullToRefreshLayout goodsPullToRefresh;


    /**
     * init() creates only the adapter for the current category, so the other two may still be
     * null; load-more touches only the adapter that matches `data`.
     */
    NewsListAdapter newsListAdapter;
    GoodsAdapter adapter;
    MerchantListAdapter merchantListAdapter;
    /**
     * Page size sent with merchant and goods requests; load-more also uses it to work out the next
     * page. News requests send 20 directly.
     */
    int pageSize = 20;
    /**
     * The 1-based page being requested. Response and error listeners read it to choose between
     * replacing and appending data, and between ending a refresh and ending a load-more.
     */
    int pageIndex = 1;

    /**
     * Category key from the caller. init(), selectType() and onLoadMore() switch on it, so it must
     * equal good, merchant or news.
     */
    @Extra("data")
    String data;
    /**
     * Category values compared against data; the switch statements use them as case labels, so
     * they must stay compile-time constants.
     */
    public static final String good = "good";
    public static final String merchant = "merchant";
    public static final String news = "news";

    /**
     * Collects the titles from every news response and is only written to the log.
     */
    ArrayList<String> titles = new ArrayList<String>();

    /**
     * Running result list for each category. Page 1 replaces it with the response list, later
     * pages append to it, and the whole list is passed to the adapter.
     */
    ArrayList<GetNewsListBean> newsListAll = new ArrayList<GetNewsListBean>();
    ArrayList<GetMerchantListBean> merchantListAll = new ArrayList<GetMerchantListBean>();
    ArrayList<GetGoodsListBean> goodsListAll = new ArrayList<GetGoodsListBean>();

    /**
     * History records that init() loads from App. When App returns null, the picker keeps the
     * items it already had.
     */
    List<BeanGoodHistoryRecord> goodsRecordList = null;
    List<BeanMerchantHistoryRecord> merchantRecordList = null;
    List<BeanNewsHistoricalRecord> newsRecordList = null;

    ListView pListView;
    PopupWindow pop;
    /**
     * Labels in popup order. The popup's click handler maps positions 0, 1 and 2 to news, merchant
     * and goods, and init() uses the same indices for the classify label.
     */
    String autoString[] = {"新闻", "商户", "商品"};


    @AfterViews
    void afterViews() {
        key.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        key.setOnEditorActionListener(new editorActionListener());

        // A switch on a null String throws NullPointerException, so a missing extra falls back to
        // the news category.
        if (data == null) {
            data = news;
        }
        title.setText("搜索");

        goodsPullToRefresh.requestLayout();
        goodsPullToRefresh.setOnRefreshListener(new goodsrefreshListener());

        searchPicker.setOnItemClickListener(new searchPickerListener());

        // The popup must exist before the classify label is tapped, because classify() calls
        // pop.isShowing() without a null check.
        initPopupWindow();
        init();

    }

    /**
     * Resets to page 1, creates a fresh empty adapter for the current category and binds it to
     * goodsListView. It then loads that category's search history into the picker and sets the
     * category label. It runs at start and again each time the popup changes category, so the old
     * category's results are no longer shown.
     */
    void init(){
        pageIndex = 1;
        List<Item> items;
        switch (data) {
            case good:
                adapter = new GoodsAdapter();
                goodsListView.setAdapter(adapter);
                goodsRecordList = App.getInstance().getHistoryGoodRecord();
                if (goodsRecordList != null) {
                    items = new ArrayList<>();

                    for (int i = 0; i < goodsRecordList.size(); i++) {
                        // Each history record's values text becomes one picker item.
                        Item item = new Item("a", goodsRecordList.get(i).values, false);
                        items.add(item);
                    }
                    searchPicker.setItems(items);
                }
                classify.setText(autoString[2]);
                break;
            case news:
                newsListAdapter = new NewsListAdapter();
                goodsListView.setAdapter(newsListAdapter);
                newsRecordList = App.getInstance().getHistoryNewsRecord();
                if (newsRecordList != null) {
                    items = new ArrayList<>();
                    for (int i = 0; i < newsRecordList.size(); i++){
                        Item item = new Item("a", newsRecordList.get(i).values, false);
                        items.add(item);
                    }
                    searchPicker.setItems(items);
                }
                classify.setText(autoString[0]);
                break;
            case merchant:
                merchantListAdapter = new MerchantListAdapter(0);
                goodsListView.setAdapter(merchantListAdapter);
                merchantRecordList = App.getInstance().getHistoryMerchantRecord();
                if (merchantRecordList != null) {
                    items = new ArrayList<>();
                    for (int i = 0 ; i < merchantRecordList.size(); i++){
                        System.err.println(merchantRecordList.get(i).values);
                        Item item = new Item("a", merchantRecordList.get(i).values, false);
                        items.add(item);
                    }
                    searchPicker.setItems(items);
                }
                classify.setText(autoString[1]);
                break;
        }
    }

    /**
     * Builds the category dropdown: a ListView of the three categories inside a PopupWindow. The
     * list ends up bound to SearchIconAdapter.
     */
    private void initPopupWindow() {
        SearchIconAdapter classifyAdapter = new SearchIconAdapter();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pop_listview, null);

        pListView = (ListView) view.findViewById(R.id.lv_dialog);
        pListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        pListView.setDividerHeight(2);
        pListView.setAdapter(adapter);

        // Width is a quarter of the screen width that App reports; for example 1080 px gives 270
        // px. The height wraps the rows.
        int popupWidth = App.getInstance().getScreenWidth()/4;
        // Passing true makes the popup focusable, so it receives key and touch input while it is
        // shown.
        pop = new PopupWindow(view, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_bg1));

        pListView.setAdapter(classifyAdapter);


    }

    /**
     * 搜索分类
     */
    @Click
    void classify() {
        // Toggles the dropdown, showing it anchored below the classify label.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            pop.showAsDropDown(classify);
        }
    }

    /**
     * Sends a request for the current pageIndex to the category in data. Pull-to-refresh and
     * load-more call it after they set pageIndex.
     */
    private void selectType() {
        switch (data) {
            case good:
                getGoodsData(pageIndex);
                break;
            case news:
                getNewsData(pageIndex);
                break;
            case merchant:
                getMerchants(pageIndex);
                break;
        }
    }

    /**
     * Requests one page of merchants matching the typed keyword, sending the location held by App.
     * Results go to searchMerchantsListener and failures to merchantsErrorLisrener.
     */
    void getMerchants(int pageIndex) {
        BeanGetMerchantList merchantList = new BeanGetMerchantList();
        merchantList.pageIndex = pageIndex;
        merchantList.pageSize = pageSize;
        merchantList.lat = App.getInstance().lat;
        merchantList.lng = App.getInstance().lng;
        merchantList.searchkey = key.getText().toString();
        App.getInstance().requestJsonData(merchantList, new searchMerchantsListener(), new merchantsErrorLisrener());
    }


    /**
     * Builds the goods request the same way as the merchant one: page, size, keyword and App's
     * location.
     */
    void getGoodsData(int pageIndex) {

        BeanGetGoodsList goodsList = new BeanGetGoodsList();
        goodsList.pageIndex = pageIndex;
        goodsList.pageSize = pageSize;
        goodsList.searchkey = key.getText().toString();
        goodsList.lat = App.getInstance().lat;
        goodsList.lng = App.getInstance().lng;

        App.getInstance().requestJsonData(goodsList, new searchGoodsListener() , new goodsErrorLisrener());

    }

    /***
     * 获取新闻
     */
    void getNewsData(int pageIndex) {
        // Goes through App.requestData with a raw String response, which searchNewsListener parses
        // itself. gallery 2 is sent as given, and the page size is a literal 20 rather than the
        // pageSize field.
        BeanGetNewsList getNewsList = new BeanGetNewsList();
        getNewsList.gallery = 2;
        getNewsList.pageSize = 20;
        getNewsList.pageIndex = pageIndex;
        getNewsList.searchkey = key.getText().toString();
        App.getInstance().requestData(this, this, GetData.GetNewsList, getNewsList, new searchNewsListener(), new newsErrorLisrener());
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void search() {
        // An empty keyword plays a Tada shake on the search bar instead of searching.
        if (TextUtils.isEmpty(key.getText())) {
            YoYo.with(Techniques.Tada).playOn(searchlayout);
        } else {
            // The response arrives later on the main thread, so resetting pageIndex here still
            // happens before any listener reads it.
            startSearch();
            pageIndex = 1;
        }
    }

    /**
     * Hides the history scroll view, saves the keyword to that category's history through
     * App.addHistory, requests page 1 and closes the keyboard. Any data value other than news or
     * merchant is treated as goods. This method passes page 1 directly, but the listeners read the
     * field, so callers must also set pageIndex to 1.
     */
    private void startSearch() {
        scrollView.setVisibility(View.GONE);
        if (TextUtils.equals(news, data)) {
            BeanNewsHistoricalRecord record = new BeanNewsHistoricalRecord();
            // The assignment inside the argument list sets record.values and also passes the same
            // keyword as the second argument.
            App.getInstance().addHistory(record, record.values = key.getText().toString());
            getNewsData(1);
        } else if(TextUtils.equals(merchant, data)){
            BeanMerchantHistoryRecord record = new BeanMerchantHistoryRecord();
            App.getInstance().addHistory(record, record.values = key.getText().toString());
            getMerchants(1);
        } else {
            BeanGoodHistoryRecord record = new BeanGoodHistoryRecord();
            App.getInstance().addHistory(record, record.values = key.getText().toString());
            getGoodsData(1);
        }
        KeyBoardUtils.closeKeybord(key, this);
    }

    /**
     * Handles the keyboard's search key and returns true to consume it. Other editor actions
     * return false and get default handling.
     */
    class editorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                pageIndex = 1;
                startSearch();
                return true;
            }
            return false;
        }
    }

    /**
     * On failure, ends whichever indicator is active: refresh for page 1, load-more otherwise. It
     * passes 1 as the result code, where the success paths pass 0.
     */
    class newsErrorLisrener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(1);
            } else {
                goodsPullToRefresh.loadmoreFinish(1);
            }
        }
    }

    /**
     * Same page-based ending as the news error listener, and also writes a line to standard error.
     */
    class merchantsErrorLisrener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            System.err.println("error");
            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(1);
            } else {
                goodsPullToRefresh.loadmoreFinish(1);
            }
        }
    }

    /**
     * Ends the refresh or load-more indicator for failed goods requests, using the same page-1
     * test.
     */
    class goodsErrorLisrener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(1);
            } else {
                goodsPullToRefresh.loadmoreFinish(1);
            }
        }
    }

    /**
     * Serves goodsPullToRefresh for every category, not only goods.
     */
    class goodsrefreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pulling down reloads page 1 of the current category with the keyword currently
            // typed.
            pageIndex = 1;
            selectType();
        }

        /**
         * Works out whether more pages exist from the adapter's item count: a multiple of pageSize
         * means the last page was full, and the next page is count / pageSize + 1. For example, 40
         * items with pageSize 20 requests page 3, while 35 items shows the all-loaded toast and
         * ends load-more. An empty adapter also passes the check and requests page 1.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            switch (data) {
                case merchant:
                    if (merchantListAdapter.getCount() % pageSize == 0) {
                        pageIndex = merchantListAdapter.getCount() / pageSize + 1;
                        selectType();
                    } else {
                        ToastUtil.showToast("已经全部加载完");
                        goodsPullToRefresh.loadmoreFinish(0);
                    }
                    break;
                case good:
                    if (adapter.getCount() % pageSize == 0) {
                        pageIndex = adapter.getCount() / pageSize + 1;
                        selectType();
                    } else {
                        ToastUtil.showToast("已经全部加载完");
                        goodsPullToRefresh.loadmoreFinish(0);
                    }
                    break;
                case news:
                    if (newsListAdapter.getCount() % pageSize == 0) {
                        pageIndex = newsListAdapter.getCount() / pageSize + 1;
                        selectType();
                    } else {
                        ToastUtil.showToast("已经全部加载完");
                        goodsPullToRefresh.loadmoreFinish(0);
                    }
                    break;
            }
        }
    }

    /**
     * Handles goods page responses. For a verified, non-empty page, page 1 replaces goodsListAll
     * with the response list and later pages append to it; the whole list then goes to the
     * adapter. An empty page 1 shows a no-data toast and binds a fresh empty adapter, while an
     * empty later page changes nothing. The indicator is ended with code 0 even when verification
     * is false.
     */
    class searchGoodsListener implements Response.Listener<BaseBean<GetGoodsListBean>> {
        @Override
        public void onResponse(BaseBean<GetGoodsListBean> goodsListBean) {
            if (goodsListBean.verification) {
                if (goodsListBean.data.size() != 0) {
                    if (pageIndex == 1) {
                        goodsListAll = goodsListBean.data;
                    } else {
                        goodsListAll.addAll(goodsListBean.data);
                    }

                    goodsListBean.data.size();

                    adapter.addData(goodsListAll);
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast("暂无数据！");
                        adapter = new GoodsAdapter();
                        goodsListView.setAdapter(adapter);
                    }
                }
            }

            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(0);
            } else {
                goodsPullToRefresh.loadmoreFinish(0);
            }
        }

    }

    class searchNewsListener implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            // The anonymous TypeReference subclass keeps the generic type
            // BaseBean<GetNewsListBean> available at runtime, so fastjson can build the typed data
            // list.
            BaseBean<GetNewsListBean> list = JSON.parseObject(s,
                    new TypeReference<BaseBean<GetNewsListBean>>() {
                    });
            if (list.verification) {
                for (int i = 0; i < list.data.size(); i++) {
                    titles.add(list.data.get(i).tlilte);
                }

                for (int i = 0; i < titles.size(); i++) {
                    App.getInstance().Log.d(titles.get(i));
                }

                // Follows the same replace-or-append and empty-page-1 rules as the goods listener,
                // applied to newsListAll and newsListAdapter.
                if (list.data.size() != 0) {
                    if (pageIndex == 1) {
                        newsListAll = list.data;
                    } else {
                        newsListAll.addAll(list.data);
                    }

                    list.data.size();
                    newsListAdapter.addNewsListData(newsListAll);
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast("暂无数据！");
                        newsListAdapter = new NewsListAdapter();
                        goodsListView.setAdapter(newsListAdapter);
                    }
                }
            }

            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(0);
            } else {
                goodsPullToRefresh.loadmoreFinish(0);
            }

        }
    }

    /**
     * Applies the goods listener's rules to merchantListAll and merchantListAdapter: page 1
     * replaces, later pages append, and an empty page 1 shows a toast and binds a fresh adapter.
     */
    class searchMerchantsListener implements Response.Listener<BaseBean<GetMerchantListBean>> {
        @Override
        public void onResponse(BaseBean<GetMerchantListBean> goodsListBean) {
            if (goodsListBean.verification) {
                if (goodsListBean.data.size() != 0) {
                    if (pageIndex == 1) {
                        merchantListAll = goodsListBean.data;
                    } else {
                        merchantListAll.addAll(goodsListBean.data);
                    }

                    goodsListBean.data.size();

                    merchantListAdapter.addData(merchantListAll);
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast("暂无数据！");
                        merchantListAdapter = new MerchantListAdapter(0);
                        goodsListView.setAdapter(merchantListAdapter);
                    }
                }
            }

            if (pageIndex == 1) {
                goodsPullToRefresh.refreshFinish(0);
            } else {
                goodsPullToRefresh.loadmoreFinish(0);
            }
        }
    }

    /**
     * Tapping a history item fills the search box with its text and searches for it at once.
     */
    class searchPickerListener implements OnItemClickListener {
        @Override
        public void onClick(Item item, int position) {
            key.setText(item.text);
            startSearch();
            pageIndex = 1;
        }
    }

    /**
     * Supplies the dropdown's category rows from autoString. Each row's holder also acts as its
     * click handler.
     */
    class SearchIconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return autoString.length;
        }

        @Override
        public String getItem(int position) {
            return autoString[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses recycled rows through the ViewHolder tag. The holder's position is updated on
         * every bind, so a recycled row reports the position it now shows. Positions 0 to 2 each
         * get their own icon, and any other position uses the first icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_classify, parent, false);
                holder.icon = (TextView) convertView.findViewById(R.id.name);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.position = position;

            switch (position) {
                case 0:
                    holder.image.setImageResource(R.drawable.search_icon01);
                    break;
                case 1:
                    holder.image.setImageResource(R.drawable.search_icon02);
                    break;
                case 2:
                    holder.image.setImageResource(R.drawable.search_icon03);
                    break;
                default:
                    holder.image.setImageResource(R.drawable.search_icon01);
                    break;
            }

            holder.icon.setText(getItem(position));
            holder.image.setOnClickListener(holder);
            holder.icon.setOnClickListener(holder);
            return convertView;
        }

        private class ViewHolder implements View.OnClickListener {
            public ImageView image;
            public TextView icon;
            public int position;

            @Override
            public void onClick(View v) {
                // Maps the row to a category (0 news, 1 merchant, 2 goods, anything else news). It
                // then closes the popup and runs init() so the adapter, history and label match
                // the new category.
                switch (position) {
                    case 0:
                        data = news;
                        break;
                    case 1:
                        data = merchant;
                        break;
                    case 2:
                        data = good;
                        break;
                    default:
                        data = news;
                        break;
                }

                if (pop != null) {
                    pop.dismiss();
                }
                //重新初始化
                init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Asks App to cancel this activity's outstanding requests before the activity is torn
        // down.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
