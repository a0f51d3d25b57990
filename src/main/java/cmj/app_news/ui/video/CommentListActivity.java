/*
 * Shows the comments on one video with pull-to-refresh, paged loading, likes, replies, reports and
 * deletion of the user's own comments. Each action goes to the presenter, and results come back
 * through updateCommentAdapter, addCommentSuccess and removeCommentItem. pageIndex is shared by
 * the refresh and load-more paths. currentComment first holds the comment being replied to for
 * submitComment, then the locally built new comment for addCommentSuccess, so reply, submit and
 * success must happen in that order.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.video.presenter.CommentListPresenter;
import cmj.app_news.ui.video.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.CoinRewardDialog;
import cmj.baselibrary.dialog.CommentMenuDialog;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

@RouteNode(desc = "视频评论列表", path = "/videocommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View {

    /**
     * Page being requested: starts at 1, is reset to 1 by pull-to-refresh and goes up by one on
     * each load-more; updateCommentAdapter reads it to decide between replacing and appending.
     */
    int pageIndex = 1;
    /**
     * Assigned only in attachPresenter, so it stays null until setPresenter has been called.
     */
    private CommentListActivityContract.Presenter presenter;
    private CommentAdapter commentAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentMenuDialog commentMenuDialog;
    private WriteCommentDialog writeCommentDialog;

    private ReportDialog reportDialog;

    private CoinRewardDialog coinDialog;

    /**
     * Filled from the "vid" intent extra by the router injector, then sent with the presenter, new
     * comments and reports.
     */
    @Autowired
    String videoId;

    /**
     * Holds the comment tapped for reply until submitComment runs, then the new comment built from
     * the input until addCommentSuccess gives it its server id.
     */
    private GetCommentListResult currentComment;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((CommentListActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        commentAdapter = new CommentAdapter();
        commentAdapter.setLoadMoreView(new ItemDividerDecoration());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(recyclerView);

        commentAdapter.setOnLoadMoreListener(this::addOverlay, recyclerView);

        commentAdapter.setOnItemChildClickListener(this::onSupportClick);

        commentAdapter.setOnItemClickListener(this::onCommentItemClick);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always restarts at page 1, so updateCommentAdapter replaces the list
                // instead of appending to it.
                presenter.requestCommentData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        //视频回复列表
        new CommentListPresenter(this, videoId);
    }

    /**
     * Load-more callback that asks for the next page; after pages 1 and 2, pageIndex becomes 3
     * before the request.
     */
    private void addOverlay() {
        presenter.requestCommentData(++pageIndex);
    }

    /**
     * Sends the like to the presenter and marks the item liked locally without waiting for a
     * reply, so a second tap on the same item shows the already-liked toast.
     */
    private void onSupportClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdString()));
            commentAdapter.getItem(position).setSupport(true);
            // Raises the shown like count by one, for example from 7 to 8.
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    /**
     * Opens the comment menu, reusing one dialog instance; it returns quietly if the adapter has
     * no item at that position.
     */
    private void onCommentItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        final GetCommentListResult comment = (GetCommentListResult) baseQuickAdapter.getItem(position);
        if (comment == null) return;
        if (commentMenuDialog == null) {
            commentMenuDialog = new CommentMenuDialog();
        }
        // listeners are set on every click so they refer to the tapped comment
        commentMenuDialog.setOnReplyClickListener(view1 -> onReplyClick(comment, view1));
        commentMenuDialog.setOnReportClickListener(view1 -> onReportClick(comment, view1));
        commentMenuDialog.setOnDeleteClickListener(view1 -> onDeleteClick(position, view1));

        // Delete is offered only when the user is logged in and the comment's user id equals the
        // current user id string.
        commentMenuDialog.setDeleteVisible(BaseApplication.getInstance().isLogin()
                && comment.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
        commentMenuDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Stores the tapped comment before opening the editor, so that submitComment can copy its
     * author, text and avatar into the reply.
     */
    private void onReplyClick(GetCommentListResult comment, View view) {
        commentMenuDialog.dismiss();
        currentComment = comment;
        showWriteCommentDialog(comment.getCommentid());
    }

    private void onReportClick(GetCommentListResult comment, View view) {
        commentMenuDialog.dismiss();
        showReportDialog(comment.getCommentid());
    }

    /**
     * Uses the position captured when the menu opened and sends it with the request;
     * removeCommentItem removes whatever position it is given.
     */
    private void onDeleteClick(int pos, View view) {
        presenter.delComment(new ReqComment(commentAdapter.getItem(pos).getCommentid(), BaseApplication.getInstance().getUserIdString()), pos);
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

        findViewById(R.id.mSendTV).setOnClickListener(this::onSendClick);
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
        // Starts in the loading state until the first page reaches updateCommentAdapter, which
        // switches to the content or the empty state.
        showLoadingState();
    }

    private void onSendClick(View view) {
        showWriteCommentDialog(null);
    }

    /**
     * headid is the id of the comment being replied to, or null for a new top-level comment.
     */
    private void showWriteCommentDialog(String headid) {

        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        // set on every call so the current reply target is used
        writeCommentDialog.setOnSendClickListener((EditText editText) -> submitComment(headid, editText));
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Checks the text, sends it, then builds a local copy of the new comment in currentComment for
     * addCommentSuccess to show. Text must be non-empty and at least 5 characters: "good" (4) gets
     * a prompt, "hello" (5) is sent. With no network it returns without any message.
     */
    private void submitComment(String headid, EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips(headid != null ? "回复" : "回复内容不能为空");
            return;
        } else if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this)) return;

        // The user id and avatar are copied from the cached member details into both the request
        // and the local copy.
        GetMemberMessageResult userInfo = BaseApplication.getInstance().getMemberMessage();

        ReqAddComment reqAddComment = new ReqAddComment();

        reqAddComment.userid = userInfo.getUserid();
        reqAddComment.vid = videoId;

        // For a reply, this reads the comment that onReplyClick stored in currentComment before
        // currentComment is replaced.
        if (headid != null) {
            reqAddComment.headid = headid;
            // the reply is a new list item that quotes the replied comment
            GetCommentListResult headComment = currentComment;
            currentComment = new GetCommentListResult();
            currentComment.setHduserid(headComment.getUserid());
            currentComment.setHdbodys(headComment.getBodys());
            currentComment.setHdcommentid(headComment.getCommentid());
            currentComment.setHdheadimg(headComment.getHeadimg());
            currentComment.setHdlocke(headComment.getUserlocke());
        } else {
            currentComment = new GetCommentListResult();
        }
        reqAddComment.comment = editText.getText().toString();
        // The request goes out before the local copy is filled in; that copy appears in the list
        // only once addCommentSuccess runs.
        presenter.addComment(reqAddComment);
        currentComment.setSupport(0);
        // Uses the device clock for the shown time, since no server time is known yet.
        currentComment.setAddtime(DateUtils.format(new Date(System.currentTimeMillis()) , "yyyy-MM-dd HH:mm:ss" ));
        currentComment.setBodys(editText.getText().toString());
        currentComment.setHeadimg(userInfo.getHeadimg());
        currentComment.setUserid(userInfo.getUserid());
        currentComment.setUserlocke(userInfo.getLocke());
    }

    private void showReportDialog(String commentid) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // set on every call so the tapped comment is reported
        reportDialog.setOnReportListener((reportType, reason) -> sendReport(commentid, reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Builds the report from the tapped comment id, this video, the type and reason picked in the
     * dialog, and the current user id.
     */
    private void sendReport(String commentid, int reportType, String reason) {
        ReqCommentReport commentReport = new ReqCommentReport();

        commentReport.setCommentid(commentid);
        commentReport.setVid(videoId);
        commentReport.setReporttype(reportType);
        commentReport.setReason(reason);
        commentReport.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportComment(commentReport);
    }

    /**
     * Stores the presenter and calls its bindPresenter; every presenter call in this class depends
     * on this having run.
     */
    public void attachPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateCommentAdapter() {
        // Page 1 replaces the list, shows the empty state when nothing came back and ends the
        // refresh animation; later pages append only non-empty results. Any page with fewer than
        // 15 items stops further loading: page 2 with 8 items is appended and page 3 is never
        // requested.
        List<GetCommentListResult> list = presenter.getCommentList();
        int count = list != null ? list.size() : 0;
        commentAdapter.loadMoreComplete();
        if (pageIndex == 1) {
            commentAdapter.setNewData(list);
            if (count == 0) {
                // The empty state is switched on through post, on a later UI-thread pass, not
                // during this call.
                recyclerView.post(this::readIntentExtras);
            } else {
                showSuccessLayout();
            }
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else if (count > 0) {
            commentAdapter.addData(list);
        }

        if (count < 15) commentAdapter.loadMoreEnd(false);
    }

    private void readIntentExtras() {
        showEmptyState();
    }


    /**
     * Closes the editor and shows a reward dialog when headtitle contains 金币. It then gives the
     * pending comment its server id and places it at adapter position 0.
     */
    @Override
    public void addCommentSuccess(String headtitle, String commentid) {

        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        if (headtitle != null && headtitle.contains("金币")) {
            // A single reward dialog is kept; later rewards only replace its message.
            if (coinDialog == null)
                coinDialog = CoinRewardDialog.newInstance(headtitle);
            else
                coinDialog.setMessage(headtitle);
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
        currentComment.setCommentid(commentid);
        commentAdapter.setData(0, currentComment);
    }


    /**
     * Removes the row and closes the comment menu that started the delete.
     */
    @Override
    public void removeCommentItem(int pos) {
        commentAdapter.remove(pos);
        commentMenuDialog.dismiss();
    }

    @Override
    public View getStatueLayout(int setEmptyLayout) {
        return null;
    }
}
