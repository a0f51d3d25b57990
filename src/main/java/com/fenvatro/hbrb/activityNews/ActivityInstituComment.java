/*
 * Shows a paginated, pull-to-refresh list of comments for one item identified by infoid, fetched
 * 20 at a time from either the media or the institutions comment endpoint. afterViews fills the
 * header and loads the first page. The refresh listener reloads page 1 or works out the next page
 * from how many groups the adapter holds. Both result listeners read the shared pageIndex to close
 * the matching refresh or load-more indicator. A broadcast with action "3" reloads the list and
 * counts new comments; back, swipe-back and system back return that count with result code 3, and
 * onDestroy does so only when it is non-zero.
 */
package com.fenvatro.hbrb.activityNews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsComment;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetDiscussListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogInstitu;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_institu_comment)
public class ActivityInstituComment extends SwipeBackBaseActivity {
    /**
     * Header texts; timers may be null, in which case the timer view is left unchanged.
     */
    @Extra
    String titles, timers, states;
    @Extra("infoid")
    int infoid;
    @Extra("ismedia")
    int ismedia;
    // 传给适配器的评论类型标识
    int isInstituComment = 1;
    @ViewById
    TextView newTitle, state, timer;
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    ExpandableListView content_view;
    @Extra
    CommentAdapter adapterNew;
    int pageSize = 20;
    /**
     * Page requested next; it also tells the result listeners whether to finish a refresh (value
     * 1) or a load-more (any other value).
     */
    int pageIndex = 1;
    @ViewById
    LinearLayout write;
    /**
     * Number of action-"3" broadcasts received while started, handed back to the caller in the
     * result intent.
     */
    private int commentNum = 0;

    @AfterViews
    void afterViews() {
        newTitle.setText(titles);
        state.setText(states);
        if (timers != null) {
            timer.setText(timers);
        }

        refresh_view.setOnRefreshListener(new refreshListener());
        adapterNew = new CommentAdapter();
        content_view.setGroupIndicator(null);
        content_view.setAdapter(adapterNew);
        content_view.setChildDivider(new ColorDrawable(android.R.color.transparent));
        content_view.setChildIndicator(null);
        // Paired with groupClick, which consumes every group click.
        content_view.setOnGroupClickListener(new groupClick());
        getCommentList(1);
    }

    /**
     * 获取评论列表
     *
     * @param index
     */
    private void getCommentList(int index) {
        // The index argument is not read; the request takes its page from the pageIndex field, so
        // callers set that field first.
        BeanGetInstitutionsComment instituCommentList = new BeanGetInstitutionsComment();
        instituCommentList.infoid = infoid;
        instituCommentList.pageIndex = pageIndex;
        instituCommentList.pageSize = pageSize;
        // ismedia equal to 8 selects the media comment endpoint; any other value uses the
        // institutions endpoint, with the same request body and listeners.
        if (ismedia == 8) {
            System.out.println("自媒体");
            App.getInstance().requestData(this, this, GetData.GetMediaComment,
                    instituCommentList, new instituListener(), new errorListener());
        } else {
            App.getInstance().requestData(this, this, GetData.GetInstitutionsComment,
                    instituCommentList, new instituListener(), new errorListener());
        }
    }

    class groupClick implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true marks the click as handled, so tapping a group never collapses or
            // expands it.
            return true;
        }
    }

    class instituListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            Log.d("CD", JSON.toJSONString(response));
            BaseBean<GetDiscussListBean> instituListBean = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetDiscussListBean>>() {
                    });
            // Comments are added only when verification is true, but the indicator below is
            // finished with code 0 either way.
            if (instituListBean.verification) {
                adapterNew.addAll(instituListBean.data, isInstituComment);
            }
            if (pageIndex == 1) {
                refresh_view.refreshFinish(0);
            } else {
                refresh_view.loadmoreFinish(0);
            }

        }
    }

    /**
     * 请求失败的监听
     */
    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Code 1 is passed on failure, where the success path passes 0.
            if (pageIndex == 1) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
        }

    }

    /**
     * 返回
     */
    @Click
    void back() {
        Intent it = new Intent();
        it.putExtra("commentNum", commentNum);
        // Result code 3 carries the comment count back to the caller; onPanelOpened and
        // onBackPressed set the same result.
        setResult(3, it);
        finish();
    }

    /**
     * 重写侧滑返回的逻辑
     */
    @Override
    public void onPanelOpened(View panel) {
        Intent it = new Intent();
        it.putExtra("commentNum", commentNum);
        setResult(3, it);
        finish();

        // Passing 0 for both animations removes the exit transition after the panel has been
        // swiped open.
        overridePendingTransition(0, 0);
    }

    /**
     * 写评论
     */
    @Click
    void write() {
        // Opens the comment-writing dialog for this infoid, passing "3" and ismedia along.
        new DialogInstitu(ActivityInstituComment.this, infoid, null, "3", ismedia).show();

    }

    /**
     * 获取刷新的数据
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getCommentList(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page is inferred when the group count is a multiple of 20. For example,
            // 40 groups gives page 40/20+1 = 3, while 45 groups shows the all-loaded toast. An
            // empty adapter (0 groups) requests page 1 again.
            if (adapterNew.getGroupCount() % 20 == 0) {
                pageIndex = adapterNew.getGroupCount() / 20 + 1;
                getCommentList(pageIndex);
            } else {
                ToastUtil.showToast("已经全部加载完");
                // The indicator still has to be closed even though no request was sent.
                refresh_view.loadmoreFinish(0);
            }

        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // pageIndex is reset so the reload requests the first page.
                pageIndex = 1;
                getCommentList(1);
                // Each received broadcast counts as one new comment.
                commentNum++;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter itf = new IntentFilter();
        itf.addAction("3");
        // Registered in onStart and unregistered in onStop, so only one registration is active.
        registerReceiver(receiver, itf);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        it.putExtra("commentNum", commentNum);
        setResult(3, it);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        // The result is set here only when at least one comment was counted; otherwise any result
        // set earlier stays as it was.
        if (commentNum != 0) {
            Intent it = new Intent();
            it.putExtra("commentNum", commentNum);
            setResult(3, it);
        }
        super.onDestroy();
    }

    /**
     * Maps a state label to an opaque ARGB color, with a default for any label other than the two
     * matched; state must be non-null because equals is called on it.
     */
    int color(String state) {
        if (state.equals("已提交")) {
            return 0xff8BC322;
        } else if (state.equals("未受理")) {
            return 0xffAC2B2F;
        }
        return 0xff00A0E6;
    }
}
