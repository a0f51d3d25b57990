/*
 * Shows the logged-in user's institution subscriptions as a two-level list whose groups stay
 * expanded, and opens a detail screen when a child row is tapped. The root view is inflated once
 * and reused on later onCreateView calls. onResume reloads the data on every resume, or shows
 * state 2 when no user is logged in. getData sends one request through App, and the two Volley
 * listeners move the MultiStateView to its result state. Pull-to-refresh reruns the request
 * without the loading state, and load-more ends at once because the list is not paged.
 */
package com.fenvatro.hbrb.fragmentNews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityInfo_;
import com.fenvatro.hbrb.adapter.InstitutionsBookAdapter;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInstitutionsSubscribe;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInstitutionsSubscribeBean;
import com.fenvatro.hbrb.view.MultiStateView;

public class FragmentGovermentBooked extends Fragment {
    /**
     * Cached root view, kept across view destruction so later onCreateView calls return it instead
     * of inflating again.
     */
    View view;
    MultiStateView mMultiStateView;
    PullToRefreshLayout mPulltoRefresh;
    ExpandableListView content_view;
    InstitutionsBookAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goverment_booked, container, false);
            initView();
        } else {
            // A View can have only one parent, so the cached view is detached from the container
            // it was last added to before it is returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the subscriptions;
        // the login check comes first because getData reads the logged-in user's id.
        if(App.getInstance().isLogin()){
            getData(true);
        }else{
            mMultiStateView.setViewState(2);
        }
    }

    private void initView() {
        mMultiStateView = (MultiStateView) view.findViewById(R.id.mMultiStateView);
        // The retry button lives in the view of state 1, the state that the error listener sets.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentGovermentBooked.this.getData(true);
            }
        });
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        content_view = (ExpandableListView) view.findViewById(R.id.content_view);
        adapter = new InstitutionsBookAdapter();
        content_view.setGroupIndicator(null);
        content_view.setOnGroupClickListener(new expandGroupListener());
        content_view.setOnChildClickListener(new child());
        content_view.setAdapter(adapter);
    }

    /**
     * isLoading true switches to state 3 first; pull-to-refresh passes false, so the current
     * content stays in place while the request runs.
     */
    void getData(boolean isLoading) {
        if (isLoading) {
            mMultiStateView.setViewState(3);
        }
        BeanGetInstitutionsSubscribe bean = new BeanGetInstitutionsSubscribe();
        bean.userid= App.getInstance().getUser_2().userid;
        // No page index is sent; every request uses the same fixed topnum of 50.
        bean.topnum=50;
        App.getInstance().requestJsonData(bean, new institutionsListner(), new institutionsistener());
    }
    // Groups stay expanded: consuming the click prevents collapsing
    class expandGroupListener implements ExpandableListView.OnGroupClickListener{
        @Override
        public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
            return true;
        }

    }
    class child implements ExpandableListView.OnChildClickListener{
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // Opens the detail screen with the tapped child's infoid as the "infoid" extra;
            // returning false leaves the click unconsumed by this listener.
            ActivityInfo_.IntentBuilder_ info = new ActivityInfo_.IntentBuilder_(getActivity());
            info.get().putExtra("infoid",adapter.getChild(groupPosition,childPosition).infoid);
            info.start();
            return false;
        }
    }
    class institutionsListner implements Response.Listener<BaseBean<GetInstitutionsSubscribeBean>> {
        @Override
        public void onResponse(BaseBean<GetInstitutionsSubscribeBean> bean) {
            // Groups are expanded only after the adapter has the new data, because expandGroup
            // acts on the groups the adapter currently reports; the group click listener then
            // keeps them open.
            adapter.notifyData(bean.data);
            for(int i=0;i<adapter.getGroupCount();i++){
                content_view.expandGroup(i);
            }
            // A non-empty result shows state 0 and an empty one state 2, the same state used when
            // no one is logged in.
            mMultiStateView.setViewState(bean.data.size()>0?0:2);
            // Ends the refresh header with result 0 even when the request came from onResume or
            // retry rather than a pull.
            mPulltoRefresh.refreshFinish(0);
        }
    }

    class institutionsistener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Sets state 1, whose view holds the retry button that calls getData again with the
            // loading state.
            mMultiStateView.setViewState(1);
        }
    }


    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            getData(false);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The list is not paged, so a load-more pull is ended at once with result 0.
        mPulltoRefresh.loadmoreFinish(0);
        }
    }
}
