/*
 * Shows one discussion topic: a header with the topic's image, title, creator, creation time,
 * reply count and text, above a pull-to-refresh list of posts under that topic. On the first
 * start, the activity registers a receiver, adds the header and calls getData, which requests the
 * topic detail and a page of posts. The detail response fills the header; the list response fills
 * the adapter and then reveals the header and the compose button. A successful like is broadcast
 * back to this activity's own receiver, which updates that row in place, while a "list" extra
 * makes the receiver reload from page one. The compose button checks login and the column's role
 * rules before opening the composer.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.IShowListAdapter;
import com.fenvatro.hbrb.fragmentMove.FragmentMoveIShow;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetInteractList;
import com.fenvatro.hbrb.requestbean.BeanGetInteractTopicDetail;
import com.fenvatro.hbrb.requestbean.BeanSetSourceSharePraise;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetInteractTopicDetail;
import com.fenvatro.hbrb.responbean.SetSharePraiseBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_interact_topicdetail)
public class ActivityInteractTopicDetail extends SwipeBackBaseActivity {
    @ViewById
    PullToRefreshLayout refresh_view;
    @ViewById
    ListView content_view;

    @ViewById
    TextView noTop;

    @ViewById
    ImageView img_btn;

    @ViewById
    TextView title;
    @ViewById
    View progressLayout;

    @Extra("id")
    String id;//专题id
    /**
     * May be null; request building and startIntent then fall back to column id 0 and an empty
     * title, and the compose button skips the role checks.
     */
    @Extra("GetInteractColumnlist")
    GetInteractColumnlist interactColumnListBean;

    /**
     * Serves as the request page size and also as the end-of-list test in onLoadMore, so both must
     * stay in step.
     */
    int pageSize = 20;
    /**
     * Read by the response and error listeners to choose between ending the refresh and ending the
     * load-more indicator, so it must hold the page that was just requested.
     */
    int pageIndex = 1;

    IShowListAdapter adapter;

    /**
     * Holds every row loaded since the last page-one load; later pages are appended and the whole
     * list is handed to the adapter again.
     */
    List<GetInteractListBean> listAdd = new ArrayList<>();

    /**
     * Action broadcast to other listeners after a successful like; this activity never registers
     * for it.
     */
    String RECEIVERACTION = "FragmentMoveIShow";
    /**
     * Action this activity's receiver listens on; it is also given to the adapter and the
     * composer.
     */
    String RECEIVERACTIONTOP = "ActivityInteractTopicDetail";

    boolean isResume = false;

    @AfterViews
    void afterViews() {
        title.setText("话题");
        title.setTextColor(getResources().getColor(R.color.red));
        refresh_view.requestLayout();
        refresh_view.setOnRefreshListener(new refreshListener());
        progressLayout.setVisibility(View.VISIBLE);
        // The adapter is created here but only attached in onStart.
        adapter = new IShowListAdapter(this, new shareListener(), new commentListener(), new likeListener(), interactColumnListBean, true, RECEIVERACTIONTOP);
        isResume = true;
        img_btn.setOnClickListener(new suspendListener());
    }

    @Override
    protected void onResume() {
        // Starts the R.id.rotate view spinning on each resume; the linear interpolator keeps the
        // rotation speed constant instead of easing.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        findViewById(R.id.rotate).startAnimation(anim);

        super.onResume();
    }

    @Override
    protected void onRestart() {
        isResume = false;
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isResume is true only after afterViews and false after onRestart, so the receiver,
        // header view and first load are added once, not again when returning from another activity.
        if (isResume) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(RECEIVERACTIONTOP);
            registerReceiver(receiver, filter);
            // The header is added before setAdapter below, so it is in place when the list first
            // binds its rows.
            content_view.addHeaderView(initHeadView());
            getData(pageIndex, true);
        }
        // Runs on every start, so the adapter is attached again when the activity returns to the
        // front.
        content_view.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Handles the compose button; the checks run in a fixed order, so a column flagged both
     * merchant-only and reporter-only applies only the merchant rule.
     */
    class suspendListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (App.getInstance().isLogin()) {
                if (interactColumnListBean == null) {
                    startIntent();
                } else if (interactColumnListBean.ismerchant == 1) {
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
                    // A column with no role flags can still block posting by supplying a non-empty
                    // notusertip.
                    if (!TextUtils.isEmpty(interactColumnListBean.notusertip)) {
                        showDialog(interactColumnListBean.notusertip);
                    } else {
                        startIntent();
                    }
                }
            } else {
                DialogGoLogin.Dialog(ActivityInteractTopicDetail.this);
            }
        }
    }

    // 话题详情
    ImageView detailimg;
    TextView detailtitle, detailusername, detailaddtime, detaildiscusscount, details;
    LinearLayout topicdetailheadview_linear;
    GetInteractTopicDetail interactTopicDetail;
    DisplayImageOptions options;

    //动态列表HeadView
    View initHeadView() {
        // Inflated with a null parent, so the returned view gets its list layout params when added
        // as a header.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_interact_topicdetail_headview, null);
        options = DIOUtil.options(R.drawable.channel_pic_moren);
        detailimg = (ImageView) headView.findViewById(R.id.detailimg);
        detailtitle = (TextView) headView.findViewById(R.id.detailtitle);
        detailusername = (TextView) headView.findViewById(R.id.detailusername);
        detailaddtime = (TextView) headView.findViewById(R.id.detailaddtime);
        detaildiscusscount = (TextView) headView.findViewById(R.id.detaildiscusscount);
        details = (TextView) headView.findViewById(R.id.details);
        topicdetailheadview_linear = (LinearLayout) headView.findViewById(R.id.topicdetailheadview_linear);
        // Stays hidden until the first list response arrives and reveals it.
        topicdetailheadview_linear.setVisibility(View.GONE);
        LinearLayout.LayoutParams para;
        para = (LinearLayout.LayoutParams) detailimg.getLayoutParams();
        // The topic image is a square a quarter of the screen wide plus 20 px; a 1080 px screen
        // gives 290 × 290.
        int width = App.getScreenWidth() / 4 + 20;
        para.height = width;
        para.width = width;
        return headView;
    }

    //刷新
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down always restarts from page one and also reloads the topic detail.
            pageIndex = 1;
            getData(pageIndex, true);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A full final page means more may exist: with 40 rows, 40 % 20 is 0, so page 40 / 20
            // + 1 = 3 is requested. With 35 rows, no request is sent and only the toast is shown.
            // With 0 rows, this computes page 1.
            if (adapter.getCount() % pageSize == 0) {
                pageIndex = adapter.getCount() / pageSize + 1;
                getData(pageIndex, false);
            } else {
                ToastUtil.showToast("已经全部加载完");
                refresh_view.loadmoreFinish(0);
            }
        }
    }

    /**
     * The pageIndex parameter shadows the field; the request uses the parameter, while the
     * listeners read the field, which callers set first. flag true also fetches the topic detail.
     */
    private void getData(int pageIndex, boolean flag) {
        //话题详情
        if (flag) {
            BeanGetInteractTopicDetail topicDetail = new BeanGetInteractTopicDetail();
            topicDetail.id = id;
            // Passing null means a failed detail request changes nothing on screen.
            App.getInstance().requestJsonData(topicDetail, new topicDetailListener(), null);
        }
        BeanGetInteractList mRequest = new BeanGetInteractList();
        // userid is sent only for a logged-in user, so an anonymous request leaves it unset.
        if (App.getInstance().isLogin()) {
            mRequest.userid = App.getInstance().getUser_2().userid;
        }
        mRequest.pageIndex = pageIndex;
        mRequest.pageSize = pageSize;
        mRequest.sourcetype = interactColumnListBean == null ? 0 : interactColumnListBean.columnid;
        mRequest.topicid = this.id;
        App.getInstance().requestData(this, this, GetData.GetInteractList, mRequest, new sourceListListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reads the field, not the parameter, to decide which pull indicator to close with
                // a failure state.
                if (ActivityInteractTopicDetail.this.pageIndex == 1) {
                    refresh_view.refreshFinish(1);
                } else {
                    refresh_view.loadmoreFinish(1);
                }            }
        });

    }

    class topicDetailListener implements Response.Listener<BaseBean<GetInteractTopicDetail>> {

        @Override
        public void onResponse(BaseBean<GetInteractTopicDetail> response) {
            // Only the first element is used; an unverified or empty response leaves the header as
            // it was.
            if (response.verification && null != response.data && response.data.size() > 0) {
                // Kept so startIntent can pass the topic to the composer; it stays null until this
                // response arrives.
                interactTopicDetail = response.data.get(0);
                App.getInstance().loader.displayImage(response.data.get(0).images, detailimg, options);
                detailtitle.setText(response.data.get(0).title);
                detailusername.setText("创建者：" + response.data.get(0).username);
                detailaddtime.setText("创建时间：" + response.data.get(0).addtime);
                detaildiscusscount.setText("讨论：" + response.data.get(0).discusscount);
                details.setText(response.data.get(0).details);
            }
        }
    }


    class sourceListListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The list response comes back as a raw string and is parsed here with fastjson into a
            // typed wrapper.
            BaseBean<GetInteractListBean> list = JSON.parseObject(response, new TypeReference<BaseBean<GetInteractListBean>>() {
            });
            if (list.verification) {
                // An empty first page shows the empty-state view, clears the rows and ends the
                // refresh indicator.
                if (pageIndex == 1 && list.data.size() == 0) {
                    noTop.setVisibility(View.VISIBLE);
                    // An empty first page still goes to the adapter, which replaces rows left over
                    // from an earlier load.
                    listAdd = list.data;
                    adapter.addData(listAdd);
                    refresh_view.refreshFinish(0);
                } else {
                    noTop.setVisibility(View.GONE);
                    if (pageIndex == 1) {
                        // Page one replaces the accumulated list with the response's own list
                        // object; later pages append to it.
                        listAdd = list.data;
                    } else {
                        listAdd.addAll(list.data);
                    }
                    // The full accumulated list is passed each time, not just the new page.
                    adapter.addData(listAdd);
                    if (pageIndex == 1) {
                        refresh_view.refreshFinish(0);
                    } else {
                        refresh_view.loadmoreFinish(0);
                    }
                }
            } else if (pageIndex == 1) {
                refresh_view.refreshFinish(1);
            } else {
                refresh_view.loadmoreFinish(1);
            }
            // Runs on both verified and unverified responses, so the spinner disappears and the
            // header and compose button appear even when the server reports failure.
            progressLayout.setVisibility(View.GONE);
            topicdetailheadview_linear.setVisibility(View.VISIBLE);
            img_btn.setVisibility(View.VISIBLE);

        }
    }


    class commentListener implements FragmentMoveIShow.MyCommentListener {
        @Override
        public void OnClick(int position) {
            // Opens the post screen with the tapped row and asks it to give the comment area
            // priority.
            ActivityIShowContent_.IntentBuilder_ builder_ = ActivityIShowContent_.intent(ActivityInteractTopicDetail.this);
            builder_.get().putExtra("getInteractListBean", adapter.getItem(position));
            builder_.get().putExtra("isCommentPriority", true);
            builder_.start();
        }
    }

    class likeListener implements FragmentMoveIShow.MyLikeListener {
        @Override
        public void OnClick(int position) {
            // Logged-out users get only a toast; no request is sent.
            if (!App.getInstance().isLogin()) {
                ToastUtil.showToast("请登陆后点赞");
            } else {
                // 点赞
                BeanSetSourceSharePraise request = new BeanSetSourceSharePraise();
                request.clueid = adapter.getItem(position).sourceid;
                request.userid = App.getInstance().getUser_2().userid;
                // Operation type 2 is sent with the row's sourceid, the user id and the user name.
                request.operationtype = 2;
                request.username = App.getInstance().getUser_2().userName;
                App.getInstance().requestData(ActivityInteractTopicDetail.this, ActivityInteractTopicDetail.this, GetData.SetSourceSharePraise, request, new praiseListener(position), null);
            }

        }
    }

    class shareListener implements FragmentMoveIShow.MyShareListener {
        @Override
        public void OnClick(int position) {
            initShare(position);
        }
    }

    /**
     * Remembers the tapped row so the broadcast below can name it.
     */
    class praiseListener implements Response.Listener<String> {
        int position;

        public praiseListener(int position) {
            this.position = position;
        }

        @Override
        public void onResponse(String response) {
            BaseBean<SetSharePraiseBean> list = JSON.parseObject(response, new TypeReference<BaseBean<SetSharePraiseBean>>() {
            });
            if (list.verification) {
                // State 1 means the like was recorded and triggers both broadcasts; state 2 only
                // shows the server's message; any other state is ignored.
                if (list.data.get(0).state == 1) {
                    ToastUtil.showToast(list.data.get(0).msg);
                    // Carries list=1 for receivers of RECEIVERACTION.
                    Intent intent = new Intent(RECEIVERACTION);
                    intent.putExtra("list", 1);
                    sendBroadcast(intent);

                    // Sent to this activity's own receiver, which marks the row as liked and
                    // raises its count without reloading.
                    Intent intentTop = new Intent(RECEIVERACTIONTOP);
                    intentTop.putExtra("myIsShow", "praise");
                    intentTop.putExtra("position", position);
                    intent.putExtra("list", 1);
                    sendBroadcast(intentTop);
                } else if (list.data.get(0).state == 2) {
                    ToastUtil.showToast(list.data.get(0).msg);
                }
            }
        }
    }


    void initShare(int position) {
        // A missing item shows a failure toast instead of opening the share dialog.
        if (adapter.getItem(position) == null) {
            ToastUtil.showToast("分享失败");
        } else {
            String img = "";
            // Uses the post's first image when it has one; otherwise the image is an empty string.
            if (adapter.getItem(position).image.size() > 0) {
                img = adapter.getItem(position).image.get(0);
            }
            ShareDialog dialog = new ShareDialog(this,
                    ShareDataDialog.initShareData(this, adapter.getItem(position).details, adapter.getItem(position).details, img, "http://app.example/down/phone.html", null, "100"));
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    @Click
    void back() {
        finish();
    }


    void showDialog(String name) {
        // Shows the column's refusal text when the user lacks the role the column requires.
        NotReporterDialog dialog = new NotReporterDialog(name);
        dialog.show(getSupportFragmentManager(), "1");
    }

    /**
     * Opens the composer with the column id and name and the topic detail, which is null until
     * topicDetailListener has run.
     */
    void startIntent() {
        ActivityMoveAddBase_.IntentBuilder_ builder_ = ActivityMoveAddBase_.intent(this);
        builder_.get().putExtra("type", interactColumnListBean == null ? 0 : interactColumnListBean.columnid);
        builder_.get().putExtra("title", interactColumnListBean == null ? "" : interactColumnListBean.columnname);
        builder_.get().putExtra("GetInteractTopicDetail", interactTopicDetail);
        // Hands over this activity's action, so the composer can broadcast to the receiver below.
        builder_.get().putExtra("RECEIVERACTION", RECEIVERACTIONTOP);
        builder_.start();
    }


    /**
     * Registered in onStart on the RECEIVERACTIONTOP action only and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // Missing extras default to -1 and null, so an intent without them changes
                // nothing.
                int position = intent.getIntExtra("position", -1);
                String myIsShow = intent.getStringExtra("myIsShow");
                int list = intent.getIntExtra("list", -1);
                if (null != myIsShow) {
                    if (myIsShow.equals("praise")) {
                        // The bounds check drops positions that no longer exist, for example after
                        // a reload shrank the list.
                        if (position >= 0 && position < adapter.getCount()) {
                            adapter.getItem(position).isparised = 1;
                            adapter.getItem(position).Praisecount++;
                            adapter.notifyDataSetChanged();
                        }
                    } else if (myIsShow.equals("comment")) {
                        if (position >= 0 && position < adapter.getCount()) {
                            adapter.getItem(position).Commentcount++;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Any "list" extra, whatever its value, reloads page one together with the topic
                // detail.
                if (list != -1) {
                    pageIndex = 1;
                    getData(pageIndex, true);
                }
            }
        }
    };


}
