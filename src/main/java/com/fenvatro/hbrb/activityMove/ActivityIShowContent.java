/*
 * Shows one user post in a list header, with its author, text, topic links and images, and below
 * it a paged list of either the post's comments or its likes, chosen by two header tabs. On start,
 * afterViews builds the header and calls getDataContent. That call requests the post details,
 * which getDataListListener passes to setInitData, and through getData it requests the page of
 * whichever tab mSelect names. The fields mSelect and pageIndex are shared by the tab clicks, the
 * pull-to-refresh listener and the response listeners, which read pageIndex to decide between
 * replacing the list and appending to it. After a comment or like is posted, the screen reloads
 * and the change is broadcast, with the post's list position, to three receiver actions.
 */
package com.fenvatro.hbrb.activityMove;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fenvatro.hbrb.adapter.IShowGridViewAdapter;
import com.fenvatro.hbrb.adapter.MoveCommentAdapter;
import com.fenvatro.hbrb.adapter.MoveShareAdapter;
import com.fenvatro.hbrb.fragmentMove.FragmentIShowCommentDialog;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.pulltorefresh.PullToRefreshLayout;
import com.fenvatro.hbrb.requestbean.BeanGetCommentList;
import com.fenvatro.hbrb.requestbean.BeanGetInteractDetails;
import com.fenvatro.hbrb.requestbean.BeanGetShareList;
import com.fenvatro.hbrb.requestbean.BeanSetSourceSharePraise;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetCommentListBean;
import com.fenvatro.hbrb.responbean.GetInteractColumnlist;
import com.fenvatro.hbrb.responbean.GetInteractDetails;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.responbean.GetShareListBean;
import com.fenvatro.hbrb.responbean.SetSharePraiseBean;
import com.fenvatro.hbrb.staticvalues.StaticValues;
import com.fenvatro.hbrb.thread.ShowLinkHandler;
import com.fenvatro.hbrb.tools.DIOUtil;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.CircularImage;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.fenvatro.hbrb.widget.dialog.DialogGoLogin;
import com.fenvatro.hbrb.widget.dialog.ShareDataDialog;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ishow_content)
public class ActivityIShowContent extends FragmentActivity implements View.OnClickListener {
    /**
     * The post as passed in by the caller. setInitData takes its name, text, topics, portrait and
     * images from here, not from the server response, and every request uses its sourceid.
     */
    @Extra("getInteractListBean")
    GetInteractListBean getInteractListBean;

    /**
     * Forwarded to ShowLinkHandler so a tapped topic link can carry the column it belongs to.
     */
    @Extra("GetInteractColumnlist")
    GetInteractColumnlist interactColumnListBean;
    MoveCommentAdapter mCommentAdapter;
    /**
     * Not read or written by the code shown here; the comment list lives in commentList.
     */
    BaseBean<GetCommentListBean> mCommentBean;
    @ViewById
    LinearLayout mCommentLayout;
    @ViewById
    TextView mCommentNum;
    private TextView mCommentNumUp;
    private TextView mDetails;
    private NoScrollGridView mGridView;
    IShowGridViewAdapter mGridViewAdapter;
    private ImageView mImgBig;
    private CircularImage mImgHead;
    @ViewById
    ListView mListView;
    private TextView mName;
    private TextView mNoComment;
    MoveShareAdapter mPraiseAdapter;
    BaseBean<GetShareListBean> mPraiseBean;
    @ViewById
    LinearLayout mPraiseLayout;
    @ViewById
    TextView mPraiseNum;
    private TextView mPraiseNumUp;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    LinearLayout mShareLayout;
    private TextView mTime;
    DisplayImageOptions options;
    DisplayImageOptions optionsIcon;
    /**
     * Shows the filled or empty like icon, picked in setInitData from the server's isparised flag.
     */
    @ViewById
    ImageView praise_img;
    /**
     * The post's index in the list that opened this screen. It is sent back in each broadcast so
     * that receiver can update that one row.
     */
    @Extra("position")
    int position;
    /**
     * Selects the active tab. 1 is comments and 2 is likes; getData, onItems and the refresh
     * listener branch on it.
     */
    private int mSelect = 1;
    /**
     * Broadcast action names. Both commit listeners send to all three, so each screen registered
     * for one of them can refresh the changed post.
     */
    String RECEIVERACTION = "FragmentMoveIShow";
    String RECEIVERACTIONTOP = "ActivityInteractTopicDetail";
    String RECEIVERACTIONSEARCH = "ActivityMoveSearch";
    /**
     * A one-based page number shared by both tabs. Tab switches, refreshes and new posts reset it
     * to 1; onLoadMore recomputes it from the adapter count.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Holds every comment page loaded so far. Page 1 replaces the reference with the parsed list
     * and later pages append to it.
     */
    List<GetCommentListBean> commentList = new ArrayList();
    List<GetShareListBean> shareList = new ArrayList();

    /**
     * The header must be added to mListView here, before any list response calls setAdapter, so
     * that it sits above whichever adapter is later attached.
     */
    @AfterViews
    void afterViews() {
        this.mPulltoRefresh.requestLayout();
        this.mPulltoRefresh.setOnRefreshListener(new refreshListener());
        initHeaderView();
        getDataContent(this.pageIndex);
    }

    /**
     * Inflates the post header, adds it to the list and wires all five click targets to onClick.
     * The comment tab starts highlighted to match mSelect being 1.
     */
    void initHeaderView() {
        View mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_ishow_headview, null);
        this.mListView.addHeaderView(mHeadView);
        this.mImgHead = (CircularImage) mHeadView.findViewById(R.id.img_head);
        this.mName = (TextView) mHeadView.findViewById(R.id.name);
        this.mTime = (TextView) mHeadView.findViewById(R.id.time);
        this.mDetails = (TextView) mHeadView.findViewById(R.id.details);
        this.mImgBig = (ImageView) mHeadView.findViewById(R.id.img_big);
        this.mGridView = (NoScrollGridView) mHeadView.findViewById(R.id.gridview);
        this.mCommentNumUp = (TextView) mHeadView.findViewById(R.id.mCommentNumUp);
        this.mPraiseNumUp = (TextView) mHeadView.findViewById(R.id.mLikeNumUp);
        this.mCommentNumUp.setTextColor(getResources().getColor(R.color.yellow));
        this.mNoComment = (TextView) mHeadView.findViewById(R.id.no_comment_layout);
        this.mCommentNumUp.setOnClickListener(this);
        this.mPraiseNumUp.setOnClickListener(this);
        this.mShareLayout.setOnClickListener(this);
        this.mCommentLayout.setOnClickListener(this);
        this.mPraiseLayout.setOnClickListener(this);
        this.optionsIcon = DIOUtil.options(R.drawable.bg_user_icon);
        this.options = DIOUtil.options(R.drawable.woxiupic_big);
        this.mGridViewAdapter = new IShowGridViewAdapter();
    }

    /**
     * The parameter has the same name as the field. Unqualified getInteractListBean means the
     * fetched details (time, like flag, counts), while this.getInteractListBean means the extra
     * passed in (name, text, topics, portrait, images).
     */
    public void setInitData(GetInteractDetails getInteractListBean) {
        if (this.getInteractListBean.username == null || this.getInteractListBean.username.length() < 1) {
            this.mName.setText(StaticValues.ISHOW_NO_NAME);
        } else {
            this.mName.setText(this.getInteractListBean.username);
        }
        this.mTime.setText(getInteractListBean.addtime);
        // With no topics the text is shown as plain. Otherwise each topic's exact text is wrapped
        // in link markup and rendered through Html.fromHtml, with a handler tied to that topic's
        // id.
        if (this.getInteractListBean.topics == null || this.getInteractListBean.topics.size() <= 0) {
            this.mDetails.setText(this.getInteractListBean.details);
        } else {
            this.mDetails.setText("");
            String details = this.getInteractListBean.details;
            // Each pass calls setText again, so the view ends up showing the result of the last
            // topic in the list. details carries the earlier wrappings forward, so the rendered
            // HTML includes them.
            for (int i = 0; i < this.getInteractListBean.topics.size(); i++) {
                String mTopic = this.getInteractListBean.topics.get(i).topicname;
                if (!TextUtils.isEmpty(mTopic)) {
                    // Wrap each topic mention in a tag that ShowLinkHandler turns into a link
                    Pattern pat = Pattern.compile(Pattern.quote(mTopic));
                    Matcher mat = pat.matcher(details);
                    // Pattern.quote and quoteReplacement treat the topic text literally, so
                    // characters such as '.', '$' or '\' in a topic name neither act as regex
                    // syntax nor as group references. For example, with details "love Spring" and
                    // topic "Spring", the result is "love <a><mxgsa>Spring</font></mxgsa></a>".
                    String sbr = mat.replaceAll(Matcher.quoteReplacement("<a><mxgsa>" + mTopic + "</font></mxgsa></a>"));
                    this.mDetails.setText(Html.fromHtml(sbr, null, new ShowLinkHandler(this, this.getInteractListBean.topics.get(i).topicid, this.interactColumnListBean)));
                    // The tagged text stays local, so the later empty-check and the share text
                    // both see the plain details rather than the markup.
                    details = sbr;
                } else {
                    this.mDetails.setText(this.getInteractListBean.details);
                }
            }
        }
        // LinkMovementMethod lets taps on the link spans reach their click handling; without it
        // the text would render but links would not respond.
        this.mDetails.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(this.getInteractListBean.details)) {
            // The details view is hidden when the plain details text is empty.
            this.mDetails.setVisibility(View.GONE);
        } else {
            this.mDetails.setVisibility(View.VISIBLE);
        }
        if (getInteractListBean.isparised == 1) {
            this.praise_img.setBackgroundResource(R.drawable.wx_like_h);
        } else {
            this.praise_img.setBackgroundResource(R.drawable.wx_like);
        }
        // The header tab labels and the bottom bar counters all use the server's fresh counts, not
        // the counts in the passed-in extra.
        this.mCommentNumUp.setText("评 论" + getInteractListBean.plnum);
        this.mPraiseNumUp.setText("赞 " + getInteractListBean.praisecount);
        this.mCommentNum.setText(String.valueOf(getInteractListBean.plnum));
        this.mPraiseNum.setText(String.valueOf(getInteractListBean.praisecount));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mImgHead.getLayoutParams();
        // The avatar is a square whose side is a fixed fraction of the screen width.
        int mHeight = (int) (App.getScreenWidth() * StaticValues.ISHOW_SMALL_HEAD_IMG);
        params.width = mHeight;
        params.height = mHeight;
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) this.mImgBig.getLayoutParams();
        // The big image spans the screen width minus 40 pixels, and its height is that width times
        // a fixed ratio. On a 1080-pixel-wide screen, the width is 1040.
        param2.width = App.getScreenWidth() - 40;
        param2.height = (int) (param2.width * StaticValues.ISHOW_BIG_IMG);
        App.getInstance().loader.displayImage(this.getInteractListBean.portrait, this.mImgHead, this.optionsIcon);
        // Exactly one image shows in the large view. Any other count, including zero, goes to the
        // grid, whose adapter gets the whole list.
        if (this.getInteractListBean.image.size() == 1) {
            this.mGridView.setVisibility(View.GONE);
            this.mImgBig.setVisibility(View.VISIBLE);
            App.getInstance().loader.displayImage(this.getInteractListBean.image.get(0), this.mImgBig, this.options);
            this.mImgBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picture viewer at the tapped image's URL and passes the full image
                    // list along with it.
                    ActivityMoveContentPicture_.IntentBuilder_ pictureIntent = new ActivityMoveContentPicture_.IntentBuilder_(ActivityIShowContent.this);
                    pictureIntent.get().putExtra("pictureUrl", ActivityIShowContent.this.getInteractListBean.image.get(0));
                    pictureIntent.get().putExtra("objImgUrl", ActivityIShowContent.this.getInteractListBean.image);
                    pictureIntent.start();
                }
            });
            // This return keeps the grid setup below from running, so the grid stays hidden in the
            // one-image case.
            return;
        }
        this.mGridView.setVisibility(View.VISIBLE);
        this.mImgBig.setVisibility(View.GONE);
        this.mGridViewAdapter = new IShowGridViewAdapter();
        this.mGridView.setAdapter(this.mGridViewAdapter);
        this.mGridViewAdapter.addAll(this.getInteractListBean.image);
    }

    /**
     * The pageIndex parameter is not read; getData uses the field. Both the details request and
     * the tab's list request are sent without waiting for each other.
     */
    public void getDataContent(int pageIndex) {
        BeanGetInteractDetails mRequest = new BeanGetInteractDetails();
        mRequest.sourceid = this.getInteractListBean.sourceid;
        // A guest is sent as user 0, so the server's like flag for the post depends on who is
        // logged in.
        mRequest.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
        mRequest.picheight = 0;
        mRequest.picwidth = 0;
        App.getInstance().requestJsonData(mRequest, new getDataListListener(), null);
        getData();
    }

    /**
     * Builds both requests from the shared pageIndex and pageSize but sends only the one for the
     * active tab. It also makes fresh adapters each time, so the response listener fills a new
     * adapter and attaches it to the list.
     */
    public void getData() {
        BeanGetCommentList mCommentRequest = new BeanGetCommentList();
        mCommentRequest.sourceid = this.getInteractListBean.sourceid;
        mCommentRequest.pageIndex = this.pageIndex;
        mCommentRequest.pageSize = this.pageSize;
        this.mCommentAdapter = new MoveCommentAdapter(new onItems());
        BeanGetShareList mPraiseRequest = new BeanGetShareList();
        mPraiseRequest.clueid = this.getInteractListBean.sourceid;
        mPraiseRequest.pageIndex = this.pageIndex;
        mPraiseRequest.pageSize = this.pageSize;
        this.mPraiseAdapter = new MoveShareAdapter();
        // Any mSelect value other than 1 or 2 sends no request.
        if (this.mSelect == 1) {
            App.getInstance().requestData(this, this, GetData.GetInteractCommentList, mCommentRequest, new commentListListener(), new errorListener());
            this.mCommentNumUp.setTextColor(getResources().getColor(R.color.yellow));
            // The inactive tab label is black and the active one yellow.
            this.mPraiseNumUp.setTextColor(Color.BLACK);
        } else if (this.mSelect == 2) {
            App.getInstance().requestData(this, this, GetData.GetSourcePraiseList, mPraiseRequest, new praiseListListener(), new errorListener());
            this.mPraiseNumUp.setTextColor(getResources().getColor(R.color.yellow));
            this.mCommentNumUp.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The share, like and comment bars are the bottom layouts; the two NumUp labels are
            // the header tabs.
            case R.id.mShareLayout:
                initShare();
                return;
            case R.id.mPraiseLayout:
                // Hidden first so that the no-comments notice does not stay over the likes list
                // that a successful like switches to.
                this.mNoComment.setVisibility(View.GONE);
                // Guests get the login prompt and no request is sent.
                if (!App.getInstance().isLogin()) {
                    DialogGoLogin.Dialog(this);
                    return;
                }
                BeanSetSourceSharePraise mSetSourceSharePraise = new BeanSetSourceSharePraise();
                mSetSourceSharePraise.clueid = this.getInteractListBean.sourceid;
                mSetSourceSharePraise.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : 0;
                mSetSourceSharePraise.operationtype = 2;
                mSetSourceSharePraise.username = App.getInstance().getUser_2().userName;
                // No error listener is passed here, so a failed like request shows nothing and
                // changes no state.
                App.getInstance().requestData(this, this, GetData.SetSourceSharePraise, mSetSourceSharePraise, new praiseListener(), null);
                return;
            case R.id.mCommentLayout:
                // Passing null for the comment id and prefix opens the dialog for a new top-level
                // comment. onItems passes both when replying to a comment.
                if (App.getInstance().isLogin()) {
                    FragmentIShowCommentDialog dialog = new FragmentIShowCommentDialog(this, this.getInteractListBean.sourceid, new myIshowCommentCommitListener(), null, null);
                    dialog.show(getSupportFragmentManager(), "CommentDialog");
                    return;
                }
                DialogGoLogin.Dialog(this);
                return;
            case R.id.mCommentNumUp:
                // Switching tab restarts paging at page 1 and re-requests, so the response
                // replaces the list rather than appending to the other tab's data.
                this.mSelect = 1;
                this.pageIndex = 1;
                this.mPraiseNumUp.setTextColor(Color.BLACK);
                this.mCommentNumUp.setTextColor(getResources().getColor(R.color.yellow));
                getData();
                return;
            case R.id.mLikeNumUp:
                this.mNoComment.setVisibility(View.GONE);
                this.mSelect = 2;
                this.pageIndex = 1;
                this.mCommentNumUp.setTextColor(Color.BLACK);
                this.mPraiseNumUp.setTextColor(getResources().getColor(R.color.yellow));
                getData();
                return;
            default:
                return;
        }
    }

    /**
     * The share text uses the post details for both text arguments, the first image when there is
     * one, and a fixed download page link.
     */
    void initShare() {
        if (this.getInteractListBean == null) {
            ToastUtil.showToast("分享失败");
            return;
        }
        ShareDialog mShareDialog = new ShareDialog(this, ShareDataDialog.initShareData(this, this.getInteractListBean.details, this.getInteractListBean.details, this.getInteractListBean.image.size() > 0 ? this.getInteractListBean.image.get(0) : null, "http://mwap.news-portal.example/down/phone.html", null, "100"));
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    @Click
    void back() {
        finish();
    }

    /**
     * Because it extends Serializable, an implementation can be placed in a bundle or an intent
     * extra.
     */
    public interface MyCommentSuccessListener extends Serializable {
        void onSuccess();
    }

    /**
     * Parses the comment page. On page 1 it replaces commentList; on later pages it appends,
     * unless the server reports no items, in which case it shows an all-loaded toast. It then
     * closes whichever pull gesture started the load.
     */
    class commentListListener implements Response.Listener<String> {
        commentListListener() {
        }

        @Override
        public void onResponse(String response) {
            BaseBean<GetCommentListBean> dataList = JSON.parseObject(response, new TypeReference<BaseBean<GetCommentListBean>>() {
            });
            if (dataList.verification) {
                // The no-comments notice shows only when the first page is empty; a later empty
                // page keeps the current list and hides the notice.
                if (dataList.total == 0 && ActivityIShowContent.this.pageIndex == 1) {
                    ActivityIShowContent.this.mNoComment.setVisibility(View.VISIBLE);
                } else {
                    ActivityIShowContent.this.mNoComment.setVisibility(View.GONE);
                }
                if (dataList.total == 0 && ActivityIShowContent.this.pageIndex != 1) {
                    ToastUtil.showToast("评论已经全部加载完");
                } else if (ActivityIShowContent.this.pageIndex == 1) {
                    ActivityIShowContent.this.commentList = dataList.data;
                } else {
                    ActivityIShowContent.this.commentList.addAll(dataList.data);
                }
                // The adapter is handed the whole accumulated list, not only the new page, since
                // getData created this adapter empty just before the request.
                ActivityIShowContent.this.mCommentAdapter.addData(ActivityIShowContent.this.commentList);
                if (ActivityIShowContent.this.pageIndex == 1) {
                    // 0 is passed to finish on success, while errorListener passes 1. The
                    // pageIndex check matches the refresh-or-load-more gesture that sent the
                    // request.
                    ActivityIShowContent.this.mPulltoRefresh.refreshFinish(0);
                } else {
                    ActivityIShowContent.this.mPulltoRefresh.loadmoreFinish(0);
                }
            }
            // Runs even when verification fails, so the list then shows the new empty adapter, and
            // the pull gesture is left unfinished.
            ActivityIShowContent.this.mListView.setAdapter(ActivityIShowContent.this.mCommentAdapter);
        }
    }

    /**
     * Shared by both list requests. It ends the pull gesture matching the current page, with the
     * failure code 1.
     */
    class errorListener implements Response.ErrorListener {
        errorListener() {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            if (ActivityIShowContent.this.pageIndex == 1) {
                ActivityIShowContent.this.mPulltoRefresh.refreshFinish(1);
            } else {
                ActivityIShowContent.this.mPulltoRefresh.loadmoreFinish(1);
            }
        }
    }

    class getDataListListener implements Response.Listener<BaseBean<GetInteractDetails>> {
        getDataListListener() {
        }

        @Override
        public void onResponse(BaseBean<GetInteractDetails> response) {
            // An empty or missing data list leaves the header as it was built, with no name, text
            // or images filled in.
            if (response.data != null && response.data.size() > 0) {
                ActivityIShowContent.this.setInitData(response.data.get(0));
            }
        }
    }

    /**
     * Runs after the comment dialog submits. It returns to the comment tab at page 1, reloads
     * details and comments, and tells all three receivers that a comment was added at this
     * position.
     */
    class myIshowCommentCommitListener implements FragmentIShowCommentDialog.MyIshowCommentCommitListener {
        myIshowCommentCommitListener() {
        }

        @Override
        public void commit() {
            ActivityIShowContent.this.mSelect = 1;
            ActivityIShowContent.this.pageIndex = 1;
            ActivityIShowContent.this.getDataContent(ActivityIShowContent.this.pageIndex);
            Intent it = new Intent(ActivityIShowContent.this.RECEIVERACTION);
            it.putExtra("myIsShow", "comment");
            it.putExtra("position", ActivityIShowContent.this.position);
            ActivityIShowContent.this.sendBroadcast(it);
            Intent intentSearch = new Intent(ActivityIShowContent.this.RECEIVERACTIONSEARCH);
            intentSearch.putExtra("myIsShow", "comment");
            intentSearch.putExtra("position", ActivityIShowContent.this.position);
            ActivityIShowContent.this.sendBroadcast(intentSearch);
            Intent itTop = new Intent(ActivityIShowContent.this.RECEIVERACTIONTOP);
            itTop.putExtra("myIsShow", "comment");
            itTop.putExtra("position", ActivityIShowContent.this.position);
            ActivityIShowContent.this.sendBroadcast(itTop);
        }
    }

    class onItems implements MoveCommentAdapter.ItemListener {
        onItems() {
        }

        /**
         * Taps on rows only open a reply while the comment tab is active; in the likes tab they do
         * nothing.
         */
        @Override
        public void OnClick(int position) {
            if (ActivityIShowContent.this.mSelect == 1) {
                if (!App.getInstance().isLogin()) {
                    DialogGoLogin.Dialog(ActivityIShowContent.this);
                    return;
                }
                // The reply dialog gets the tapped comment's id as a string and a prefix built
                // from that commenter's username.
                FragmentIShowCommentDialog dialog = new FragmentIShowCommentDialog(ActivityIShowContent.this, ActivityIShowContent.this.getInteractListBean.sourceid, new myIshowCommentCommitListener(), String.valueOf(ActivityIShowContent.this.mCommentAdapter.getItem(position).commentid), "回复" + ActivityIShowContent.this.mCommentAdapter.getItem(position).username + "：");
                dialog.show(ActivityIShowContent.this.getSupportFragmentManager(), "CommentDialog");
            }
        }
    }

    /**
     * The like-list counterpart of commentListListener. It uses the same replace-or-append rule on
     * shareList, but never shows the no-comments notice.
     */
    class praiseListListener implements Response.Listener<String> {
        praiseListListener() {
        }

        @Override
        public void onResponse(String response) {
            BaseBean<GetShareListBean> dataList = JSON.parseObject(response, new TypeReference<BaseBean<GetShareListBean>>() {
            });
            if (dataList.verification) {
                if (dataList.total == 0 && ActivityIShowContent.this.pageIndex != 1) {
                    ToastUtil.showToast("点赞已经全部加载完");
                } else if (ActivityIShowContent.this.pageIndex == 1) {
                    ActivityIShowContent.this.shareList = dataList.data;
                } else {
                    ActivityIShowContent.this.shareList.addAll(dataList.data);
                }
                ActivityIShowContent.this.mPraiseAdapter.addData(ActivityIShowContent.this.shareList);
                if (ActivityIShowContent.this.pageIndex == 1) {
                    ActivityIShowContent.this.mPulltoRefresh.refreshFinish(0);
                } else {
                    ActivityIShowContent.this.mPulltoRefresh.loadmoreFinish(0);
                }
            }
            ActivityIShowContent.this.mListView.setAdapter(ActivityIShowContent.this.mPraiseAdapter);
        }
    }

    /**
     * Handles the result of a like. state 1 is success: the screen switches to the likes tab at
     * page 1, reloads and broadcasts "praise" for this position. Any other state only shows the
     * server's message.
     */
    class praiseListener implements Response.Listener<String> {
        praiseListener() {
        }

        @Override
        public void onResponse(String response) {
            BaseBean<SetSharePraiseBean> dataList = JSON.parseObject(response, new TypeReference<BaseBean<SetSharePraiseBean>>() {
            });
            if (dataList.verification) {
                // Reads only the first element of data, so a verified response is expected to
                // carry at least one result.
                if (dataList.data.get(0).state == 1) {
                    ToastUtil.showToast(dataList.data.get(0).msg);
                    ActivityIShowContent.this.mSelect = 2;
                    ActivityIShowContent.this.pageIndex = 1;
                    ActivityIShowContent.this.getDataContent(ActivityIShowContent.this.pageIndex);
                    Intent it = new Intent(ActivityIShowContent.this.RECEIVERACTION);
                    it.putExtra("myIsShow", "praise");
                    it.putExtra("position", ActivityIShowContent.this.position);
                    ActivityIShowContent.this.sendBroadcast(it);
                    Intent itSearch = new Intent(ActivityIShowContent.this.RECEIVERACTIONSEARCH);
                    itSearch.putExtra("myIsShow", "praise");
                    itSearch.putExtra("position", ActivityIShowContent.this.position);
                    ActivityIShowContent.this.sendBroadcast(itSearch);
                    Intent itTop = new Intent(ActivityIShowContent.this.RECEIVERACTIONTOP);
                    itTop.putExtra("myIsShow", "praise");
                    itTop.putExtra("position", ActivityIShowContent.this.position);
                    ActivityIShowContent.this.sendBroadcast(itTop);
                    return;
                }
                ToastUtil.showToast(dataList.data.get(0).msg);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        refreshListener() {
        }

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (ActivityIShowContent.this.mSelect == 1) {
                ActivityIShowContent.this.pageIndex = 1;
            } else if (ActivityIShowContent.this.mSelect == 2) {
                ActivityIShowContent.this.pageIndex = 1;
            }
            ActivityIShowContent.this.getDataContent(ActivityIShowContent.this.pageIndex);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            if (ActivityIShowContent.this.mSelect == 1) {
                if (ActivityIShowContent.this.mCommentAdapter.getCount() % ActivityIShowContent.this.pageSize == 0) {
                    // Worked example with pageSize 20: a count of 40 gives 40 / 20 + 1, so page 3
                    // is requested. A count of 35 leaves remainder 15, so the all-loaded toast
                    // shows instead. A count of 0 passes the check and requests page 1.
                    ActivityIShowContent.this.pageIndex = (ActivityIShowContent.this.mCommentAdapter.getCount() / ActivityIShowContent.this.pageSize) + 1;
                    ActivityIShowContent.this.getDataContent(ActivityIShowContent.this.pageIndex);
                    return;
                }
                // No request is sent, so the gesture is closed here with the success code.
                ToastUtil.showToast("已经全部加载完");
                ActivityIShowContent.this.mPulltoRefresh.loadmoreFinish(0);
            } else if (ActivityIShowContent.this.mSelect == 2) {
                // Same rule as the comment tab, applied to the likes adapter's count.
                if (ActivityIShowContent.this.mPraiseAdapter.getCount() % ActivityIShowContent.this.pageSize == 0) {
                    ActivityIShowContent.this.pageIndex = (ActivityIShowContent.this.mPraiseAdapter.getCount() / ActivityIShowContent.this.pageSize) + 1;
                    ActivityIShowContent.this.getDataContent(ActivityIShowContent.this.pageIndex);
                    return;
                }
                ToastUtil.showToast("已经全部加载完");
                ActivityIShowContent.this.mPulltoRefresh.loadmoreFinish(0);
            }
        }
    }
}
