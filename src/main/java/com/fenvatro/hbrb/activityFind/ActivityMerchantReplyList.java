/*
 * Lists a merchant's replies, selected by the merchantid extra, 30 per page. getData sends a
 * request for one page; the response handler parses it and either replaces the kept list on page 1
 * or appends to it, then gives the whole list to the adapter and ends the refresh or load-more
 * spinner. Pull-down always reloads page 1, and load-more derives the next page from the adapter's
 * count.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MerchantReplyAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantreplyList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetMerchantreplyListBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_reply_list)
public class ActivityMerchantReplyList extends Activity {
    @Extra ("merchantid")int merchantid;
    @ViewById ListView listView;
    @ViewById PullToRefreshLayout mPulltoRefresh;
    @ViewById View contentLayout;
    MerchantReplyAdapter replyAdapter;
    /**
     * pageIndex holds the last requested page; both response handlers compare it with 1.
     */
    int pageSize = 30;
    int pageIndex = 1;
    List<GetMerchantreplyListBean> getMerchantreplyListBean = new ArrayList<GetMerchantreplyListBean>();

    @AfterViews  void afterViews(){
        replyAdapter  = new MerchantReplyAdapter();
        listView.setAdapter(replyAdapter);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        getData(1);
    }

    /**
     * The handlers read the field pageIndex, not this parameter, so callers store the page there
     * first; refreshListener does, and the first call relies on the field starting at 1.
     */
    void getData(int pageIndex){
        BeanGetMerchantreplyList beanGetMerchantreplyList = new BeanGetMerchantreplyList();
        beanGetMerchantreplyList.merchantid = merchantid;
        // Asks for 30 items per page, the same pageSize the load-more math divides by.
        beanGetMerchantreplyList.pagesize = pageSize;
        beanGetMerchantreplyList.pageindex = pageIndex;
        App.getInstance().requestData(this,this, GetData.GetMerchantreplyList,beanGetMerchantreplyList,new merchantReplyListener(),new errorListener());
    }
    class merchantReplyListener implements Response.Listener<String>{
        @Override
        public void onResponse(String response) {
            // TypeReference lets fastjson parse data as a list of GetMerchantreplyListBean.
            BaseBean<GetMerchantreplyListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetMerchantreplyListBean>>(){});
            if (baseBean.verification) {
                // Page 1 takes the response's list as the kept one; later pages are appended to
                // it, and the adapter receives the whole list each time.
                if (pageIndex == 1) { 
                    getMerchantreplyListBean = baseBean.data;
                } else {
                    getMerchantreplyListBean.addAll(baseBean.data);
                }
                replyAdapter.addData(getMerchantreplyListBean);
                if(pageIndex == 1){
                    mPulltoRefresh.refreshFinish(0);
                }else{
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resets the field before the request so its response replaces the list.
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Computes the next page index and requests that page. A short last page counts as a
            // whole page, so it is not requested again.
            pageIndex = (replyAdapter.getCount() + pageSize - 1)/pageSize +1;
            getData(pageIndex);

        }
    }
    @Click void back(){
        finish();
    }


    /**
     * Ends the spinner with failure code 1. getData passes an instance of this class.
     */
    class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            if(pageIndex == 1){
                mPulltoRefresh.refreshFinish(1);
            }else{
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }
}
