/*
 * Shows one news article by id. The presenter built in initData holds the details, comment, ad and
 * collect data, and the contract update methods here read that data back through its getters to
 * fill the views. The page is one RecyclerView. Its header holds the article web view, an optional
 * related-URL web view, the support button and the ad flipper; its items are related news; its
 * footer holds a paged comment list. A loading empty view stays until the main web view reports
 * onPageFinished, which fills related news and restores a scroll offset that onBackPressed stores
 * per news id. Toolbar buttons drive read-aloud, font size, sharing, collecting and comment
 * writing, while the lifecycle methods pause or tear down video, speech and web views.
 */
package cmj.app_news.ui.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.NewsAdListAdapter;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.ui.font.FontSizeDialog;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.app_news.ui.news.presenter.NewsDetailsPresenter;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.ShareDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.util.ReadPositionStore;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.baselibrary.util.ShareType;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.WebViewSetup;
import cmj.baselibrary.util.ViewUtil;
import cmj.baselibrary.util.XunFeiUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registered with the router under /NewsDetailsVC; the autowired fields below are filled from the
 * route's parameters before initData uses them.
 */
@RouteNode(desc = "新闻详情页", path = "/NewsDetailsVC")
public class NewsDeatailsActivity extends BaseActivity implements NewsDetailsActivityContract.View, OnPageStateListener {

    /**
     * newsId is passed to the presenter and also keys the comment list link, share info, new
     * comments and the saved read position.
     */
    @Autowired
    String newsId;
    @Autowired
    boolean fromAd;
    /**
     * Handed to the presenter together with newsId when it is constructed in initData.
     */
    @Autowired
    int cloudType;

    private CollapsingToolbarLayout collapsingToolbar;
    private TextView titleTV;
    private AppCompatImageButton backBtn;
    private AppCompatImageButton fontSizeBtn;
    private AppCompatImageButton voiceBtn;
    private AppCompatCheckBox collectCheckBox;
    private AppCompatImageButton shareBtn;
    private FrameLayout commentsViewLayout;
    private TextView commentsNumTV;
    private RecyclerView recyclerView;
    private NewsListAdapter newsListAdapter;
    /**
     * One helper is shared with the related-news adapter; the scroll listener and back handling
     * ask it for the playing item and fullscreen state.
     */
    private GSYVideoHelper videoHelper;
    private LinearLayoutManager layoutManager;
    private TWebView webView;
    private TWebChromeClient chromeClient;
    private TextView originalTV;
    private TextView sourceTimeTV;
    private LinearLayout webContainer;
    private GifImageView supportGif;
    private TextView supportNumTV;
    private View aboutNewsTip;
    private TWebView relatedWebView;
    private AdapterViewFlipper adViewFlipper;
    private NewsAdListAdapter adListAdapter;
    private View commentNewsTip;
    private RecyclerView footerRecyclerView;
    private CommentAdapter commentAdapter;
    private TextView commentsLayoutTV;

    private FontSizeDialog fontSizePopup;
    /**
     * Set by toggleVoice and by voiceUtil state callbacks; showAddGoldDialog checks it so coin
     * dialogs stay hidden while the article is read aloud.
     */
    private boolean voicePlaying = false;
    XunFeiUtil voiceUtil;
    private NewsDetailsActivityContract.Presenter presenter;
    private WriteCommentDialog writeCommentDialog;
    private CoinRewardDialog goldDialog;
    private ShareDialog shareDialog;
    /**
     * Page number of the last comment batch asked for; it starts at 1, and loadMoreComments
     * increments it first, so the first load-more asks for page 2.
     */
    private int commentPage = 1;
    /**
     * Set on the first onPageFinished so the saved scroll offset is restored once, even if the
     * page reports finished again.
     */
    private boolean pageLoaded;

    @Override
    public void setPresenter(NewsDetailsActivityContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter isn't stored here; the presenter field is filled only when
        // setPresenter or attachPresenter is called with it.
        new NewsDetailsPresenter(this, newsId, cloudType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_details;
    }

    @Override
    public void initView() {
        ViewUtil.fitStatusBar(findViewById(R.id.mParentView));
        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        titleTV = findViewById(R.id.mNewsTitleTV);
        titleTV.getPaint().setFakeBoldText(true);
        titleTV.setVisibility(View.GONE);
        backBtn = findViewById(R.id.mBackIB);
        fontSizeBtn = findViewById(R.id.mFontSizeIB);
        voiceBtn = findViewById(R.id.mVoiceIB);
        collectCheckBox = findViewById(R.id.mCollectBtn);
        shareBtn = findViewById(R.id.mShareBtn);
        commentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        commentsNumTV = findViewById(R.id.mCommentsNum);

        recyclerView = findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no items; the header and footer are added right away, and related news only
        // arrives in onPageFinished.
        newsListAdapter = new NewsListAdapter(null);
        recyclerView.setAdapter(newsListAdapter);
        newsListAdapter.addHeaderView(createHeaderView());
        // Index 0 puts the comment list first in the footer layout.
        newsListAdapter.addFooterView(createFooterView(), 0);

        newsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onNewsItemClick(adapter, view, position);
        });
        commentsViewLayout.setOnClickListener(v -> {
            onCommentsClick(v);
        });
        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> {
            onCommentsBtnClick(v);
        });
        collectCheckBox.setOnClickListener(v -> {
            onCollectClick(v);
        });
        shareBtn.setOnClickListener(v -> {
            onShareBtnClick(v);
        });
        backBtn.setOnClickListener(v -> {
            onBackBtnClick(v);
        });
        fontSizeBtn.setOnClickListener(v -> {
            onFontSizeBtnClick(v);
        });
        voiceBtn.setOnClickListener(v -> {
            onVoiceBtnClick(v);
        });
        commentsLayoutTV = findViewById(R.id.mCommentsLayout);
        commentsLayoutTV.setOnClickListener(v -> {
            onCommentsLayoutClick(v);
        });

        // The loading layout shows as the empty view until onPageFinished switches the empty view
        // off.
        newsListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.news_layout_newsdetalis_loading_sty, recyclerView, false));

        videoHelper = new GSYVideoHelper(this);
        GSYVideoHelper.GSYVideoHelperBuilder builder = new GSYVideoHelper.GSYVideoHelperBuilder();
        builder.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Orientation is only requested when it differs from the current request, so the
                // same orientation isn't asked for twice.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                FullScreenUtil.enterFullScreen(NewsDeatailsActivity.this);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                FullScreenUtil.exitFullScreen(NewsDeatailsActivity.this);
            }
        });
        videoHelper.setGsyVideoOptionBuilder(builder);
        newsListAdapter.setVideoHelper(videoHelper, builder);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisiblePos;
            int lastVisiblePos;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // 完成自动播放的第一步，需要获取到当前正在播放的 item 位置，当前主要用于脱离该界面之后视频的关闭工作。
                if (videoHelper.getPlayPosition() >= 0) {
                    // 获取播放的 item 位置
                    int currentPosition = videoHelper.getPlayPosition();
                    // 对应的播放列表TAG
                    if (videoHelper.getPlayTAG().equals(VideoListAdapter.class.getSimpleName())) {
                        // Example: a playing position 3 with visible range 5 to 9 is off screen,
                        // so the player is released unless fullscreen, and notifyDataSetChanged
                        // redraws the rows in their idle state.
                        if ((currentPosition < firstVisiblePos) || (currentPosition > lastVisiblePos)) {
                            if (!(videoHelper.isFull())) {
                                videoHelper.releaseVideoPlayer();
                                GSYVideoManager.releaseAllVideos();
                                //刷新当前数据列表,进行状态初始化
                                newsListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        // Back presses first go to exitFullscreen, which returns true only when it actually left
        // fullscreen video.
        setOnBackListener(() -> exitFullscreen());
    }

    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult newsData = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.openNewsLink(this, newsData);
    }

    private void onCommentsClick(View v) {
        if (presenter.getNewsDetailsData() == null) {
            return;
        }
        // The link carries newsId, a fixed albumid of 0 and the current comment count, which is
        // why the click is ignored until details are loaded.
        UIRouter.getInstance().openUri(
                this,
                "zshb://news/commentlist?newsid=" + newsId + "&albumid=0&comnum=" + presenter.getNewsDetailsData().getCommentnum(),
                null);
    }

    private void onCommentsBtnClick(View v) {
        // Reuses the comment-count area's click handler so both entries open the same list.
        commentsViewLayout.performClick();
    }

    private void onCollectClick(View v) {
        if (NetworkUtils.isConnected(NewsDeatailsActivity.this)) {
            // Does nothing when offline; the checkbox state is otherwise set by
            // updateNewsDetailsView and updateCollect.
            presenter.requestCollect();
        }
    }

    private void onShareBtnClick(View v) {
        GetNewsDetailsResult result = presenter.getNewsDetailsData();
        if (result == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The dialog is built once from the details present at the first successful click and
        // reused on later clicks.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(result.getTitle(), result.getNotes(), result.getBreviaryimges(), result.getShareurl()));
            shareDialog.setShareInfo(ShareType.ShareChannel.NEWS, newsId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onBackBtnClick(View v) {
        // onBackPressed runs first, so the read position is stored before speech stops.
        onBackPressed();
        if (voiceUtil != null) {
            voiceUtil.stop();
        }
    }

    private void onFontSizeBtnClick(View v) {
        if (fontSizePopup == null) {
            // Built lazily around the main web view, which createHeaderView has already created by
            // the time any button can be tapped.
            fontSizePopup = new FontSizeDialog(this, webView);
        }
        fontSizePopup.show();
    }

    private void onVoiceBtnClick(View v) {
        toggleVoice();
    }

    private void onCommentsLayoutClick(View v) {
        showWriteCommentDialog();
    }

    private boolean exitFullscreen() {
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    private void toggleVoice() {
        if (presenter.getNewsDetailsData() == null) {
            showToastTips("新闻内容走失啦");
            return;
        }
        // voicePlaying only turns true in the branch below, which creates voiceUtil, or through
        // voiceUtil's own listener, so pausing here needs no null check.
        if (voicePlaying) {
            voiceBtn.setImageResource(R.drawable.news_voice);
            voicePlaying = false;
            voiceUtil.setPlaying(false);
        } else {
            voiceBtn.setImageResource(R.drawable.news_voice_on);
            voicePlaying = true;
            if (voiceUtil == null) {
                // Created once on first play from the body passed through GetHtmlData.HtmlToText
                // and the stored voice key with its default; later toggles reuse this instance and
                // its text.
                voiceUtil = new XunFeiUtil(this, GetHtmlData.HtmlToText(presenter.getNewsDetailsData().getBodys()),
                        PreferenceUtil.getInstance().getString("voicekey", "xiaoyan"));
                voiceUtil.setOnStateListener(voiceState -> {
                    onVoiceStateChanged(voiceState);
                });
            }
            voiceUtil.setPlaying(true);
        }
    }

    private void onVoiceStateChanged(int voiceState) {
        // States -1, 0 and 3 set the idle icon and clear voicePlaying, while 1 and 2 set the
        // playing icon; only -1 changes state without a toast, and any other value is ignored.
        switch (voiceState) {
            case -1:
                voiceBtn.setImageResource(R.drawable.news_voice);
                voicePlaying = false;
                break;
            case 0:
                voiceBtn.setImageResource(R.drawable.news_voice);
                voicePlaying = false;
                showToastTips("暂停播放");
                break;
            case 1:
                voiceBtn.setImageResource(R.drawable.news_voice_on);
                voicePlaying = true;
                showToastTips("开始播放");
                break;
            case 2:
                voiceBtn.setImageResource(R.drawable.news_voice_on);
                voicePlaying = true;
                showToastTips("开始播放");
                break;
            case 3:
                voiceBtn.setImageResource(R.drawable.news_voice);
                voicePlaying = false;
                showToastTips("播放完成");
                break;
            default:
                break;
        }
    }

    private void showWriteCommentDialog() {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            // Created once; its send callback hands the input EditText to submitComment.
            writeCommentDialog.setOnSendClickListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText v) {
        // Length counts raw characters, so "nice" (4) is rejected by the second check and "nice!"
        // (5) goes on to be sent.
        if (v.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        } else if (v.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // Offline input is dropped without a message and the dialog stays open; only
        // addCommentSuccess dismisses it.
        if (NetworkUtils.isConnected(NewsDeatailsActivity.this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdString();
            comment.newsid = newsId;
            comment.comment = v.getText().toString();
            presenter.addComment(comment);
        }
    }

    public void attachPresenter(NewsDetailsActivityContract.Presenter presenter) {
        // Assigned before bindPresenter so anything reached during binding already sees the field
        // set.
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateNewsDetailsView() {
        // Precondition: the presenter's details are non-null whenever this runs, since data is
        // used directly.
        GetNewsDetailsResult data = presenter.getNewsDetailsData();
        collapsingToolbar.setTitle(data.getTitle());
        titleTV.setText(data.getTitle());
        // The original-content link only appears when iscopyright is 1 and is not hidden again
        // here.
        if (data.getIscopyright() == 1) {
            originalTV.setVisibility(View.VISIBLE);
            originalTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        sourceTimeTV.setText(data.getCopyright() + " " + DateUtils.format(data.getReleasetime(), "yyyy-MM-dd HH:mm"));
        // Strips every trailing empty paragraph; e.g. "A<p><br></p><p><br></p>" becomes "A", so no
        // blank gap sits above the source block appended next.
        while (data.getBodys().endsWith("<p><br></p>")) {
            data.setBodys(data.getBodys().substring(0, data.getBodys().length() - "<p><br></p>".length()));
        }
        webView.loadData(data.getBodys() + buildSourceInfo(data));
        // A URL longer than 10 characters adds a second web view under the body; it is created
        // once, reused on later updates and shares the main chrome client.
        if (data.getUrl() != null && data.getUrl().length() > 10) {
            if (relatedWebView == null) {
                relatedWebView = new TWebView(this);
                WebViewSetup.setup(relatedWebView, this);
                relatedWebView.setWebViewClient(new TWebViewClient(this, relatedWebView, true));
                relatedWebView.setWebChromeClient(chromeClient);
                relatedWebView.addJavascriptInterface(new CommonJS(this), "onClick");
                relatedWebView.addJavascriptInterface(new AppWebJavaScript(this, relatedWebView), "jsInterfaceGo");
                relatedWebView.addJavascriptInterface(new AppWebJavaScript(this, relatedWebView), "jsInterfaceName");
                relatedWebView.removeAllViews();
                webContainer.addView(relatedWebView);
            }
            relatedWebView.loadUrl(data.getUrl());
        }
        // The support count only shows when positive, and an issupport of 1 swaps in the static
        // supported image.
        if (data.getSupportnum() > 0) {
            supportNumTV.setVisibility(View.VISIBLE);
            supportNumTV.setText("收到" + data.getSupportnum() + "次赞");
            if (data.getIssupport() == 1) {
                supportGif.setImageResource(R.drawable.news_sup);
            }
        }
        // A setcomment of 1 enables the write box and shows the count area, with the number only
        // when above zero; any other value relabels the box and gives it a comment-ban icon
        // instead.
        if (data.getSetcomment() == 1) {
            commentsLayoutTV.setEnabled(true);
            if (data.getCommentnum() > 0) {
                commentsNumTV.setVisibility(View.VISIBLE);
                commentsNumTV.setText(String.valueOf(data.getCommentnum()));
            }
            commentsViewLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayoutTV.setText("当前文章暂不支持评论");
            commentsLayoutTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_ban, 0, 0, 0);
            commentsLayoutTV.setCompoundDrawablePadding(4);
        }

        if (data.getIscollection() == 1) {
            collectCheckBox.setChecked(true);
        } else {
            collectCheckBox.setChecked(false);
        }
    }

    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> data = presenter.getCommentList();
        if (data != null && data.size() > 0) {
            // Page 1 replaces the list and reveals the comment heading; later pages append and end
            // the current load-more spinner.
            if (commentPage == 1) {
                commentAdapter.setNewData(data);
                commentNewsTip.setVisibility(View.VISIBLE);
            } else {
                commentAdapter.addData(data);
                commentAdapter.loadMoreComplete();
            }
            // A batch under 10 is taken as the last page, e.g. 7 comments on page 2 end loading; a
            // null or empty batch changes nothing.
            if (data.size() < 10) {
                commentAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void addCommentSuccess(String message) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The reward dialog opens only when the message contains the coin word; one instance is
        // kept and its message replaced on reuse.
        if (message != null && message.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = CoinRewardDialog.newInstance(message);
            } else {
                goldDialog.setMessage(message);
            }
            goldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void updateCollect(boolean temp) {
        collectCheckBox.setChecked(temp);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateSupportView() {
        supportNumTV.setVisibility(View.VISIBLE);
        // Shows the stored count plus one because this like isn't in the loaded details, e.g. 12
        // becomes 13; without details it shows 1.
        supportNumTV.setText("收到"
                + (presenter.getNewsDetailsData() != null ? presenter.getNewsDetailsData().getSupportnum() + 1 : 1)
                + "次赞");
        supportGif.setImageResource(R.drawable.news_support_gif);
        GifDrawable drawable = (GifDrawable) supportGif.getDrawable();
        // A loop count of 1 plays the support animation a single time.
        drawable.setLoopCount(1);
        drawable.start();
    }

    @Override
    public void updateAdView() {
        List<GetAdListResult> list = presenter.getAdList();
        // The ad flipper stays hidden unless the list has at least one item.
        if (list != null && list.size() > 0) {
            adViewFlipper.setVisibility(View.VISIBLE);
            adListAdapter.setAdList(list);
        }
    }

    @Override
    public void showAddGoldDialog(String message) {
        // While speech plays the coin message is dropped, not queued for later.
        if (voicePlaying) {
            return;
        }
        if (message != null && message.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = CoinRewardDialog.newInstance(message);
            } else {
                goldDialog.setMessage(message);
            }
            goldDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    @Override
    public void onPageStarted() {

    }

    @SuppressLint("AddJavascriptInterface")
    private View createHeaderView() {
        // Inflated against the RecyclerView's parent only for layout params; false keeps it
        // detached so the adapter can own it as a header.
        View header_view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_header, (ViewGroup) recyclerView.getParent(), false);
        originalTV = header_view.findViewById(R.id.mOriginal);
        sourceTimeTV = header_view.findViewById(R.id.mSourceAndTime);
        webContainer = (LinearLayout) header_view.findViewById(R.id.webLayout);
        supportGif = header_view.findViewById(R.id.mSupportNews);
        supportNumTV = header_view.findViewById(R.id.mSupportNum);
        aboutNewsTip = header_view.findViewById(R.id.mAboutNewsTip);
        adViewFlipper = header_view.findViewById(R.id.mAdViewFlipper);

        // The main web view is built in code and placed into webLayout after clearing it;
        // updateNewsDetailsView later appends the related web view to this same container.
        webView = new TWebView(this);
        WebViewSetup.setup(webView, this);
        // Passing this activity as page-state listener is what routes onPageFinished here; the
        // related web view's client is built without a listener.
        webView.setWebViewClient(new TWebViewClient(this, webView, true, this));
        chromeClient = new TWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.addJavascriptInterface(new CommonJS(this), "onClick");
        webContainer.removeAllViews();
        webContainer.addView(webView);

        webView.getSettings().setDefaultFontSize(14);
        int argument = BaseApplication.getInstance().getFontSize();
        // Maps the app font size to a zoom over the 14 default: 14 gives 100, 16 gives 114, 18
        // gives 129 and any other value 143, about size divided by 14 times 100.
        webView.getSettings().setTextZoom(argument == 14 ? 100 : argument == 16 ? 114 : argument == 18 ? 129 : 143);
        supportGif.setOnClickListener(v -> {
            onSupportClick(v);
        });
        originalTV.setOnClickListener(v -> {
            onAgreementClick(v);
        });
        adListAdapter = new NewsAdListAdapter(this);
        adViewFlipper.setAdapter(adListAdapter);
        adListAdapter.setOnItemClickListener(result -> {
            onAdClick(result);
        });
        return header_view;
    }

    private void onSupportClick(View v) {
        if (presenter.getNewsDetailsData() != null
                && presenter.getNewsDetailsData().getIssupport() != 1) {
            // Disabled before the request so repeat taps can't send a second support; the request
            // is only made when issupport isn't 1.
            supportGif.setEnabled(false);
            presenter.supportNews();
        }
    }

    private void onAgreementClick(View v) {
        UIRouter.getInstance().openUri(this, "zshb://app/agreement?type=8", null);
    }

    private void onAdClick(GetAdListResult result) {
        ChoiceSkip.openAdLink(this, result);
    }

    private View createFooterView() {
        View footer_view = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_footer, (ViewGroup) recyclerView.getParent(), false);
        commentNewsTip = footer_view.findViewById(R.id.mCommentNewsTip);
        footerRecyclerView = footer_view.findViewById(R.id.mFooterRecyclerView);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        footerRecyclerView.setAdapter(commentAdapter);
        // Load-more is bound to the nested footer list, so paging follows that list's scrolling.
        commentAdapter.setOnLoadMoreListener(this::loadMoreComments, footerRecyclerView);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onCommentChildClick(adapter, view, position);
        });
        return footer_view;
    }

    private void loadMoreComments() {
        // Pre-increment moves commentPage to the next page before the request is made.
        presenter.requestCommentData(++commentPage);
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a tap on the support count of a comment not yet supported sends a request; every
        // other child tap, and a repeat support, shows the already-liked toast.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addCommentSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdString()));
            // The item is marked supported and its count raised locally before any server reply,
            // then only that row is redrawn.
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    /**
     * Builds the grey block under the article with one labelled line per non-empty field, in the
     * order newsorigin, editor, planer, proofuser; if all are empty it returns an empty div.
     */
    private String buildSourceInfo(GetNewsDetailsResult data) {
        StringBuilder builder = new StringBuilder();
        builder.append("<div style=\"color: #999999;font-size:15px;\">");
        if (data.getNewsorigin() != null && data.getNewsorigin().length() > 0) {
            builder.append("<br>来源：");
            builder.append(data.getNewsorigin());
        }
        if (data.getEditor() != null && data.getEditor().length() > 0) {
            builder.append("<br>编辑：");
            builder.append(data.getEditor());
        }
        if (data.getPlaner() != null && data.getPlaner().length() > 0) {
            builder.append("<br>审读：");
            builder.append(data.getPlaner());
        }
        if (data.getProofuser() != null && data.getProofuser().length() > 0) {
            builder.append("<br>审核：");
            builder.append(data.getProofuser());
        }
        builder.append("</div>");
        return builder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voiceUtil != null) {
            voiceUtil.resume();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceUtil != null) {
            voiceUtil.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
        // Pauses the library's current video along with speech and the web view.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blank content and cleared history come before the view is detached from its parent
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (relatedWebView != null) {
            relatedWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            relatedWebView.clearHistory();
            ((ViewGroup) relatedWebView.getParent()).removeView(relatedWebView);
            relatedWebView.destroy();
        }
        if (voiceUtil != null) {
            voiceUtil.release();
        }
        // super.onDestroy runs last, after the web views and speech are released.
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // request code of the web page file chooser
        if (requestCode == 8192) {
            // Returns when no chooser callback is pending, so results with this code but no
            // waiting page are ignored.
            if (chromeClient == null || (chromeClient.getUploadMessage() == null
                    && chromeClient.getUploadMessageAboveL() == null)) {
                return;
            }
            // Single Uri for the older callback; null when cancelled or when no intent came back.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The newer callback takes precedence when both are set; each is cleared after use so
            // the next chooser can start.
            if (chromeClient.getUploadMessageAboveL() != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (chromeClient.getUploadMessage() != null) {
                chromeClient.getUploadMessage().onReceiveValue(result);
                chromeClient.setUploadMessage(null);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (chromeClient == null || requestCode != 8192
                || chromeClient.getUploadMessageAboveL() == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // A multi-selection fills one Uri per ClipData item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any ClipData result with a single Uri; e.g. two clip
                // items plus a data string yields one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // After the guard the callback is always answered, with null on cancel or an empty intent,
        // and then cleared.
        chromeClient.getUploadMessageAboveL().onReceiveValue(results);
        chromeClient.setUploadMessageAboveL(null);
    }

    @Override
    public void onBackPressed() {
        // The offset is saved only while position 0 is still the first visible item and the list
        // has moved; scrolling further or staying at the top removes the stored entry.
        if (getScrollOffset() != 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
            ReadPositionStore.save(new NewsReadPosition(getScrollOffset(), newsId));
        } else {
            ReadPositionStore.remove(newsId);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageFinished() {
        GetNewsDetailsResult data = presenter.getNewsDetailsData();
        if (data != null && data.getRelatenews() != null && data.getRelatenews().size() > 0) {
            newsListAdapter.setNewData(data.getRelatenews());
            aboutNewsTip.setVisibility(View.VISIBLE);
        }
        // Turns off the loading empty view whether or not related news came back.
        newsListAdapter.isUseEmpty(false);
        titleTV.setVisibility(View.VISIBLE);
        supportGif.setVisibility(View.VISIBLE);

        if (!pageLoaded) {
            pageLoaded = true;
            NewsReadPosition position = ReadPositionStore.get(newsId);
            // Offsets of 20 or less aren't restored; larger ones are posted 200 ms later so the
            // scroll runs after pending layout.
            if (position == null || position.getScrollY() <= 20) {
                return;
            }
            recyclerView.postDelayed(() -> scrollToSavedPosition(position), 200);
        }
    }

    private void scrollToSavedPosition(NewsReadPosition position) {
        recyclerView.scrollBy(0, position.getScrollY());
    }

    private int getScrollOffset() {
        LinearLayoutManager llm = ((LinearLayoutManager) recyclerView.getLayoutManager());
        int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
        View view = llm.findViewByPosition(firstVisibleItemPosition);
        if (view == null) {
            return 0;
        }
        // Estimates scroll distance as position times the first view's height minus its top; at
        // position 0 with top -350 this returns 350, and a missing view gives 0.
        return firstVisibleItemPosition * view.getHeight() - view.getTop();
    }

    @Override
    public View getStatueLayout(int pageState) {
        return null;
    }
}
