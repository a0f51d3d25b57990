/*
 * Shows the comments of one news item in two expandable lists: a hot list in a header view above
 * the newest list, which supports pull-to-refresh and load-more paging. Each load sends two
 * GetDiscussList requests for the same page, one with ishot 0 and one with ishot 1, and their
 * listeners fill the two adapters and expand every group. Tapping a comment or reply saves which
 * list and position was tapped, then opens a popup to copy, reply to or like it. The like button
 * is hidden when a stored like by the current user for that comment exists, and the list of
 * submitted likes is saved through CDUtil when the server accepts one. Dialogs get the ACTION
 * string, and a broadcast with that action reloads page 1.
 */
package com.fenvatro.hbrb.activityNews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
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
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.CommentAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetDiscussList;
import com.fenvatro.hbrb.requestbean.BeanUpdateDiscussList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.tools.CDUtil;
import com.fenvatro.hbrb.widget.dialog.DialogDiscuss;
import com.fenvatro.hbrb.widget.dialog.DialogLiveComment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_comment)
public class ActivityLiveComment extends Activity {
    @ViewById
    PullToRefreshLayout refresh_view;
    int pageSize = 20;
    /**
     * Current page, starting at 1 and shared by both response listeners and the error listener to
     * choose between replacing and appending rows.
     */
    int pageIndex = 1;
    /**
     * Position of the comment the popup acts on; a childPosition of -1 means the group's own
     * comment rather than one of its replies.
     */
    int groupPosition = -1, childPosition = -1;
    /**
     * Points at adapterHot or adapterNew, depending on which list was last tapped, so the popup
     * actions read the right rows.
     */
    CommentAdapter adapterMenu;
    /**
     * Broadcast action this activity registers for and hands to the comment dialogs; receiving it
     * reloads page 1.
     */
    String ACTION = "REFRESHLIVECOMMENT";
    ExpandableListView commentHot;
    @Extra("")
    CommentAdapter adapterHot, adapterNew;
    @ViewById
    ExpandableListView content_view;
    ViewGroup menuView;
    PopupWindow pop;
    /**
     * In-memory list of submitted likes, seeded from storage so a later save keeps the earlier
     * entries.
     */
    List<BeanUpdateDiscussList> listUpdateDiscussList;
    List<GetDiscussListBean> discussNewList = new ArrayList<GetDiscussListBean>();
    List<GetDiscussListBean> discussHotList = new ArrayList<GetDiscussListBean>();
    @Extra("newsid")
    int newsid;

    @AfterViews
    void afterViews() {
        View head = LayoutInflater.from(this).inflate(R.layout.layout_news_comment_hot, null);
        TextView title = (TextView) head.findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("newstitle") != null ? getIntent().getStringExtra("newstitle") : "");
        //最热评论
        listUpdateDiscussList = new ArrayList<BeanUpdateDiscussList>();
        // Reads under the same key that updateDiscussList's handler writes to when dotype is 1,
        // the type newGood sends.
        List<BeanUpdateDiscussList> savedList = (List<BeanUpdateDiscussList>) CDUtil.readObject(GetData.SetDiscussTop + 1 + "");
        if (savedList != null)
            listUpdateDiscussList.addAll(savedList);
        commentHot = (ExpandableListView) head.findViewById(R.id.commentHot);
        commentHot.setGroupIndicator(null);
        commentHot.setOnGroupClickListener(new expandGroupHotListener());
        commentHot.setOnChildClickListener(new expandChildHotListener());
        adapterHot = new CommentAdapter();
        commentHot.setAdapter(adapterHot);
        commentHot.setChildDivider(new ColorDrawable(android.R.color.transparent));
        commentHot.setChildIndicator(null);

        //最新评论
        refresh_view.setOnRefreshListener(new refreshListener());
        adapterNew = new CommentAdapter();
        content_view.setGroupIndicator(null);
        // The hot list lives inside the header of content_view, so both lists scroll together as
        // one view.
        content_view.addHeaderView(head);
        content_view.setAdapter(adapterNew);
        content_view.setOnGroupClickListener(new expandGroupListener());
        content_view.setOnChildClickListener(new expandChildListener());
        content_view.setChildDivider(new ColorDrawable(android.R.color.transparent));
        content_view.setChildIndicator(null);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        menuView = (ViewGroup) layoutInflater.inflate(R.layout.layout_popup, null, true);
        // The popup is focusable and outside-touchable; the background drawable set below lets a
        // touch outside it dismiss it.
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);

        pop.setBackgroundDrawable(new ColorDrawable(0));
        menuView.findViewById(R.id.reply).setOnClickListener(new newReplay());
        menuView.findViewById(R.id.copy).setOnClickListener(new newCopy());
        menuView.findViewById(R.id.good).setOnClickListener(new newGood());

        // Loads the first page of both lists as soon as the views exist.
        getCommentList(1);
    }

    /**
     * The parameter shadows the field; the response listeners read the field, so callers keep the
     * field in step, as onReceive and refreshListener do.
     */
    void getCommentList(int pageIndex) {
        BeanGetDiscussList beanGetDiscussList = new BeanGetDiscussList();
        beanGetDiscussList.newsid = newsid;
        beanGetDiscussList.ishot = 0;
        beanGetDiscussList.pageIndex = pageIndex;
        beanGetDiscussList.pageSize = pageSize;
        App.getInstance().requestData(this, this, GetData.GetDiscussList, beanGetDiscussList, new detailListener(), new errorListener());
        // One bean serves both requests: ishot is 0 for the newest comments and is set to 1 before
        // the hot request, which has no error listener.
        beanGetDiscussList.ishot = 1;
        //最热评论
        App.getInstance().requestData(this, this, GetData.GetDiscussList, beanGetDiscussList, new commentHotListener(), null);
    }

    @Click
    void back() {
        finish();
    }

    private boolean receiverRegistered;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so the flag keeps the
        // receiver from being registered twice; onDestroy unregisters it once.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
    }

    @Click
    void talk() {
        if (App.getInstance().isLogin()) {
            // Comment entry needs a logged-in user; otherwise the login screen is opened instead.
            new DialogLiveComment(2, ActivityLiveComment.this, newsid, ACTION).show();
        } else {
            ActivityLogin_.intent(this).start();
        }
    }

    @Click
    void content() {
        finish();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The field is reset before the call so the listeners treat the reply as page 1
                // and replace the rows.
                pageIndex = 1;
                getCommentList(1);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity so their listeners do not touch views
        // after destruction.
        App.getInstance().requestCancle(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class expandGroupListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            ActivityLiveComment.this.groupPosition = groupPosition;
            adapterMenu = adapterNew;
            // A group tap always targets the group comment, so the ternary below takes its
            // commentid.
            childPosition = -1;
            // The popup's y is the middle of the tapped row: a row with top 200 and height 100
            // gives y 250.
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            // With no user the id 0 is passed, which initGood compares against stored user ids.
            initGood(App.getInstance().getUser_2()!=null? App.getInstance().getUser_2().userid:0, childPosition != -1 ? adapterNew.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterNew.getGroup(groupPosition).commentid);
            // Returning true consumes the tap so the group does not collapse; the response
            // listeners keep every group expanded.
            return true;
        }
    }

    class expandChildListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            ActivityLiveComment.this.groupPosition = groupPosition;
            ActivityLiveComment.this.childPosition = childPosition;
            adapterMenu = adapterNew;
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            initGood(App.getInstance().getUser_2()!=null? App.getInstance().getUser_2().userid:0, childPosition != -1 ? adapterNew.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterNew.getGroup(groupPosition).commentid);
            return false;
        }
    }

    // 刷新
    class refreshListener implements com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down resets to the first page; load-more asks for the next page.
            pageIndex = 1;
            getCommentList(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The page is advanced before the request; errorListener steps it back on failure so
            // the next load-more asks for the same page again.
            pageIndex++;
            getCommentList(pageIndex);

        }

    }

    // 最热评论
    class expandGroupHotListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            ActivityLiveComment.this.groupPosition = groupPosition;
            childPosition = -1;
            adapterMenu = adapterHot;
            initGood(App.getInstance().getUser_2()!=null? App.getInstance().getUser_2().userid:0, childPosition != -1 ? adapterHot.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterHot.getGroup(groupPosition).commentid);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            return true;
        }
    }

    class expandChildHotListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            ActivityLiveComment.this.groupPosition = groupPosition;
            ActivityLiveComment.this.childPosition = childPosition;
            adapterMenu = adapterHot;
            initGood(App.getInstance().getUser_2()!=null? App.getInstance().getUser_2().userid:0, childPosition != -1 ? adapterHot.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterHot.getGroup(groupPosition).commentid);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, 0, (int) (v.getTop() + v.getHeight() * 0.5));
            return false;
        }
    }

    class detailListener implements Response.Listener<String> {

        @Override
        public void onResponse(String s) {
            BaseBean<GetDiscussListBean> bean = JSON.parseObject(s, new TypeReference<BaseBean<GetDiscussListBean>>() {
            });
            if (bean.verification) {
                // Page 1 replaces the rows and later pages are appended to them; every group is
                // then expanded so its replies show without a tap.
                if (pageIndex == 1) {
                    discussNewList = bean.data;
                } else {
                    discussNewList.addAll(bean.data);
                }
                adapterNew.addAll(discussNewList, 0);
                for (int i = 0; i < adapterNew.getGroupCount(); i++) {
                    content_view.expandGroup(i);
                }
            }
            // The refresh or load-more indicator is finished even when verification fails, with 0
            // here and 1 in errorListener.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(0);
            } else {
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    /**
     * 最热评论的监听
     */
    class commentHotListener implements Response.Listener<String> {

        @Override
        public void onResponse(String s) {
            BaseBean<GetDiscussListBean> bean = JSON.parseObject(s, new TypeReference<BaseBean<GetDiscussListBean>>() {
            });
            if (bean.verification) {
                // The hot request is sent with the same page index, so load-more appends hot rows
                // too; this listener does not finish the refresh indicator.
                if (pageIndex == 1) {
                    discussHotList = bean.data;
                } else {
                    discussHotList.addAll(bean.data);
                }
                adapterHot.addAll(discussHotList, 0);
                for (int i = 0; i < adapterHot.getGroupCount(); i++) {
                    commentHot.expandGroup(i);
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A failed page 1 keeps pageIndex at 1; a failed later page, say 3, finishes with 1
            // and drops pageIndex back to 2.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
                pageIndex--;
            }

        }
    }

    // 弹出菜单
    class newCopy implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            @SuppressWarnings("deprecation")
            ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);

            // Copies the reply's text when a child was tapped, otherwise the group comment's text.
            cmb.setText(childPosition != -1 ? adapterMenu.getGroup(groupPosition).parentcomment.get(childPosition).comment : adapterMenu.getGroup(groupPosition).comment);
            pop.dismiss();
        }
    }

    class newReplay implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The reply dialog targets the tapped comment's id and gets ACTION so the list can be
            // reloaded afterwards.
            new DialogDiscuss(ActivityLiveComment.this, newsid, childPosition != -1 ? adapterMenu.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterMenu.getGroup(groupPosition).commentid, ACTION).show();
            pop.dismiss();
        }
    }

    class newGood implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //赞
            updateDiscussList(1);
            pop.dismiss();
        }
    }

    /**
     * Builds one like or similar submission for the comment saved by the last click, records it,
     * and sends it with SetDiscussTop.
     */
    public void updateDiscussList(int dotype) {
        BeanUpdateDiscussList bean = new BeanUpdateDiscussList();
        // Left null when no user is logged in; initGood skips such entries when it reads them
        // back.
        bean.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
        // Copy, reply and like read from the adapter of the list the menu was opened from, using
        // the group and child positions saved by the click listeners.
        bean.commendid = childPosition != -1 ? adapterMenu.getGroup(groupPosition).parentcomment.get(childPosition).commentid : adapterMenu.getGroup(groupPosition).commentid;
        bean.flag = dotype;
        // The entry is appended before the request is sent; the handler below writes the whole
        // list to storage only when the server reports state 1.
        listUpdateDiscussList.add(bean);
        App.getInstance().requestData(this, this, GetData.SetDiscussTop, bean, new updateDiscussList(dotype));
    }

    class updateDiscussList implements Response.Listener<String> {
        /**
         * Kept so the storage key the list is saved under matches the type of submission that was
         * sent.
         */
        int dotype;

        public updateDiscussList(int dotype) {
            this.dotype = dotype;
        }

        @Override
        public void onResponse(String s) {
            try {

                BaseBean<SetDiscussListBean> bean = JSON.parseObject(s, new TypeReference<BaseBean<SetDiscussListBean>>() {
                });
                if (bean.verification) {
                    // Shows the server's message from the first data entry; an empty data list
                    // throws here and is caught below.
                    App.getInstance().showToast(bean.data.get(0).msg);
                    if (bean.data.get(0).state == 1) {
                        //赞成功后保存发送的提交
                        if (listUpdateDiscussList != null)
                            CDUtil.saveObject(listUpdateDiscussList, GetData.SetDiscussTop + dotype + "");
                    }
                    pop.dismiss();
                }
            } catch (Exception e) {
                // Parse errors and missing data are only printed, leaving the stored list
                // unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether the popup shows the like button for this user and comment, reading the
     * stored list rather than the in-memory one, so only saved likes hide it.
     */
    public void initGood(Object userid, Object commendid) {
        boolean show = false;
        List<BeanUpdateDiscussList> oldListUpdateDiscussList = (List<BeanUpdateDiscussList>) CDUtil.readObject(GetData.SetDiscussTop + 1 + "");
        if (oldListUpdateDiscussList != null) {
            for (BeanUpdateDiscussList bean : oldListUpdateDiscussList) {
                // Entries without a user id never match; for example a stored entry with userid 7
                // and commendid 42 hides the button when user 7 taps comment 42.
                if (bean.userid != null && bean.userid.equals(userid) && bean.commendid.equals(commendid))
                    show = true;
            }
            // When nothing has been stored yet the button's visibility is left as it was.
            if (!show) {
                menuView.findViewById(R.id.good).setVisibility(View.VISIBLE);
            } else {
                menuView.findViewById(R.id.good).setVisibility(View.GONE);
            }
        }
    }
}
