/*
 * Shows a paged list of sources of type 3 under a header that holds a note of type 3, with
 * pull-to-refresh, load-more, a search link and a floating button that opens the add screen.
 * getData sends two independent requests: one fills the header note, and one fills or extends the
 * list through the adapter. The shared field pageIndex decides whether a response replaces or
 * extends the list, and whether refreshFinish or loadmoreFinish ends the indicator. The floating
 * button and the search link read interactColumnListBean, so setInteractColumnListBean must be
 * called before either is clicked.
 */
package com.fenvatro.hbrb.fragmentMove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.activityMove.ActivityMoveSearch_;
import com.fenvatro.hbrb.adapter.MoveDiscloseListAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetSourceList;
import com.fenvatro.hbrb.requestbean.BeanInteractNote;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.responbean.GetSourceListBean;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.MixtureTextView;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentMoveDisclose extends Fragment {
    /**
     * Kept across onCreateView calls so the layout is inflated only once and the list keeps its
     * contents when the fragment's view is created again.
     */
    private View view;
    PullToRefreshLayout mPulltoRefresh;
    ListView mListView;
    View view1, view2;
    LinearLayout searchLayout, layout;
    TextView search;
    TextView topiclistKey;
    private ImageView mSuspend;
    MoveDiscloseListAdapter mAdapter;
    private int pageSize = 20;
    /**
     * Page numbers start at 1. A value of 1 means a response replaces the list and the refresh
     * indicator is finished; any higher value means the response is appended and load-more is
     * finished.
     */
    private int pageIndex = 1;
    MixtureTextView mixtureTextView;
    /**
     * Accumulates every loaded page. On page 1 it is replaced by the list from the response.
     */
    List<GetSourceListBean> listAdd = new ArrayList<GetSourceListBean>();
    ImageView disclose_img;

    RelativeLayout disclose_relative;


    /**
     * Set only through setInteractColumnListBean. Its flags and tips drive the floating button,
     * and it is passed on to the search screen.
     */
    GetInteractColumnlist interactColumnListBean;
    /**
     * Holds the first note from the note response and is passed to the add screen. It stays null
     * until a non-empty note list arrives.
     */
    GetInteractNoteBean interactNoteBean;

    public void setInteractColumnListBean(GetInteractColumnlist interactColumnListBean) {
        this.interactColumnListBean = interactColumnListBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates and initialises the layout. Later calls detach the cached view
        // from its old parent, because a view that still has a parent cannot be added to another
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_move_reporter, container, false);
            initView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview);
        mPulltoRefresh = (PullToRefreshLayout) view.findViewById(R.id.pulltoRefresh);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mPulltoRefresh.setStartEndRefreshListener(new startEndMoveListener());
        mAdapter = new MoveDiscloseListAdapter();
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headView());
        mListView.setAdapter(mAdapter);
        mSuspend = (ImageView) view.findViewById(R.id.img_btn);
        mSuspend.setOnClickListener(new suspendListener());
        // The initial load runs with pageIndex still at 1, so it follows the refresh path.
        getData();
    }

    View headView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mvoedisclose_headview, null);
        searchLayout = (LinearLayout) headView.findViewById(R.id.searchLayout);
        layout = (LinearLayout) headView.findViewById(R.id.layout);
        search = (TextView) headView.findViewById(R.id.search);
        topiclistKey = (TextView) headView.findViewById(R.id.topiclistKey);
        view1 = headView.findViewById(R.id.view1);
        view2 = headView.findViewById(R.id.view2);
        // The search row, the layout and the two dividers start hidden. startRefresh shows them
        // when the first pull begins.
        searchLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        mixtureTextView = (MixtureTextView) headView.findViewById(R.id.mixtureTextview);
        disclose_img = (ImageView) headView.findViewById(R.id.disclose_img);
        disclose_relative = (RelativeLayout) headView.findViewById(R.id.disclose_relative);
        topiclistKey.setOnClickListener(new searchOnClickListener());
        return headView;
    }

    /**
     * Both requests are asynchronous and independent, so their responses may arrive in either
     * order.
     */
    private void getData() {
        BeanInteractNote interactNote = new BeanInteractNote();
        interactNote.notetype = 3;
        App.getInstance().requestData(FragmentMoveDisclose.this, getActivity(), GetData.GetInteractNote, interactNote, new interactNotesListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // If the note request fails, the disclosure block in the header is hidden.
                disclose_relative.setVisibility(View.GONE);
            }
        });
        BeanGetSourceList mRequest = new BeanGetSourceList();
        mRequest.sourcetype = 3;
        mRequest.pageSize = pageSize;
        mRequest.pageIndex = pageIndex;
        App.getInstance().requestData(FragmentMoveDisclose.this, getActivity(), GetData.GetSourceList, mRequest, new sourceListListener(), new errorListener());
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Failure code 1 ends whichever indicator is active, chosen by the page that was being
            // requested.
            if (pageIndex == 1)
                mPulltoRefresh.refreshFinish(1);
            else
                mPulltoRefresh.loadmoreFinish(1);
        }
    }

    class sourceListListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            BaseBean<GetSourceListBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetSourceListBean>>() {
                    });
            // When verification is false the refresh or load-more is finished with the failure
            // code 1, so the pull-to-refresh indicator does not stay in its loading state.
            if (list.verification) {
                if (pageIndex == 1) {
                    // Later pages are appended to the same list, and the adapter is then given the
                    // whole accumulated list rather than just the new page.
                    listAdd = list.data;
                } else {
                    listAdd.addAll(list.data);
                }
                mAdapter.addData(listAdd);
                // Code 0 ends the active indicator as a success.
                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(0);
                else
                    mPulltoRefresh.loadmoreFinish(0);
            } else {
                if (pageIndex == 1)
                    mPulltoRefresh.refreshFinish(1);
                else
                    mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    class interactNotesListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            BaseBean<GetInteractNoteBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<GetInteractNoteBean>>() {
                    });
            if (list.verification) {
                // Only the first note is used. An empty or missing list leaves the header
                // unchanged.
                if (list.data != null&&list.data.size()>0) {
                    interactNoteBean = list.data.get(0);
                    disclose_relative.setVisibility(View.VISIBLE);
                    mixtureTextView.setText(list.data.get(0).note);
                    App.getInstance().loader.displayImage(list.data.get(0).imageurl, disclose_img, DIOUtil.options(R.drawable.disclose));
                }

            }

        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh resets to the first page, and getData also reloads the header note.
            pageIndex = 1;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // More pages are assumed only when the item count is an exact multiple of pageSize.
            // For example, 40 items gives pageIndex 40/20+1 = 3, while 35 items leaves a remainder
            // of 15, so loading stops.
            if (mAdapter.getCount() % pageSize == 0) {
                pageIndex = mAdapter.getCount() / pageSize + 1;
                getData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                // When nothing more is requested, load-more still has to be finished here so the
                // indicator does not keep spinning.
                mPulltoRefresh.loadmoreFinish(0);
            }

        }
    }

    class startEndMoveListener implements PullToRefreshLayout.StartEndRefreshListener {

        @Override
        public void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // These header rows stay visible once shown; nothing in this fragment hides them
            // again.
            searchLayout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }

        @Override
        public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * A user who is not logged in gets the login dialog. Otherwise the column's flags are checked
     * in the order merchant, reporter, small reporter, and the first flag equal to 1 decides: the
     * add screen opens only if the user has the matching type, and otherwise that flag's tip is
     * shown. With no flag set, a non-empty notusertip is shown instead of opening the screen.
     */
    class suspendListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (App.getInstance().isLogin()) {
                if (interactColumnListBean.ismerchant == 1) {
                    if (App.getInstance().getUser_2().type == 1) {
                        startIntent();
                    } else {
                        showDialog(interactColumnListBean.notshoptip);
                    }
                } else if (interactColumnListBean.isreporter == 1) {
                    if (App.getInstance().getUser_2().isreporter == 1) {
                        startIntent();
                    } else {
                        showDialog(interactColumnListBean.notreportertip);
                    }
                } else if (interactColumnListBean.issmallreporter == 1) {
                    if (App.getInstance().getUser_2().issmreporter == 1) {
                        startIntent();
                    } else {
                        showDialog(interactColumnListBean.notsmallreportertip);
                    }
                } else {
                    if (!TextUtils.isEmpty(interactColumnListBean.notusertip)) {
                        showDialog(interactColumnListBean.notusertip);
                    } else {
                        startIntent();
                    }

                }
            } else {
                DialogGoLogin.Dialog(getActivity());
            }
        }
    }

    /**
     * Shows the given tip in a NotReporterDialog through the child fragment manager under the tag
     * "1".
     */
    void showDialog(String name) {
        NotReporterDialog dialog = new NotReporterDialog(name);
        dialog.show(getChildFragmentManager(), "1");
    }

    /**
     * Passes the column id and name, a flag marking the disclosure flow, and the note loaded by
     * interactNotesListener, which can be null if no note arrived.
     */
    void startIntent() {
        ActivityMoveAddBase_.IntentBuilder_ builder_ = new ActivityMoveAddBase_.IntentBuilder_(getActivity());
        builder_.get().putExtra("type", interactColumnListBean.columnid);
        builder_.get().putExtra("title", interactColumnListBean.columnname);
        builder_.get().putExtra("isDisclose", true);
        builder_.get().putExtra("interactNoteBean", interactNoteBean);
        builder_.start();
    }

    /**
     * Opens the search screen with the current column bean and a type of 2.
     */
    class searchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            ActivityMoveSearch_.IntentBuilder_ builder_ = new ActivityMoveSearch_.IntentBuilder_(getActivity());
            builder_.get().putExtra("GetInteractColumnlist", interactColumnListBean);
            builder_.get().putExtra("type", 2);
            builder_.start();
        }
    }
}
