/*
 * Shows a news item's comments in two expandable lists: a hot list inside a header view above the
 * newest-comments list. Both lists are filled from the same discussion-list request, sent once
 * with ishot 0 and once with ishot 1. Tapping a comment or reply records which adapter, group and
 * child were tapped, then opens a popup whose reply, copy and like actions read those three
 * fields, so they must be set before the popup can act. Likes go to the server and, when accepted,
 * are saved locally so initGood can hide the like button on comments the user already liked. A
 * REFRESHDATA broadcast reloads page 1 and counts new comments, and back or panel-open hands that
 * count back as the activity result.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.CommentAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanUpdateDiscussList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogDiscuss;
import com.fenvatro.hbrb.widget.dialog.GoldDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_comment)
public class ActivityNewsComment extends SwipeBackBaseActivity {
    @Extra("")
    CommentAdapter adapterHot;
    /**
     * Popup content holding the reply, copy and good buttons; it is built once in afterViews and
     * reused for every tap.
     */
    ViewGroup menuView;
    PopupWindow pop;
    ExpandableListView commentHot;

    @ViewById
    ExpandableListView content_view;
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    TextView title;
    @Extra("isnewsDetail")
    boolean isnewsDetail;
    @Extra("newsid")
    int newsid;

    int pageSize = 20;
    /**
     * Page number of the newest-comments list, shared between the callers of getCommentList and
     * the response listeners, which read it when the response arrives to choose between replacing
     * and appending.
     */
    int pageIndex = 1;

    @Extra("")
    CommentAdapter adapterNew;
    /**
     * Set by each click listener to the adapter that was tapped, adapterHot or adapterNew; the
     * popup actions and updateDiscussList read the tapped comment from it.
     */
    @Extra("")
    CommentAdapter adapterAll;

    /**
     * Used both as the broadcast action the receiver listens for and as the extra key that carries
     * gift text; it is also handed to DialogDiscuss.
     */
    String REFRESHDATA= "REFRESHDATA";
    int groupPosition = -1;
    /**
     * Position of the last tapped item; childPosition -1 means a top-level comment (group) was
     * tapped, otherwise the reply at parentcomment.get(childPosition) of that group.
     */
    int childPosition = -1;

    /**
     * Incremented once per REFRESHDATA broadcast and returned under "commentNum" when the screen
     * closes.
     */
    private int commentNum = 0;

    /**
     * Runs once the annotated views are bound: it sets up the hot list inside the inflated header,
     * wires the newest list and the popup, then loads page 1.
     */
    @AfterViews
    void afterViews() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_news_comment_hot, null);//加载评论热门的布局

        title.setText(getIntent().getStringExtra("newstitle") !=null ? getIntent().getStringExtra("newstitle") : "");
        listUpdateDiscussList = new ArrayList<>();
        commentHot = (ExpandableListView) view.findViewById(R.id.commentHot);//绑定评论热门的布局
        commentHot.setGroupIndicator(null);
        adapterHot = new CommentAdapter();
        commentHot.setAdapter(adapterHot);
        commentHot.setChildDivider(new ColorDrawable(android.R.color.transparent));//子view的颜色为透明
        commentHot.setChildIndicator(null);
        commentHot.setOnGroupClickListener(new expandGroupHotListener());
        commentHot.setOnChildClickListener(new expandChildHotListener());

        refresh_view.setOnRefreshListener(new refreshListener());//上拉刷新的监听


        adapterNew = new CommentAdapter();
        content_view.setGroupIndicator(null);
        // The header is added before setAdapter, an order older ListView versions require.
        content_view.addHeaderView(view);//添加最热评论
        content_view.setAdapter(adapterNew);
        content_view.setOnGroupClickListener(new expandGroupListener());
        content_view.setOnChildClickListener(new expandChildListener());
        content_view.setChildDivider(new ColorDrawable(android.R.color.transparent));//子view的颜色为透明
        content_view.setChildIndicator(null);


        menuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup, null, true);//绑定弹出的控件
        // Focusable, outside-touchable and given a background, so a tap outside the popup closes
        // it.
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        menuView.findViewById(R.id.reply).setOnClickListener(new newReplay());
        menuView.findViewById(R.id.copy).setOnClickListener(new newCopy());
        menuView.findViewById(R.id.good).setOnClickListener(new newGood());


        // Starts at page 1, matching the initial value of the pageIndex field.
        getCommentList(1);
    }

    /**
     * Sends two requests with one bean, first with ishot 0 for the newest list and then with ishot
     * 1 for the hot list. Only the newest request has an error listener, so a failed hot request
     * leaves the refresh indicator alone.
     */
    void getCommentList(int pageIndex) {//请求最新评论和热门评论数据
        BeanGetDiscussList discussList = new BeanGetDiscussList();
        discussList.newsid = newsid;
        discussList.ishot = 0;
        discussList.pageIndex = pageIndex;
        discussList.pageSize = pageSize;

        Log.d("CD", JSON.toJSONString(discussList));

        App.getInstance().requestData(this, this, GetData.GetDiscussList, discussList, new detailListener(), new errorListener());

        discussList.ishot = 1;
        App.getInstance().requestData(this, this, GetData.GetDiscussList, discussList, new commentHotListener(), null);

    }

    ArrayList<GetDiscussListBean> discussNewList = new ArrayList<>();
    ArrayList<GetDiscussListBean> discussHotList = new ArrayList<>();

    class detailListener implements Response.Listener<String> {//评论最新的监听

        @Override
        public void onResponse(String response) {
            Log.d("CD", JSON.toJSONString(response));
            BaseBean<GetDiscussListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetDiscussListBean>>() {
            });
            // When verification fails, the list and adapter are left as they were, but the
            // indicator below is still finished with result 0.
            if (list.verification) {

                // Decided by the field pageIndex, so callers reloading page 1 set the field to 1
                // first.
                if (pageIndex == 1) {//获取评论最新第一页数据
                    // Page 1 replaces the list with the response's own list, and later pages
                    // append to it, so the adapter always receives the whole accumulated list.
                    discussNewList = list.data;//获取值
                } else {
                    discussNewList.addAll(list.data);//获取更多则累加数据
                }
                adapterNew.addAll(discussNewList, 0);//添加数据
                // Every group is expanded so replies show under their comment without a tap.
                for (int i = 0; i < adapterNew.getGroupCount(); i++) {
                    content_view.expandGroup(i);//默认展开评论列表
                }
            }
            // Responses finish the indicator with 0, while errorListener passes 1.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(0);//刷新
            } else {
                refresh_view.loadmoreFinish(0);//加载更多
            }
        }
    }

    class errorListener implements Response.ErrorListener {//评论最新的错误监听

        @Override
        public void onErrorResponse(VolleyError error) {
            if (pageIndex == 1) {
                refresh_view.refreshFinish(1);//刷新
            } else {
                refresh_view.loadmoreFinish(1);//加载更多
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {//上拉刷新的监听

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getCommentList(pageIndex);//刷新数据
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may exist. For example, 40 groups with pageSize 20 gives
            // 40 % 20 == 0, so pageIndex = 40 / 20 + 1 = 3. With 35 groups, 35 % 20 is 15, so it
            // shows the all-loaded toast and finishes. With 0 groups it requests page 1.
            if (adapterNew.getGroupCount() % (pageSize) == 0) {
                pageIndex = adapterNew.getGroupCount() / pageSize + 1;
                getCommentList(pageIndex);//加载更多
            } else {
                ToastUtil.showToast("已经全部加载完");
                refresh_view.loadmoreFinish(0);//刷新
            }
        }
    }

    class commentHotListener implements Response.Listener<String> {//热门评论的监听

        @Override
        public void onResponse(String response) {
            BaseBean<GetDiscussListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetDiscussListBean>>() {
            });
            if (list.verification) {
                // Uses the same shared pageIndex as the newest list to decide between replacing
                // and appending.
                if (pageIndex == 1) {//获取评论热门第一页数据
                    discussHotList = list.data;//获取评论热门数据
                } else {
                    discussHotList.addAll(list.data);//累加热门评论数据
                }
                adapterHot.addAll(discussHotList, 0);//添加热门评论数据
                for (int i = 0; i < adapterHot.getGroupCount(); i++) {
                    commentHot.expandGroup(i);//默认展开评论列表
                }
            }
        }
    }

    class expandChildHotListener implements ExpandableListView.OnChildClickListener {//点击热门评论对话框的监听

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            adapterAll = adapterHot;
            ActivityNewsComment.this.groupPosition = groupPosition;
            ActivityNewsComment.this.childPosition = childPosition;
            // The userid is 0 when logged out. The comment id is the tapped reply's when a child
            // was hit, and the group's otherwise. Reply is hidden for hot comments.
            initGood(App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0, childPosition != -1 ? adapterHot.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterHot.getGroup(groupPosition).commentid);
            menuView.findViewById(R.id.reply).setVisibility(View.GONE);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            return false;
        }
    }

    class expandGroupHotListener implements ExpandableListView.OnGroupClickListener {//点击热门评论列表的监听

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            adapterAll = adapterHot;
            ActivityNewsComment.this.groupPosition = groupPosition;
            ActivityNewsComment.this.childPosition = -1;
            // This childPosition is the outer field just set to -1, so the group's own commentid
            // is always used here.
            initGood(App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0, childPosition != -1 ? adapterHot.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterHot.getGroup(groupPosition).commentid);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            // Returning true consumes the click, so the default expand/collapse does not run and
            // groups stay expanded.
            return true;
        }
    }

    class expandChildListener implements ExpandableListView.OnChildClickListener {//点击评论列表的子view

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            adapterAll = adapterNew;
            ActivityNewsComment.this.groupPosition = groupPosition;
            ActivityNewsComment.this.childPosition = childPosition;
            menuView.findViewById(R.id.reply).setVisibility(View.VISIBLE);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            initGood(App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0, childPosition != -1 ? adapterNew.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterNew.getGroup(groupPosition).commentid);
            return false;
        }
    }

    class expandGroupListener implements ExpandableListView.OnGroupClickListener {//点击评论列表

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            adapterAll = adapterNew;
            ActivityNewsComment.this.groupPosition = groupPosition;
            ActivityNewsComment.this.childPosition = -1;
            menuView.findViewById(R.id.reply).setVisibility(View.VISIBLE);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            // The userid is taken whenever a user object exists, rather than checking isLogin as
            // the other listeners do, and 0 otherwise.
            initGood(App.getInstance().getUser_2() != null ? App.getInstance().getUser_2().userid : 0, childPosition != -1 ? adapterNew.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterNew.getGroup(groupPosition).commentid);
            return true;
        }
    }

    class newReplay implements View.OnClickListener {//点击回复按钮的监听

        @Override
        public void onClick(View v) {
            // Targets the tapped comment or reply and passes REFRESHDATA, the action this
            // activity's receiver listens for.
            new DialogDiscuss(ActivityNewsComment.this, newsid, childPosition != -1 ? adapterAll.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterAll.getGroup(groupPosition).commentid, REFRESHDATA).show();
            pop.dismiss();//点击回复，评论对话框隐藏
        }
    }

    class newCopy implements View.OnClickListener {//点击复制按钮的监听

        @Override
        public void onClick(View v) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
            // Copies the text of the tapped reply, or of the group comment when childPosition is
            // -1.
            cmb.setText(childPosition != -1 ? adapterAll.getGroup(groupPosition).parentcomment.get(childPosition).comment : adapterAll.getGroup(groupPosition).comment); // 复制
            pop.dismiss();
        }
    }

    class newGood implements View.OnClickListener {//点击赞按钮的监听

        @Override
        public void onClick(View v) {
            // Flag 1 is a like. initGood reads only the SetDiscussTop+1 key, so only dotype 1
            // records affect the like button.
            updateDiscussList(1);//参数为1，顶
            pop.dismiss();//隐藏评论对话框
        }
    }

    @Click
    void back() {//点击评论界面的返回按钮
        Intent it = new Intent();
        it.putExtra("commentNum", commentNum);
        // Result code 3 carries commentNum back to the activity that started this one.
        setResult(3, it);
        this.finish();
    }

    @Override
    public void onPanelOpened(View view) {
        Intent it = new Intent();
        it.putExtra("commentNum", commentNum);
        setResult(3, it);
        this.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Registered once, in the first onStart, and unregistered in onDestroy.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(REFRESHDATA);
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    private boolean receiverRegistered = false;

    @Click
    void talk() {//发表评论的按钮
        // Passes null in place of the comment id that the reply action supplies.
        new DialogDiscuss(ActivityNewsComment.this, newsid, null, REFRESHDATA, isnewsDetail).show();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {//刷新最新评论数据（发表评论按钮/回复评论 并且是评论发表后，刷新评论数据）

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Each broadcast reloads the newest and hot lists from page 1 and adds one to
                // commentNum.
                pageIndex = 1;
                getCommentList(1);
                commentNum++;

                // Non-empty gift text in the REFRESHDATA extra is forwarded to goldHandler as the
                // message object.
                String gift = intent.getStringExtra(REFRESHDATA);
                if(gift != null && !gift.equals("")) {
                    Message msg = new Message();
                    msg.obj = gift;
                    goldHandler.sendMessage(msg);
                }
            }
        }
    };
    /**
     * Shows the gift text in a GoldDialog and cancels it after 1500 ms. Nothing is shown once the
     * activity is finishing.
     */
    private Handler goldHandler = new Handler(){
        public void handleMessage(Message msg) {
            Object gift = msg.obj;

            final GoldDialog dialog = new GoldDialog(ActivityNewsComment.this, gift.toString() );
            if(!ActivityNewsComment.this.isFinishing()) {
                dialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dialog.cancel();
                    }
                }, 1500);
            }
        }
    };

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        // Pairs with the registration made in onStart.
        unregisterReceiver(receiver);
        super.onDestroy();
    }


    List<BeanUpdateDiscussList> listUpdateDiscussList;

    /**
     * Records each like in listUpdateDiscussList before the request is sent. On success the liked
     * entry is added to the saved likes under SetDiscussTop plus dotype.
     */
    public void updateDiscussList(int dotype) {//参数为1，表示点击赞
        BeanUpdateDiscussList updateDiscussList = new BeanUpdateDiscussList();
        // userid is null when logged out, and such records never match in initGood.
        updateDiscussList.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
        updateDiscussList.commendid = childPosition != -1 ? adapterAll.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterAll.getGroup(groupPosition).commentid;
        updateDiscussList.flag = dotype;
        listUpdateDiscussList.add(updateDiscussList);

        // The listener keeps dotype and this exact bean, so on success it saves the same record
        // under the key for that dotype.
        updateDiscussList listener = new updateDiscussList(dotype);
        listener.bean = updateDiscussList;
        App.getInstance().requestData(this, this, GetData.SetDiscussTop, updateDiscussList, listener);
    }

    class updateDiscussList implements Response.Listener<String> {

        int dotype;
        BeanUpdateDiscussList bean;

        public updateDiscussList(int dotype) {
            this.dotype = dotype;
        }

        @Override
        public void onResponse(String response) {
            Log.d("CD", JSON.toJSONString(response));
            try {
                // A parse failure, or empty data making get(0) throw, is caught and only printed,
                // so the popup and lists are left as they are.
                BaseBean<SetDiscussListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<SetDiscussListBean>>() {
                });
                if (list.verification) {
                    App.getInstance().showToast(list.data.get(0).msg);
                    // Only state 1 saves the like. For example, two saved entries become three
                    // under SetDiscussTop + "1", with the saved list copied into a new one before
                    // the bean is appended.
                    if(list.data.get(0).state == 1 && listUpdateDiscussList != null) {
                        //保存顶操作的userid和commentid
                        List<BeanUpdateDiscussList> saved = (List<BeanUpdateDiscussList>) CDUtil.readObject(GetData.SetDiscussTop + dotype + "");
                        List<BeanUpdateDiscussList> merged = new ArrayList<>();
                        if (saved != null) {
                            merged.addAll(saved);
                        }
                        merged.add(bean);
                        CDUtil.saveObject(merged, GetData.SetDiscussTop + dotype + "");
                    }

                    // Any verified response, whether or not the like was accepted, closes the
                    // popup and reloads page 1 so the counts refresh.
                    pop.dismiss();
                    pageIndex = 1;
                    getCommentList(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the saved likes under the dotype-1 key and shows the good button unless one matches
     * both userid and commentid. When nothing has been saved, the button's visibility is left as
     * it was.
     */
    public void initGood(Object userid, Object commentid) {//判断是否已经顶过该评论，顶过则隐藏赞按钮
        List<BeanUpdateDiscussList> list = (List<BeanUpdateDiscussList>) CDUtil.readObject(GetData.SetDiscussTop + 1 + "");
        if (list != null) {
            boolean isGood = false;
            // Scans every entry without stopping at the first match, and compares with equals on
            // the stored and passed objects.
            for (BeanUpdateDiscussList bean : list) {
                // A like saved while logged out (null userid) matches no user.
                if (bean.userid != null && bean.userid.equals(userid) && bean.commendid.equals(commentid)) {
                    isGood = true;
                }
            }
            if(!isGood) {
                menuView.findViewById(R.id.good).setVisibility(View.VISIBLE);
            }else {
                menuView.findViewById(R.id.good).setVisibility(View.GONE);
            }
        }
    }
}
