/*
 * Shows a paged list of comments for one source item passed in as an intent extra. afterViews
 * builds one request from the item's source id and fetches page 1. Pull-to-refresh resets the
 * shared page counter and load-more advances it, and both then go through getData. A response
 * replaces the list on page 1 and appends to it on later pages, and the whole list is handed to
 * the adapter. Posting through the comment dialog reloads page 1 and sets an OK result.
 */
package com.fenvatro.hbrb.activityMove;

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
import com.fenvatro.hbrb.adapter.MoveSourceCommentAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractCommentList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractCommentListBean;
import com.fenvatro.hbrb.responbean.GetSourceCommentListBean;
import com.fenvatro.hbrb.responbean.GetSourceDetailsBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogDiscloseComment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation processor inflates this layout and fills the ViewById fields before afterViews
 * runs.
 */
@EActivity(R.layout.activity_move_comment)
public class ActivityDiscloseComment extends SwipeBackBaseActivity {

    PopupWindow pop;

    ViewGroup menuView;
    @ViewById
    TextView my_title;

    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    PullableListView mListView;
    /**
     * afterViews dereferences this bean at once, so the starting intent must carry it under this
     * key.
     */
    @Extra("mSourceBean")
    GetSourceDetailsBean mSourceBean;
    MoveSourceCommentAdapter mAdapter;
    BaseBean<GetInteractCommentListBean> mCommentBean;
    BeanGetInteractCommentList mRequest;
    String REFRESHDATA = "REFRESHDATA";
    int mPageSize = 20;
    /**
     * The page index is 1-based and shared by both listeners, getData and the response handlers.
     */
    int mPageIndex = 1;
    /**
     * Holds every page loaded so far, because the adapter is always given the full list.
     */
    List<GetSourceCommentListBean> sourceCommentList = new ArrayList<>();

    @AfterViews
    void afterViews() {
        my_title.setText(mSourceBean.title);
        mAdapter = new MoveSourceCommentAdapter();
        mListView.setAdapter(mAdapter);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击空白处时，隐藏掉pop窗口
        pop.setOutsideTouchable(true);
        // Colour 0 is fully transparent in ARGB, so the popup gets a background drawable with no
        // visible fill.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        // The request is built once and reused; later calls change only its pageIndex.
        mRequest = new BeanGetInteractCommentList();
        mRequest.sourceid = mSourceBean.sourceid;
        mRequest.pageIndex = mPageIndex;
        mRequest.pageSize = mPageSize;
        getData();
    }

    class refreshListener implements com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            mPageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // After page 2 has loaded, load-more asks for page 3.
            mPageIndex++;
            getData();
        }
    }


    void getData() {

        // The listeners change only mPageIndex, so it must be copied into the shared request
        // before each call.
        mRequest.pageIndex = mPageIndex;
        // Both callbacks read mPageIndex when the answer arrives, so they see the page that was
        // asked for unless another fetch has changed it meanwhile.
        App.getInstance().requestData(this, this, GetData.GetInteractCommentList, mRequest, new commentListListener(), new errorListener());
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void talk() {
        // The dialog receives a commentAdd callback, which reloads the list after a comment is
        // posted.
        new DialogDiscloseComment(this, mSourceBean.sourceid, null, new commentAdd()).show();
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with this activity are passed to requestCancle before the superclass
        // teardown.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    class commentListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetSourceCommentListBean> bean = JSON.parseObject(response, new TypeReference<BaseBean<GetSourceCommentListBean>>() {
            });
            // 0: success
            if (mPageIndex == 1) {
                mPulltoRefresh.refreshFinish(0);
            } else {
                mPulltoRefresh.loadmoreFinish(0);
            }

            if (bean.verification) {
                // An empty later page means there is nothing more to load; the adapter still gets
                // the unchanged list.
                if (bean.total == 0 && mPageIndex != 1) {
                    ToastUtil.showToast("已经全部加载完");
                } else {
                    // With 20 items per page, page 1 sets 20 items and page 2 appends 20 more,
                    // giving 40.
                    if (mPageIndex == 1)
                        sourceCommentList = bean.data;
                    else
                        sourceCommentList.addAll(bean.data);


                }
                mAdapter.addData(sourceCommentList);

            }

        }
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // 1: failure
            if (mPageIndex == 1) {
                mPulltoRefresh.refreshFinish(1);
            } else {
                mPulltoRefresh.loadmoreFinish(1);
                // Rolls the counter back, so a failed load of page 3 leaves it at 2 and the next
                // load-more asks for page 3 again.
                mPageIndex--;
            }
        }
    }

    // Reloads the list and marks the result as changed after a comment is posted
    class commentAdd implements ActivityDiscloseComment.MyCommentAdd {

        @Override
        public void setCommentNum(int position) {
            // Reloads from the first page so the new comment is shown.
            mPageIndex = 1;
            getData();
            Intent it = new Intent();
            // RESULT_OK tells the caller a comment was added.
            setResult(RESULT_OK, it);
        }
    }

    /**
     * The callback passes a position, but commentAdd ignores it.
     */
    public interface MyCommentAdd {
        public void setCommentNum(int position);
    }
}
