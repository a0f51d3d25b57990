/*
 * Shows a pull-to-refresh list of live broadcasts that is loaded ten items per page. The view is
 * inflated and wired once, and the first page is requested right away. Later calls reuse the
 * cached view. The pageIndex field moves forward on each load-more and moves back when a later
 * page fails. The response and error handlers use it to choose between finishing a refresh and
 * finishing a load-more.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.NewsLiveAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pullableview.PullableListView;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetLiveOnline;
import com.fenvatro.hbrb.responbean.GetLiveOnlineBean;
import com.fenvatro.hbrb.responbean.MsgBean;
import com.fenvatro.hbrb.tools.ToastUtil;

/**
 * 直播新闻列表
 */
public class FragmentNewsLiveList extends Fragment {
    View mView;
    PullableListView mListView;
    NewsLiveAdapter mAdapter;
    PullToRefreshLayout mPulltoRefresh;
    /**
     * One request object is reused for every call; pageSize is set once in initView and pageIndex
     * is rewritten by getData.
     */
    BeanGetLiveOnline mRequest=new BeanGetLiveOnline();
    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_live_list, null, false);
            initView();
            // Data is fetched only on the first inflate; returning to a cached view shows the
            // items already loaded.
            getData();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        mPulltoRefresh = (PullToRefreshLayout) mView.findViewById(R.id.mPulltoRefresh);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mListView = (PullableListView) mView.findViewById(R.id.mListView);
        mAdapter = new NewsLiveAdapter(getActivity());
        // A blank header row is placed above the first item.
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.headview_10dp_hight,null);
        mListView.addHeaderView(headView);
        // Must stay equal to the literal 10 that onLoadMore uses to detect a full last page.
        mRequest.pageSize=10;
        mListView.setAdapter(mAdapter);
    }

    private void getData() {
        mRequest.pageIndex=pageIndex;
        App.getInstance().requestData(this,getActivity(), GetData.GetLiveOnline,mRequest, new dataListener(), new dataError());
    }

    class dataError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The indicator that was started is closed with a failure; a failed later page is
            // asked for again by the next load-more.
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(1);
            else {
                pageIndex--;
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    class dataListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            MsgBean baseBean = JSON.parseObject(response, MsgBean.class);
            GetLiveOnlineBean onlineBean=new GetLiveOnlineBean();
            // The envelope's data field is itself parsed a second time, as a JSON array of online
            // items.
            onlineBean.liveOnlineBeans=JSON.parseArray(baseBean.data,GetLiveOnlineBean.OnlineBean.class);
            // Page 1 replaces the adapter's list, and later pages append to it.
            if (pageIndex == 1)
                mAdapter.setList(onlineBean.liveOnlineBeans);
            else
                mAdapter.addAll(onlineBean.liveOnlineBeans);
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(0);
            else
                mPulltoRefresh.loadmoreFinish(0);
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only a count that is a multiple of 10 asks for another page: 30 items moves
            // pageIndex from 3 to 4, while 25 items reports that everything is loaded.
            if (mAdapter.getCount() % 10 == 0) {
                pageIndex++;
                getData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }


}
