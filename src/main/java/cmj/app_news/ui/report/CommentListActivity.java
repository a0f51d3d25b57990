/*
 * Shows the comments of one report, loaded by CommentListPresenter, which initData creates with
 * the routed reportId. Refresh, load-more and a posted comment all request pages through the
 * presenter, and pageIndex records which page is in flight. updateCommentAdapter uses pageIndex to
 * choose between replacing and appending, and uses the page size to decide when paging ends.
 * Posting passes a login check, a write dialog and local length checks. Reporting opens a report
 * dialog bound to the tapped comment.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.app_news.ui.report.presenter.CommentListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The comments of one report, paged 15 at a time; the bottom bar writes a comment and a tap on a
 * comment reports it.
 */
@RouteNode(path = "/reportcommentlist", desc = "报料评论列表")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View {

    /**
     * Set by the generated injector from the "id" extra. It is used for the presenter and as the
     * clueid of new comments.
     */
    @Autowired
    String reportId;

    private CommentListActivityContract.Presenter presenter;
    private RefreshLayout refreshLayout;
    private CommentAdapter commentAdapter;
    /**
     * Created on the first send tap and then kept, so its send listener is attached only once.
     */
    private WriteCommentDialog writeCommentDialog;
    /**
     * Created on the first comment tap and then reused; only its listener changes between taps.
     */
    private ReportDialog reportDialog;
    private CoinRewardDialog coinDialog;
    /**
     * One-based page counter; refresh resets it to 1 and load-more raises it before requesting.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CommentListActivityContract.Presenter) presenter);
    }

    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_comment_list;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Assigning inside the call resets the counter before the request is made, so
                // updateCommentAdapter sees page 1 and replaces the list.
                presenter.requestCommentData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapter();
        commentAdapter.bindToRecyclerView(recyclerView);
        // The adapter calls this near the end of the list until loadMoreEnd stops it.
        commentAdapter.setOnLoadMoreListener(this::loadMoreComments, recyclerView);
        commentAdapter.setOnItemClickListener(this::onCommentItemClick);
        findViewById(R.id.mSendTV).setOnClickListener(this::onSendClick);
        // The status layout sits over the refresh layout and holds the empty-state text. The
        // loading state stays up until the first page reaches updateCommentAdapter.
        initStatusLayout(refreshLayout, 0, "暂无评论，快去抢个沙发吧~", null);
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new CommentListPresenter(this, reportId);
    }

    private void loadMoreComments() {
        // Pre-increment: after page 1 this requests page 2, and pageIndex already holds 2 when the
        // reply is handled.
        presenter.requestCommentData(++pageIndex);
    }

    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult comment = commentAdapter.getItem(position);
        // A null item ends the tap without opening a dialog.
        if (comment == null) return;
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Set on every show so the tapped comment is the one reported
        reportDialog.setOnReportListener((reportType, reason) -> sendReport(comment.getCommentid(), reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * The report carries the current user's id along with the reason and type chosen in the
     * dialog, and is then handed to the presenter to send.
     */
    private void sendReport(String commentId, int reportType, String reason) {
        ReqCommentReport report = new ReqCommentReport();
        report.setCommentid(commentId);
        report.setReporttype(reportType);
        report.setReason(reason);
        report.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportComment(report);
    }

    private void onSendClick(View view) {
        // When checkLogin returns false, nothing is opened.
        if (!LoginUtil.checkLogin(this)) return;
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSendClickListener(this::submitComment);
        }
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Checks run in order: empty text, fewer than 5 characters, then the network. Example:
        // "abc" gets the second toast. A text of 5 or more characters is sent only when connected;
        // otherwise nothing is sent and the dialog stays open.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
        } else if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
        } else if (NetworkUtils.isConnected(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdString();
            // clueid ties the comment to this report.
            comment.clueid = reportId;
            comment.comment = editText.getText().toString();
            presenter.addComment(comment);
        }
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> list = presenter.getCommentList();
        // A null list counts as 0 items, so it takes the empty-state and end-of-paging paths.
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the list, later pages are appended
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            commentAdapter.setNewData(list);
            if (count == 0) {
                // Posted, because the request's callback shows the content after this update
                refreshLayout.post(this::showEmptyState);
            } else {
                showSuccessLayout();
            }
        } else if (count > 0) {
            // An empty later page adds nothing, but because its count is below 15 it still ends
            // paging.
            commentAdapter.addData(list);
        }
        // A page of fewer than 15 is the last one
        if (count < 15) {
            // Example: page 2 with 15 items keeps load-more on, while page 3 with 4 items ends it.
            // Passing false keeps the end-of-list footer rather than hiding it.
            commentAdapter.loadMoreEnd(false);
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void addCommentSuccess(String gift) {
        // The dialog is closed only once the server has accepted the comment, so on failure the
        // text stays in place for another try.
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // The coin dialog is shown only when the server message mentions coins
        if (gift != null && gift.contains("金币")) {
            if (coinDialog == null) {
                // Created on the first reward, then reused with each new message.
                coinDialog = CoinRewardDialog.newInstance(gift);
            } else {
                coinDialog.setMessage(gift);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
        // The reply has no id of the new comment, so the list is loaded again
        presenter.requestCommentData(pageIndex = 1);
    }
}
