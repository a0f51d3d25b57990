/*
 * Shows a merchant list and, unless opened as a second column, a group-buy list beside it, each
 * filled page by page from the server through pull-to-refresh. Three filter panels in an
 * ExpandTabView write the shared coulmntype, area and ordertype values, which getData and
 * getTuanData copy into every request. The isMerchant flag picks which list a filter change
 * reloads, and the radio group or the showinshop extra sets it. Response handlers read the
 * pageIndex and pageIndexTuan fields to decide between replacing and appending, so a page number
 * must be stored in its field before its request is sent.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.MerchantListAdapter;
import com.fenvatro.hbrb.adapter.MerchantTuanListAdapter;
import com.fenvatro.hbrb.classifyView.ExpandTabView;
import com.fenvatro.hbrb.classifyView.ViewLeft;
import com.fenvatro.hbrb.classifyView.ViewMiddle;
import com.fenvatro.hbrb.classifyView.ViewRight;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetColumnTuanList;
import com.fenvatro.hbrb.requestbean.BeanGetMerchantList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetColumnMerchantTuanBean;
import com.fenvatro.hbrb.responbean.GetMerchantListBean;
import com.fenvatro.hbrb.tools.ActivityManger;
import com.fenvatro.hbrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_list)
public class ActivityMerchantList extends Activity {
    /**
     * When 0, the group-buy view is shown alone at startup with its tabs and filters hidden.
     */
    @Extra("showinshop") int showinshop;
    /**
     * When true, the radio group, the group-buy adapter and the group-buy loading are all skipped,
     * so only the merchant list is used.
     */
    @Extra("isSecondColumn") boolean isSecondColumn;
    @Extra("mobilecolumnid")int mobilecolumnid;
    @Extra("name")String name;

    @ViewById ExpandTabView expandtabView;
    @ViewById TextView location;
    @ViewById ListView listView;
    @ViewById PullToRefreshLayout mPulltoRefresh;
    @ViewById ListView listViewTuan;
    @ViewById PullToRefreshLayout mTuanPulltoRefresh;
    @ViewById RadioButton radio_merchant;
    @ViewById RadioButton radio_tuan;
    @ViewById RadioGroup title_RadioGroup;
    @ViewById View contentTuanLayout,contentLayout;
    @ViewById TextView tuangou;


    MerchantListAdapter adapter;
    MerchantTuanListAdapter tuanAdapter;

    /**
     * Filter values copied into every list request; coulmntype starts as mobilecolumnid, while
     * area and ordertype stay null until the left or right panel makes a selection.
     */
    Object coulmntype, area, ordertype;


    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    /**
     * Panels in tab order; getPositon maps a panel to its tab index by its place in this list.
     */
    ArrayList<View> mViewArray = new ArrayList<View>();

    /**
     * Page sizes and the last requested page of each list; the response handlers compare the page
     * field with 1 to choose replace or append.
     */
    int pageSize = 20;
    int pageIndex = 1;
    int pageSizeTuan = 20;
    int pageIndexTuan = 1;

    List<GetMerchantListBean> beansAll = new ArrayList<GetMerchantListBean>();
    List<GetColumnMerchantTuanBean> beanTuan = new ArrayList<GetColumnMerchantTuanBean>();

    @AfterViews
    void afterviews(){
        if(!isSecondColumn){
            title_RadioGroup.setVisibility(View.VISIBLE);
            title_RadioGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        }
        location.setBackgroundResource(R.drawable.btn_search);
        location.setVisibility(View.VISIBLE);

        viewLeft = new ViewLeft(this);
        viewMiddle = new ViewMiddle(this);
        viewRight = new ViewRight(this);
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("类目");
        // The middle tab's label comes from the name extra rather than from its panel's show text.
        mTextArray.add(name);
        mTextArray.add("智能");
        expandtabView.setValue(mTextArray, mViewArray);
        expandtabView.setTitle(viewLeft.getShowText(), 0);
        expandtabView.setTitle(name, 1);
        expandtabView.setTitle(viewRight.getShowText(), 2);

        adapter = new MerchantListAdapter(mobilecolumnid);
        listView.setAdapter(adapter);
        if(!isSecondColumn){
            tuanAdapter = new MerchantTuanListAdapter(mobilecolumnid);
            listViewTuan.setAdapter(tuanAdapter);
        }
        initListener();

        // Must run before the first getData so the initial request is already filtered by the
        // column the activity was opened for.
        coulmntype = mobilecolumnid;

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        // The field pageIndex is already 1 here, so this first response replaces the empty list
        // and ends the refresh state.
        getData(1);

        if(!isSecondColumn){
            mTuanPulltoRefresh.requestLayout();
            mTuanPulltoRefresh.setOnRefreshListener(new refreshListener());
            getTuanData(1);
        }

        ActivityManger.addActivity(this);

        // Runs after both first requests were sent; it only changes which list is visible and sets
        // isMerchant false so later filter picks reload the group-buy list.
        if(showinshop == 0){
            title_RadioGroup.setVisibility(View.GONE);
            tuangou.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            contentTuanLayout.setVisibility(View.VISIBLE);
            isMerchant = false;
            // Collapses any open panel before the tab bar is hidden.
            expandtabView.onPressBack();
            expandtabView.setVisibility(View.GONE);
        }
    }

    /**
     * Each selection stores its filter and reloads page 1 of whichever list is visible. The
     * visible list's page counter is set back to 1 first, so the response replaces that list.
     */
    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText,String scid) {
                onRefresh(viewLeft, showText);
                area = scid;
                if(isMerchant){
                    pageIndex = 1;
                    getData(1);
                }else{
                    pageIndexTuan = 1;
                    getTuanData(1);
                }
            }
        });
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String showText, int mobilecolumnid) {
                onRefresh(viewMiddle, showText);
                coulmntype = mobilecolumnid;
                if(isMerchant){
                    pageIndex = 1;
                    getData(1);
                }else{
                    pageIndexTuan = 1;
                    getTuanData(1);
                }
            }
        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
                ordertype = distance;
                if(isMerchant){
                    pageIndex = 1;
                    getData(1);
                }else{
                    pageIndexTuan = 1;
                    getTuanData(1);
                }
            }
        });
    }

//    商家列表请求网络
    void getData(int pageIndex){
        // The response handler reads the field pageIndex, not this parameter, so every caller
        // stores the same page in the field first; otherwise the result would be replaced or
        // appended by the wrong rule.
        BeanGetMerchantList merchantList = new BeanGetMerchantList();
        merchantList.coulmntype = coulmntype;
        merchantList.lng = App.getInstance().lng;
        merchantList.lat = App.getInstance().lat;
        merchantList.pageIndex = pageIndex;
        merchantList.pageSize = pageSize;
        merchantList.area = area;
        merchantList.ordertype = ordertype;
        // Only the merchant request asks for a picture size, 240 by 144.
        merchantList.picwidth = 240;
        merchantList.picheight = 144;
        // The activity is passed for both of the first two arguments; onDestroy hands the same
        // activity to requestCancle.
        App.getInstance().requestData(this,this,GetData.GetMerchantList,merchantList,new dataListener(),new errorListener());
    }

    class dataListener implements Response.Listener<String>{
        @Override
        public void onResponse(String response) {
            // fastjson's TypeReference keeps the generic element type, so data parses as a list of
            // GetMerchantListBean.
            BaseBean<GetMerchantListBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<GetMerchantListBean>>(){});
            if(baseBean.verification ){
                // Page 1 makes the response's list the accumulated one; later pages are added to
                // it, and the adapter receives the whole accumulated list each time.
                if(pageIndex == 1){
                    beansAll = baseBean.data;
                }else {
                    beansAll.addAll(baseBean.data);
                }
                adapter.addData(beansAll);
                // Page 1 comes from a pull-down, a filter change or startup, so the refresh
                // spinner ends; any other page ends the load-more spinner, both with code 0.
                if(pageIndex == 1){
                    mPulltoRefresh.refreshFinish(0);
                }else{
                    mPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error) {
            // Same page test as on success, but with code 1.
            if(pageIndex == 1){
                mPulltoRefresh.refreshFinish(1);
            }else{
                mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }


    /**
     * True while the merchant list is showing; only the filter selection listeners read it.
     */
    boolean isMerchant = true;
    //    列表数据刷新
    class refreshListener implements PullToRefreshLayout.OnRefreshListener{
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // One listener instance type serves both layouts and tells them apart by view id.
            switch (pullToRefreshLayout.getId()){
                case R.id.mPulltoRefresh:
                    pageIndex = 1;
                    getData(pageIndex);
                    break;
                case R.id.mTuanPulltoRefresh:
                    pageIndexTuan =1;
                    getTuanData(pageIndexTuan);
                    break;

            }

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            switch (pullToRefreshLayout.getId()){
                case R.id.mPulltoRefresh:
                    // A count that is a whole multiple of pageSize means the last page was full,
                    // so one more is requested: with 40 items 40 % 20 is 0 and page 3 is asked
                    // for; with 35 items the remainder is 15, so a toast is shown and load-more
                    // ends with code 0 and no request. An empty list gives page 1, which the
                    // handler treats as a refresh.
                    if(adapter.getCount()%pageSize == 0){
                        pageIndex= adapter.getCount()/pageSize +1;
                        getData(pageIndex);
                    }else{
                        ToastUtil.showToast("已经全部加载完");
                        mPulltoRefresh.loadmoreFinish(0);
                    }
                    break;
                case R.id.mTuanPulltoRefresh:
                    // Same rule for the group-buy list, keyed on pageIndexTuan.
                    if(tuanAdapter.getCount()%pageSize == 0){
                        pageIndexTuan = tuanAdapter.getCount()/pageSizeTuan+1;
                        getTuanData(pageIndexTuan);
                    }else{
                        ToastUtil.showToast("已经全部加载完");
                        mTuanPulltoRefresh.loadmoreFinish(0);
                    }
                    break;
            }

        }
    }

    @Click
    void back(){
        // The activity finishes only when onPressBack returns false.
        if (!expandtabView.onPressBack()) {
            finish();
        }
    }

    @Click
    void location(){
        // The location view, given a search background in afterviews, opens the search screen with
        // data set to merchant.
        ActivitySearch_.intent(this).extra("data","merchant").start();
    }

    class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Swaps which list is visible, records the choice in isMerchant and collapses the open
            // panel.
            switch (checkedId){
                case R.id.radio_merchant:
                    contentTuanLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    isMerchant = true;
                    expandtabView.onPressBack();
                    break;
                case R.id.radio_tuan:
                    contentLayout.setVisibility(View.GONE);
                    contentTuanLayout.setVisibility(View.VISIBLE);
                    isMerchant = false;
                    expandtabView.onPressBack();
                    break;
            }
        }
    }

    //    团购列表
    void getTuanData(int pageIndex){
        // Sends the same filter and page fields as getData but no picture size; its listener
        // receives an already parsed BaseBean instead of a raw string.
        BeanGetColumnTuanList beanGetColumnTuanList = new BeanGetColumnTuanList();
        beanGetColumnTuanList.coulmntype = coulmntype;
        beanGetColumnTuanList.lng = App.getInstance().lng;
        beanGetColumnTuanList.lat = App.getInstance().lat;
        beanGetColumnTuanList.pageIndex = pageIndex;
        beanGetColumnTuanList.pageSize = pageSize;
        beanGetColumnTuanList.area = area;
        beanGetColumnTuanList.ordertype = ordertype;
        App.getInstance().requestJsonData(this, beanGetColumnTuanList, new tuanListener());
    }

    class tuanListener implements Response.Listener<BaseBean<GetColumnMerchantTuanBean>> {
        @Override
        public void onResponse(BaseBean<GetColumnMerchantTuanBean> response) {
            if(response.verification){
                // Same replace-or-append rule as the merchant list, keyed on pageIndexTuan.
                if(pageIndexTuan == 1){
                    beanTuan = response.data;
                }else{
                    beanTuan.addAll(response.data);
                }
                tuanAdapter.addData(beanTuan);
                if(pageIndexTuan == 1){
                    mTuanPulltoRefresh.refreshFinish(0);
                }else{
                    mTuanPulltoRefresh.loadmoreFinish(0);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        if (!expandtabView.onPressBack()) {
            finish();
        }
    }

    private void onRefresh(View view, String showText) {
        // Collapses the open panel, then finds the panel's tab and retitles it only when the text
        // differs; a panel not in mViewArray gives -1 and no title change.
        expandtabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandtabView.getTitle(position).equals(showText)) {
            expandtabView.setTitle(showText, position);
        }
    }

    private int getPositon(View tView) {
        // Compares references, not equals; for viewMiddle it returns 1.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDestroy() {
        // Hands this activity to requestCancle before the base onDestroy runs.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }
}
