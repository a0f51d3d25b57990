/*
 * Runs a keyword search over a news-line channel: it shows one of three result adapters, chosen by
 * the type extra, and before the first search it shows a grid of hot search terms. AfterViews
 * picks the adapter and loads hot terms with pageSize 8. A search button click or a hot-term tap
 * calls searchKeyData, which hides the hot-term panel, resets to page 1 with pageSize 20 and calls
 * getData. getData sends an interact-list request for types 1 and 3 or a source-list request for
 * type 2, and the matching listener stores or appends the page and ends the pull-to-refresh state.
 * For type 1, a successful like is broadcast to this activity's own receiver, which updates that
 * item's counts.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.HotSearchListAdapter;
import com.fenvatro.hbrb.adapter.IShowListAdapter;
import com.fenvatro.hbrb.adapter.MoveDiscloseListAdapter;
import com.fenvatro.hbrb.adapter.MoveListBaseAdapter;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetHotSearchList;
import com.fenvatro.hbrb.requestbean.BeanGetInteractList;
import com.fenvatro.hbrb.requestbean.BeanGetSourceList;
import com.fenvatro.hbrb.requestbean.BeanSetSourceSharePraise;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetHotSearchListBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetSourceListBean;
import com.fenvatro.hbrb.responbean.SetSharePraiseBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻路线-动态   新闻路线-爆料  搜索页面
 *
 */

@EActivity(R.layout.activity_toplist_search)
public class ActivityMoveSearch extends SwipeBackBaseActivity {


    /**
     * Its text is sent as searchkey by getData, and it is replaced by the chosen term when a hot
     * search item is tapped.
     */
    @ViewById
    ClearEditText topiclistKey;

    /**
     * Clicks on this view reach search(), which AndroidAnnotations binds by the matching method
     * name.
     */
    @ViewById
    TextView search;

    @ViewById
    GridView gridView;

    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    @ViewById
    ListView mListView;


    /**
     * Made visible only when a hot search reply has at least one term, and hidden once a keyword
     * search starts.
     */
    @ViewById
    View searchPop;

    @ViewById
    TextView title;

    /**
     * Shaken when search is pressed with an empty field.
     */
    @ViewById
    View searchLayout;
    /**
     * Made visible by searchKeyData.
     */
    @ViewById
    View viewLayout;


    /**
     * Shared by every request. AfterViews sets it to 8 for the hot search, searchKeyData sets it
     * back to 20, and onLoadMore divides by it to find the next page.
     */
    private int pageSize = 20;
    /**
     * 1-based page of the latest request. Listeners read it on reply to choose between replacing
     * and appending data, and between ending a refresh or a load-more.
     */
    private int pageIndex = 1;

    // listView  数据源
    List<GetInteractListBean> listIshow = new ArrayList<>();
    /**
     * Page 1 replaces this reference with the reply's list; later pages append to it.
     */
    List<GetSourceListBean> listSource = new ArrayList<>();

    // 热门搜索数据
    HotSearchListAdapter hotSearchAdapter;

    // 动态数据
    IShowListAdapter iShowListAdapter;

    // 爆料数据 
    MoveDiscloseListAdapter moveDiscloseListAdapter;
    /**
     * Only the adapter that matches type is created, so the other two stay null.
     */
    MoveListBaseAdapter moveListBaseAdapter;


    // 传递点 赞，评论，分享 到  爆料、主播说页面
    String RECEIVERACTION = "FragmentMoveIShow";

    /**
     * Action the receiver is registered for in onStart. It is also handed to IShowListAdapter, and
     * praiseListener sends it after a successful like.
     */
    String RECEIVERACTIONSEARCH = "ActivityMoveSearch";

    // 爆料   动态   标示
    @Extra("type")
    int type;

    // 频道
    @Extra("GetInteractColumnlist")
    GetInteractColumnlist interactColumnListBean;


    /**
     * Runs once the injected views exist. The type extra selects which adapter backs the result
     * list, and any other value leaves the list without one. Like, comment and share callbacks are
     * wired only for type 1.
     */
    @AfterViews
    void AfterViews() {

        title.setTextColor(getResources().getColor(R.color.red));

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        if (type == 1) {
            iShowListAdapter = new IShowListAdapter(ActivityMoveSearch.this, new shareListener(),
                    new commentListener(), new likeListener(), interactColumnListBean, false, RECEIVERACTIONSEARCH);
            mListView.setAdapter(iShowListAdapter);
        } else if (type == 2) {
            moveDiscloseListAdapter = new MoveDiscloseListAdapter();
            mListView.setAdapter(moveDiscloseListAdapter);
        } else if (type == 3) {
            // Type 3 takes the small-reporter flag from the channel extra, so it depends on that
            // extra being passed.
            moveListBaseAdapter = new MoveListBaseAdapter(interactColumnListBean.issmallreporter);
            mListView.setAdapter(moveListBaseAdapter);
        }


        topiclistKey.setFocusable(true);
        topiclistKey.setFocusableInTouchMode(true);

        // Hot terms are fetched 8 per page; searchKeyData restores 20 before the first real
        // search.
        pageSize = 8;
        hotSearchAdapter = new HotSearchListAdapter(interactColumnListBean, new hotlistener());
        gridView.setAdapter(hotSearchAdapter);

        getHotSearchData();

    }


    /**
     * An empty field shakes the search bar instead of sending a request; any other text starts a
     * fresh search.
     */
    @Click
    void search() {

        if (TextUtils.isEmpty(topiclistKey.getText())) {
            YoYo.with(Techniques.Tada).playOn(searchLayout);
        } else {
            searchKeyData();
        }

    }

    /**
     * Shared by the search button and hot-term taps; it closes the keyboard and swaps the hot-term
     * panel for the results area.
     */
    public void searchKeyData() {
        KeyBoardUtils.closeKeybord(topiclistKey, ActivityMoveSearch.this);

        searchPop.setVisibility(View.GONE);

        viewLayout.setVisibility(View.VISIBLE);

        // Both values are reset because pageSize may still be 8 from the hot search and pageIndex
        // may be left from a load-more. With pageIndex 1, the listener replaces the list instead
        // of appending.
        pageIndex = 1;
        pageSize = 20;
        getData();

    }


    /**
     * Sends the hot search request with the current pageIndex and pageSize, which are 1 and 8 when
     * called from AfterViews. Type 2 always asks for term type 3; other types use the channel id,
     * or 0 with no channel. Errors go through errorListener like a failed search.
     */
    void getHotSearchData() {

        BeanGetHotSearchList hotSearchList = new BeanGetHotSearchList();
        hotSearchList.pageIndex = pageIndex;
        hotSearchList.pageSize = pageSize;
        if (type == 2) {
            hotSearchList.type = 3;
        } else
            hotSearchList.type = interactColumnListBean == null ? 0 : interactColumnListBean.columnid;

        hotSearchList.orderkey = 1;

        // hotSearchListener receives an already parsed BaseBean, while the requestData listeners
        // below receive a raw string and parse it with fastjson.
        App.getInstance().requestJsonData(hotSearchList, new hotSearchListener(), new errorListener());


    }


    /**
     * 获取搜索数据
     */
    private void getData() {


        // Types 1 and 3 share the interact-list endpoint and iShowListListener, which then feeds
        // the adapter that matches type. Type 2 uses the source-list endpoint with sourcetype
        // fixed at 3.
        if (type == 1 || type == 3) {

            BeanGetInteractList mRequest = new BeanGetInteractList();

            // userid is set only for a logged-in user; otherwise the field keeps its default.
            if (App.getInstance().isLogin()) {
                mRequest.userid = App.getInstance().getUser_2().userid;
            }

            mRequest.pageIndex = pageIndex;
            mRequest.pageSize = pageSize;
            mRequest.sourcetype = interactColumnListBean == null ? 0 : interactColumnListBean.columnid;
            mRequest.searchkey = topiclistKey.getText().toString();
            App.getInstance().requestData(this, ActivityMoveSearch.this, GetData.GetInteractList, mRequest,
                    new iShowListListener(), new errorListener());

        } else if (type == 2) {
            BeanGetSourceList mRequest = new BeanGetSourceList();

            mRequest.sourcetype = 3;

            mRequest.pageSize = pageSize;
            mRequest.pageIndex = pageIndex;

            mRequest.searchkey = topiclistKey.getText().toString();

            App.getInstance().requestData(this, ActivityMoveSearch.this, GetData.GetSourceList, mRequest,
                    new sourceListListener(), new errorListener());

        }
    }

    @Click
    void back() {
        finish();
    }


    /**
     * Pending requests are cancelled and the receiver registered in onStart is removed before the
     * activity is torn down.
     */
    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shared by the hot search and both search requests. It ends page 1 as a refresh and other
     * pages as a load-more, passing 1 where the success paths pass 0.
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            if (pageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }

        }
    }

    /**
     * 刷新数据
     *
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down restarts from page 1 with the current field text, so the listener
            // replaces the list.
            pageIndex = 1;
            getData();
        }

        /**
         * The next page is derived from the loaded item count: a whole multiple of pageSize means
         * the last page came back full. With pageSize 20, 40 items gives 40 % 20 == 0 and
         * pageIndex 40 / 20 + 1 = 3. With 35 items, it toasts that everything is loaded and ends
         * load-more with 0, sending no request. An empty list gives page 1.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            // Each branch runs the same check against the adapter that its type created.
            if (type == 1) {

                if (iShowListAdapter.getCount() % pageSize == 0) {
                    pageIndex = iShowListAdapter.getCount() / pageSize + 1;

                    getData();
                } else {
                    ToastUtil.showToast("已经全部加载完");
                    mPulltoRefresh.loadmoreFinish(0);
                }

            } else if (type == 2) {

                if (moveDiscloseListAdapter.getCount() % pageSize == 0) {
                    pageIndex = moveDiscloseListAdapter.getCount() / pageSize + 1;

                    getData();
                } else {
                    ToastUtil.showToast("已经全部加载完");
                    mPulltoRefresh.loadmoreFinish(0);
                }
            } else if (type == 3) {
                if (moveListBaseAdapter.getCount() % pageSize == 0) {
                    pageIndex = moveListBaseAdapter.getCount() / pageSize + 1;

                    getData();
                } else {
                    ToastUtil.showToast("已经全部加载完");
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }

        }
    }


    /**
     * Sends a like for the item at position, which only a logged-in user can do. The reply goes to
     * praiseListener with the same position, and no error listener is given.
     */
    class likeListener implements FragmentMoveIShow.MyLikeListener {

        @Override
        public void OnClick(int position) {

            if (!App.getInstance().isLogin()) {
                ToastUtil.showToast("请登陆后点赞");
                return;
            }
            BeanSetSourceSharePraise request = new BeanSetSourceSharePraise();
            request.clueid = iShowListAdapter.getItem(position).sourceid;// 线索ID
            request.userid = App.getInstance().getUser_2().userid;//操作人ID（这里说是用户ID）
            request.operationtype = 2;// 操作类型（1分享，2赞）
            request.username = App.getInstance().getUser_2().userName;// 用户姓名
            App.getInstance().requestData(ActivityMoveSearch.this, ActivityMoveSearch.this, GetData.SetSourceSharePraise,
                    request, new praiseListener(position), null);

        }
    }


    /**
     * 爆料评论
     *
     */
    class commentListener implements FragmentMoveIShow.MyCommentListener {

        /**
         * Opens the content page for the tapped item with isCommentPriority set.
         */
        @Override
        public void OnClick(int position) {
            // 跳转到爆料或主播说的内容频道里
            ActivityIShowContent_.IntentBuilder_ builder_ = new ActivityIShowContent_.IntentBuilder_(
                    ActivityMoveSearch.this);
            builder_.get().putExtra("getInteractListBean", iShowListAdapter.getItem(position));
            builder_.get().putExtra("isCommentPriority", true);
            builder_.start();
        }


    }


    /**
     * Holds the liked item's list position until the reply arrives, so the broadcast can name it.
     */
    class praiseListener implements Response.Listener<String> {
        int position;

        public praiseListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(String response) {
            // Only the first data entry is read, so a verified reply must carry at least one.
            BaseBean<SetSharePraiseBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<SetSharePraiseBean>>() {
                    });

            if (list.verification) {//获取成功

                // State 1 shows the message and sends two broadcasts: list=1 on
                // FragmentMoveIShow's action, and praise with the position on this activity's own
                // action, which the receiver turns into isparised=1 and one more like. State 2
                // only shows the message; other states do nothing.
                if (list.data.get(0).state == 1) {
                    ToastUtil.showToast(list.data.get(0).msg);
                    Intent intent = new Intent(RECEIVERACTION);
                    intent.putExtra("list", 1);
                    sendBroadcast(intent);
                    Intent intentSearch = new Intent(RECEIVERACTIONSEARCH);
                    intentSearch.putExtra("myIsShow", "praise");
                    intentSearch.putExtra("position", position);
                    sendBroadcast(intentSearch);
                } else if (list.data.get(0).state == 2) {
                    ToastUtil.showToast(list.data.get(0).msg);
                }
            }

        }

    }

    /**
     * 分享
     *
     */
    class shareListener implements FragmentMoveIShow.MyShareListener {

        @Override
        public void OnClick(int position) {
            initShare(position);
        }
    }


    /**
     * Builds share data from the item at position, passing its details text twice. The image is
     * the first entry of its image list, or an empty string when the list is empty.
     */
    void initShare(int position) {

        if (iShowListAdapter.getItem(position) == null) {
            ToastUtil.showToast("分享失败");
            return;
        }
        String img = "";
        if (iShowListAdapter.getItem(position).image.size() > 0) {
            img = iShowListAdapter.getItem(position).image.get(0);
        }

        ShareDialog dialog = new ShareDialog(this, ShareDataDialog.initShareData(this, iShowListAdapter.getItem(position).details,
                iShowListAdapter.getItem(position).details
                , img, "http://mwap.news.example/down/phone.html", null, "100"));
        // The dialog is shown only if it is not already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    /**
     * Keeps onStart from registering again when the activity restarts, so onDestroy removes a
     * single registration.
     */
    private boolean receiverRegistered;

    @Override
    public void onStart() {
        super.onStart();
        if (receiverRegistered) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVERACTIONSEARCH);
        registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    // 接收刷新广播
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // A myIsShow of praise marks the item liked and adds one like, and comment adds one
        // comment. An adapter extra removes the item at that index. The defaults -1 and -2 mark
        // missing extras, and isListPosition rejects them as well as any out-of-range index. It
        // also returns false while iShowListAdapter is null, as for types 2 and 3, so nothing
        // changes then.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {

                int position = intent.getIntExtra("position", -1);
                String myIsShow = intent.getStringExtra("myIsShow");
                int adapter = intent.getIntExtra("adapter", -2);

                if (myIsShow != null) {
                    if (myIsShow.equals("praise")) {
                        if (position != -1 && isListPosition(position)) {
                            iShowListAdapter.getItem(position).isparised = 1;
                            iShowListAdapter.getItem(position).Praisecount = iShowListAdapter.getItem(position).Praisecount + 1;
                            iShowListAdapter.notifyDataSetChanged();
                        }
                    } else if (myIsShow.equals("comment")) {
                        if (position != -1 && isListPosition(position)) {
                            iShowListAdapter.getItem(position).Commentcount = iShowListAdapter.getItem(position).Commentcount + 1;
                            iShowListAdapter.notifyDataSetChanged();
                        }

                    }
                }
                // Checked apart from myIsShow, so one broadcast can both update one item and
                // remove another.
                if (adapter != -2 && isListPosition(adapter)) {
                    iShowListAdapter.getArray().remove(adapter);
                    iShowListAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * True only for an existing type 1 adapter and an index from 0 to count minus 1.
     */
    private boolean isListPosition(int position) {
        return iShowListAdapter != null && position >= 0 && position < iShowListAdapter.getCount();
    }

    /**
     * The panel appears only when terms come back. The refresh state ends as page 1 or as a
     * load-more according to pageIndex. A verified empty list on page 1 shows the no-data toast. A
     * failed verification leaves the refresh state as it is.
     */
    class hotSearchListener implements Response.Listener<BaseBean<GetHotSearchListBean>> {

        @Override
        public void onResponse(BaseBean<GetHotSearchListBean> response) {

            if (response.verification) {

                if (response.data != null && response.data.size() > 0) {

                    searchPop.setVisibility(View.VISIBLE);
                    hotSearchAdapter.notifyData(response.data);
                }
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
                if (pageIndex == 1 && response.data != null && response.data.size() == 0) {
                    ToastUtil.showToast("暂无数据");
                }

            }

        }
    }


    /**
     * Copies the tapped term's searchkey into the field and runs the same search as the button,
     * without the empty-text check.
     */
    class hotlistener implements HotSearchListAdapter.hotListener {

        @Override
        public void onClickItem(int position) {
            topiclistKey.setText(hotSearchAdapter.getItem(position).searchkey);
            searchKeyData();
        }
    }

    /**
     * Page 1 replaces listIshow with the reply's list and later pages append to it. The whole
     * accumulated list then goes to the type 1 or type 3 adapter. The refresh state ends only when
     * verification succeeds.
     */
    class iShowListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetInteractListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetInteractListBean>>() {
                    });

            if (list.verification) {//获取成功

                if (pageIndex == 1) {
                    listIshow = list.data;
                } else {
                    listIshow.addAll(list.data);
                }

                if (type == 1) {
                    iShowListAdapter.addData(listIshow);
                } else if (type == 3) {
                    moveListBaseAdapter.addData(listIshow);
                }
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }

            }

        }
    }

    /**
     * Same flow for type 2: listSource is replaced or extended, and all of it is handed to
     * moveDiscloseListAdapter before the refresh or load-more ends.
     */
    class sourceListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetSourceListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetSourceListBean>>() {
                    });
            if (list.verification) {//获取成功
                if (pageIndex == 1) {
                    listSource = list.data;
                } else {
                    listSource.addAll(list.data);
                }
                moveDiscloseListAdapter.addData(listSource);//刷新数据
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }

            }

        }
    }

}
