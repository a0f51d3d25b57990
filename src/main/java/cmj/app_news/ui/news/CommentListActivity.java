/*
 * Shows the comments of one news item or album in two sections with sticky headers: hot comments
 * first, then paged latest comments. The presenter loads data and calls back
 * updateHotCommentAdapter and updateCommentAdapter. Pull-to-refresh resets page to 1 and asks for
 * hot comments, while load-more asks for the next page. Tapping a row opens an action dialog whose
 * reply, report and delete choices lead to the write, report and delete flows. The support button
 * adds a like. hotCount, taken from the hot list, is the boundary that the header methods and
 * comment insertion use to tell the sections apart.
 */
package cmj.app_news.ui.news;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.news.presenter.CommentListPresenter;
import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.CommentActionDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(path = "/commentlist", desc = "评论列表")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {

    private CommentListActivityContract.Presenter presenter;

    /**
     * Filled from intent extras by CommentListActivity$$Router$$Autowired. commentNum stays 0
     * unless its extra is present, and it is shown in the latest-comments header.
     */
    @Autowired
    String newsId;
    @Autowired
    String albumId;
    @Autowired
    int commentNum;

    private CommentAdapter commentAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentActionDialog actionDialog;
    private WriteCommentDialog writeCommentDialog;
    private ReportDialog reportDialog;
    private CoinRewardDialog coinDialog;
    private GetCommentListResult currentComment;

    /**
     * Page of latest comments last requested. Page 1 is merged after the hot comments, while later
     * pages are appended.
     */
    int page = 1;
    /**
     * Number of hot comments at the top of the adapter. Rows 0 to hotCount - 1 are hot and later
     * rows are latest.
     */
    private int hotCount = 0;

    @Override
    public void setPresenter(Object object) {
        attachPresenter((CommentListActivityContract.Presenter) object);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses recyclerView and refreshLayout, which initView sets, so initView must have run
        // before this method.
        commentAdapter = new CommentAdapter();
        commentAdapter.setLoadMoreView(new ItemDividerDecoration());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setOnLoadMoreListener(() -> addOverlay(), recyclerView);
        commentAdapter.setOnItemChildClickListener((adapter, view, position)
                -> onSupportClicked(adapter, view, position));
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            showCommentActions(adapter, view, position);
        });
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestHotCommentData();
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        // Built with the injected newsId and albumId. The presenter field itself is set only
        // through setPresenter.
        new CommentListPresenter(this, newsId, albumId);
    }

    private void addOverlay() {
        // Advances page before requesting, so the first load-more asks for page 2.
        presenter.requestCommentData(++page);
    }

    private void onSupportClicked(BaseQuickAdapter adapter, View view, int position) {
        // Only an item not yet supported sends a request. That item is then marked and its count
        // raised by one locally, without waiting for a reply, and only its row is redrawn.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdString()));
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else
            showToastTips("您已经点过赞了", true);
    }

    private void showCommentActions(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult item = (GetCommentListResult) adapter.getItem(position);
        if (item == null) return;
        if (actionDialog == null) {
            actionDialog = new CommentActionDialog();
        }
        // Re-bound on every show so the actions target the item that was just clicked
        actionDialog.setOnReplyClickListener(view1 -> onReplyItemClicked(item, view1));
        actionDialog.setOnReportClickListener(view1 -> onReportItemClicked(item, view1));
        actionDialog.setOnDeleteClickListener(view1 -> onDeleteClicked(position, view1));
        // Delete is offered only to a logged-in user whose id equals the comment author's id.
        actionDialog.setDeleteVisible(BaseApplication.getInstance().isLogin() && item.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
        actionDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onReplyItemClicked(GetCommentListResult item, View view) {
        actionDialog.dismiss();
        // Remembered so that submitComment can copy the replied comment's fields into the reply's
        // header fields.
        currentComment = item;
        showWriteCommentDialog(item.getCommentid());
    }

    private void onReportItemClicked(GetCommentListResult item, View view) {
        actionDialog.dismiss();
        showReportDialog(item.getCommentid());
    }

    private void onDeleteClicked(int position, View view) {
        // The row position is passed along with the request; removeCommentItem removes rows by
        // position.
        presenter.delComment(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdString()), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        findViewById(R.id.mSendTV).setOnClickListener(view -> onSendClicked(view));
        // All three status-child listeners are empty, so taps on the empty or error views do
        // nothing here.
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂无评论，快去抢个沙发吧~", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });
        // The list stays in the loading state until updateCommentAdapter shows content or the
        // empty state.
        showLoadingState();
    }

    private void onSendClicked(View view) {
        // A null head id means a new top-level comment rather than a reply.
        showWriteCommentDialog(null);
    }

    private void showWriteCommentDialog(String headId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        // Re-bound on every show so a reply goes to the comment chosen this time
        writeCommentDialog.setOnSendClickListener(editText -> submitComment(headId, editText));
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(String headid, EditText editText) {
        // Checks run in order: empty text, fewer than 5 characters, then network. Example: a
        // 4-character comment gets the short-text tip, and a 5-character one is sent only if the
        // device is connected. Offline, nothing is sent.
        if (editText.getText().toString().isEmpty()) {
            showToastTips(headid != null ? "回复" : "回复内容不能为空");
        } else if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
        } else if (NetworkUtils.isConnected(this)) {
            GetMemberMessageResult user = BaseApplication.getInstance().getMemberMessage();
            ReqAddComment addComment = new ReqAddComment();
            addComment.userid = user.getUserid();
            addComment.newsid = newsId;
            addComment.albumid = albumId;
            if (headid != null) {
                addComment.headid = headid;
                // The reply is a new item; the replied comment only fills its header fields
                GetCommentListResult repliedComment = currentComment;
                currentComment = new GetCommentListResult();
                currentComment.setHduserid(repliedComment.getUserid());
                currentComment.setHdbodys(repliedComment.getBodys());
                currentComment.setHdcommentid(repliedComment.getCommentid());
                currentComment.setHdheadimg(repliedComment.getHeadimg());
                currentComment.setHdlocke(repliedComment.getUserlocke());
            } else
                currentComment = new GetCommentListResult();
            addComment.comment = editText.getText().toString();
            // The request goes out before the local item is finished. The item is filled from the
            // current member and the current time, and it only enters the list in
            // addCommentSuccess.
            presenter.addComment(addComment);
            currentComment.setSupport(0);
            currentComment.setAddtime(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
            currentComment.setBodys(editText.getText().toString());
            currentComment.setHeadimg(user.getHeadimg());
            currentComment.setUserid(user.getUserid());
            currentComment.setUserlocke(user.getLocke());
        }
    }

    private void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Re-bound on every show so the report targets the comment chosen this time
        reportDialog.setOnReportListener((reportType, reason) -> submitReport(commentId, reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String commentId, int reportType, String reason) {
        ReqCommentReport report = new ReqCommentReport();
        report.setCommentid(commentId);
        report.setReporttype(reportType);
        report.setReason(reason);
        report.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportComment(report);
    }

    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateHotCommentAdapter() {
        // Replaces all adapter data with the hot list, so any latest comments loaded earlier are
        // dropped, and hotCount moves to the new boundary.
        List<GetCommentListResult> hots = presenter.getHotCommentList();
        hotCount = hots.size();
        commentAdapter.loadMoreComplete();
        commentAdapter.setNewData(hots);
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> list = presenter.getCommentList();
        int size = list != null ? list.size() : 0;
        commentAdapter.loadMoreComplete();
        // First page: appended after the hot comments if there are any, otherwise it replaces the
        // data. The empty state appears only when both lists are empty, and it is posted to run
        // later on the UI thread.
        if (page == 1) {
            if (presenter.getHotCommentList() != null && presenter.getHotCommentList().size() > 0)
                commentAdapter.addData(list);
            else
                commentAdapter.setNewData(list);
            if (size == 0 && (presenter.getHotCommentList() == null || presenter.getHotCommentList().size() == 0))
                recyclerView.post(() -> {
                    readIntentExtras();
                });
            else
                showSuccessLayout();
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else
            if (size > 0)
                commentAdapter.addData(list);
        // Fewer than 15 items is treated as the last page. Example: page 2 returning 9 comments
        // appends them and ends load-more, while 15 or more leaves load-more enabled.
        if (size < 15)
            commentAdapter.loadMoreEnd(false);
    }

    private void readIntentExtras() {
        showEmptyState();
    }

    @Override
    public void addCommentSuccess(String msg, String cmtID) {
        if (writeCommentDialog != null)
            writeCommentDialog.dismiss();
        // Only a message containing the keyword checked here opens the coin dialog, and one dialog
        // instance is reused with its message updated.
        if (msg != null && msg.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = CoinRewardDialog.newInstance(msg);
            } else
                coinDialog.setMessage(msg);
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
        // currentComment was prepared by submitComment. Index hotCount is the first row after the
        // hot comments.
        currentComment.setCommentid(cmtID);
        commentAdapter.setData(hotCount, currentComment);
    }

    @Override
    public void removeCommentItem(int position) {
        commentAdapter.remove(position);
        // The action dialog is dismissed here, after the row is removed, rather than when delete
        // is tapped.
        actionDialog.dismiss();
    }

    @Override
    public int getHeaderLayout(int position) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Example with hotCount 3: rows 0 to 2 get the hot header with 3 in grey, and rows from 3
        // on get the latest header with commentNum. A count of 0 is left out of the text.
        if (hotCount >= 0 && headerPosition < hotCount) {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("热门评论 " + (hotCount > 0 ? "<font color=\"#999999\">" + hotCount : "")));
        } else {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("最新评论 " + (commentNum > 0 ? "<font color=\"#999999\">" + commentNum : "")));
        }
    }

    @Override
    public boolean isTeamFirst(int currentPos) {
        // With hotCount 3, rows 0 and 3 start a section and only row 2 ends one.
        return currentPos == 0 || currentPos == hotCount;
    }

    @Override
    public boolean isTeamLast(int currentPos) {
        return currentPos + 1 == hotCount;
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return false;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Each item maps to its own position, so bindHeaderData picks the section from the item's
        // row.
        return itemPosition;
    }

    @Override
    public View getStatueLayout(int position) {
        return null;
    }

    @Override
    public void onStickHeadViewClick() {

    }

}
