/*
 * Lists the comments on one interactive item passed in as an extra, loading them page by page from
 * the GetInteractCommentList endpoint with pull-to-refresh and load-more. A single request bean is
 * reused for every call, with only its page index changed. The response listener replaces the list
 * for page 1 and appends for later pages. Posting through the comment dialog reloads page one and
 * returns the updated comment count to the caller as the activity result. Pending requests tied to
 * this activity are cancelled on destroy.
 */
package com.fenvatro.hbrb.activityMove;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MoveCommentAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetCommentList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetCommentListBean;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogMoveComment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_move_comment)
public class ActivityMoveComment extends SwipeBackBaseActivity {

    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    @ViewById
    TextView my_title;
    MoveCommentAdapter mAdapter;
    BeanGetCommentList mRequest;
    BaseBean<GetCommentListBean> mCommentBean;
    ViewGroup menuView;
    PopupWindow pop;

    @Extra("getInteractListBean")
    GetInteractListBean getInteractListBean;
    String REFRESHDATA = "REFRESHDATA";
    /**
     * Page size also drives the end-of-list check in onLoadMore.
     */
    int mPageSize = 20;
    int mPageIndex = 1;
    /**
     * Holds all loaded pages; a page 1 response replaces it with the returned list object itself.
     */
    List<GetCommentListBean> commentList = new ArrayList();

    @AfterViews
    void afterViews() {
        // Title and sourceid are read from the launching extra, so that extra must be present.
        my_title.setText(getInteractListBean.title);
        mAdapter = new MoveCommentAdapter();
        mListView.setAdapter(mAdapter);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        // A colour value of 0 is a fully transparent background.
        pop.setBackgroundDrawable(new ColorDrawable(0000000000));
        mRequest = new BeanGetCommentList();
        mRequest.sourceid = getInteractListBean.sourceid;
        mRequest.pageIndex = mPageIndex;
        mRequest.pageSize = mPageSize;
        // Loads the first page.
        getData();
    }

    void getData() {
        // Copies the current page index into the shared request before each call, since refresh
        // and load-more only change mPageIndex.
        mRequest.pageIndex = mPageIndex;
        App.getInstance().requestData(this, this, GetData.GetInteractCommentList, mRequest, new commentListListener(), new errorListener());
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void talk() {
        //评论
        DialogMoveComment dialog = new DialogMoveComment(ActivityMoveComment.this, getInteractListBean.sourceid, null, new commentAdd());
        dialog.show();
    }

    public interface MyCommentAdd {
        void setCommentNum(int num);
    }

    /**
     * Called after a comment is posted: reloads the first page, adds num to the count, and sets
     * the new total as a string result under "commentNum".
     */
    class commentAdd implements MyCommentAdd {
        @Override
        public void setCommentNum(int num) {
            mPageIndex = 1;
            getData();
            // The count is updated after the reload is started. For example, Commentcount 5 with
            // num 1 is sent as the string "6".
            getInteractListBean.Commentcount = getInteractListBean.Commentcount + num;
            Intent it = new Intent();
            it.putExtra("commentNum", getInteractListBean.Commentcount + "");
            // The result is set but the activity stays open; the caller receives it when this
            // activity finishes.
            setResult(Activity.RESULT_OK, it);
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mPageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full last page means more may exist. With 20 per page, 40 items gives 40 % 20 == 0
            // and requests page 40/20+1 = 3. With 35 items, it shows the all-loaded toast and
            // closes the load-more state.
            if (mAdapter.getCount() % mPageSize == 0) {
                mPageIndex = mAdapter.getCount() / mPageSize + 1;
                getData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    class commentListListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            BaseBean<GetCommentListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetCommentListBean>>() {
            });
            // When verification is false, neither the list nor the refresh indicator is changed.
            if (list.verification) {

                if (mPageIndex == 1) {
                    // Page 1 adopts the returned list, dropping earlier pages.
                    commentList = list.data;
                } else {
                    commentList.addAll(list.data);
                }
                // The whole accumulated list is passed to the adapter, not only the newest page.
                mAdapter.addData(commentList);

                if (mPageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Status 1 ends whichever indicator matches the page that was requested.
            if (mPageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Asks the app to cancel requests tied to this activity before teardown.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }


}
