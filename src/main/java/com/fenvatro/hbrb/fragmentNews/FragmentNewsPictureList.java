/*
 * Shows a pull-to-refresh list of picture galleries for one column, loaded twenty per page. The
 * column comes from a bean passed in through setNextcolumnListBean, whose mobile column id becomes
 * the request's column type. The view is inflated once and reused. The first page is requested
 * from onActivityCreated. The response and error handlers read the pageIndex field to decide
 * whether to replace or append items and which indicator to finish.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.PictureListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetAtlasList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetAtlasListBean;
import com.fenvatro.hbrb.responbean.GetNextcolumnListBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 图集列表
 */
public class FragmentNewsPictureList extends Fragment {
    View mView;
    PullToRefreshLayout mPulltoRefresh;
    ListView listView;
    PictureListAdapter adapter ;
    DisplayImageOptions options;
    final int pageSize = 20;
    int pageIndex = 1;
    /**
     * Defaults to an empty bean; the setter must run before onActivityCreated for the request to
     * target the intended column.
     */
    GetNextcolumnListBean nextcolumnListBean=new GetNextcolumnListBean();
    ArrayList<GetAtlasListBean> atlasListAll=new ArrayList<>();
    ArrayList<GetAtlasListBean> atlasList=new ArrayList<>();
    public void setNextcolumnListBean(GetNextcolumnListBean nextcolumnListBean) {
        this.nextcolumnListBean = nextcolumnListBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_picture_list, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void initView() {
        mPulltoRefresh = (PullToRefreshLayout) mView.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        listView = (ListView) mView.findViewById(R.id.content_view);
        listView.setDivider(new ColorDrawable(android.R.color.transparent));
        adapter = new PictureListAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the host activity is created, resetting to page 1 and reloading the list.
        pageIndex = 1;
        getData(pageIndex);
    }

    void getData(int pageIndex) {
        BeanGetAtlasList beanatlasList = new BeanGetAtlasList();
        // The column's mobile column id identifies which galleries the server returns.
        beanatlasList.coulmntype = nextcolumnListBean.mobilecolumnid;
        beanatlasList.pageIndex = pageIndex;
        beanatlasList.pageSize = pageSize;
        App.getInstance().requestData(getActivity(),getActivity(), GetData.GetAtlasList, beanatlasList, new atlasListListener(), new errorListener());
    }


    class atlasListListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            App.getInstance().Log.d(response);
            BaseBean<GetAtlasListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetAtlasListBean>>() {
            });
            if (list.verification) {
                // Page 1 replaces the accumulated galleries, and later pages append to them before
                // the full list goes to the adapter.
                if (pageIndex == 1)
                    atlasListAll = list.data;
                else
                    atlasListAll.addAll(list.data);

                adapter.addPictureListData(atlasListAll);
            }
            // The indicator is finished with success even when verification fails, so the spinner
            // always stops.
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(0);
            else
                mPulltoRefresh.loadmoreFinish(0);
        }
    }

    class errorListener implements Response.ErrorListener {

        /**
         * A failed request finishes the pending refresh or load-more and notifies the user.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showToast("加载失败");
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(1);
            else
                mPulltoRefresh.loadmoreFinish(1);
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pageIndex = 1;
            getData(pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // The literal 20 matches pageSize: 40 items requests page 3, while 47 items shows that
            // the list is complete and stops the spinner.
            if (adapter.getCount() % 20 == 0) {
                pageIndex = adapter.getCount() / 20 + 1;
                getData(pageIndex);

            } else {
                ToastUtil.showToast("已经全部加载完");
                mPulltoRefresh.loadmoreFinish(0);
            }

        }
    }

}
