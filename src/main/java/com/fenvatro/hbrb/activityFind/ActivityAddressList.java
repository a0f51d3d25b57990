/*
 * Shows the user's delivery addresses a page at a time and hands the chosen row back to the
 * caller. afterView sets up the adapter and a reusable BeanGetUserAddressList request, and getData
 * sends it with the current pageIndex. dataListener replaces the list on page 1 and appends
 * otherwise, then ends the matching refresh or load-more animation. commit opens the add screen,
 * and every exit path sets a result before finishing.
 */
package com.fenvatro.hbrb.activityFind;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.AddressListAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetUserAddressList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetUserAddressListBean;
import com.fenvatro.hbrb.tools.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 收货地址列表
 */
@EActivity(R.layout.activity_address_list)
public class ActivityAddressList extends FragmentActivity {

    /**
     * onLoadMore treats a row count that is a multiple of this as a sign that another page may
     * exist.
     */
    private int pageSize = 10;
    private int pageIndex = 1;

    @ViewById
    ListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @Extra("name")
    String name;
    @ViewById
    TextView title;

    BeanGetUserAddressList mRequest;
    AddressListAdapter mAdapter;

    @AfterViews
    void afterView() {
        title.setText("收货地址");
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new AddressListAdapter(this,name);
        mRequest = new BeanGetUserAddressList();
        mRequest.userid = App.getInstance().getUser_2().userid;
        mRequest.pageSize = pageSize;
        mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // The row position itself becomes the result code. Positions are 0 or more while
				 // RESULT_OK is -1, so the caller can tell a pick from the back paths, which
				 // return RESULT_OK.
				 setResult(position);  
				    finish();  
			}
		});

        getData();
    }

    void getData() {
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestJsonData(mRequest, new dataListener(), null);
    }


    class dataListener implements Response.Listener<BaseBean<GetUserAddressListBean>> {
        @Override
        public void onResponse(BaseBean<GetUserAddressListBean> t) {
            if (t.verification) {
                // Page 1 replaces the adapter's rows, so a refresh does not duplicate them; later
                // pages append.
                if (pageIndex == 1) {
                    mAdapter.setList(t.data);
                } else {
                    mAdapter.addAll(t.data);
                }
                if (pageIndex == 1) {
                    mPulltoRefresh.refreshFinish(0);
                } else {
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reloads the list from the first page each time the screen returns, such as after
        // adding an address.
        pageIndex = 1;
        getData();
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // With page size 10, 20 rows move pageIndex from 2 to 3. Fifteen rows mean the last
            // page was short, so nothing more is requested. An empty list also passes this test,
            // because 0 % 10 is 0.
            if (mAdapter.getCount() % pageSize == 0) {
                pageIndex++;
                getData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }

    @Click
    void commit() {
        ActivityAddressAdd_.intent(this).start();
    }

    @Click
    void back() {
    	setResult(RESULT_OK);  
    	finish();
    }

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        boolean fiher = false;  
        // Only the first key-down of a held back key is handled, and it returns RESULT_OK like the
        // back button; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK    
               && event.getRepeatCount() == 0) {  
            setResult(RESULT_OK);  
            finish();
            fiher = true;  
        }else {  
                fiher = super.onKeyDown(keyCode, event);  
        }  
       return fiher;  
    }
	
}
