/*
 * Shows one show above a paged comment list and posts new comments and likes through the
 * presenter. The show comes as JSON in the launching intent's extras; when only its showid is
 * known, the presenter is told to fetch it. Either way, updateShowDetailsView fills the header
 * from the presenter's copy when it has one. The page field is shared by load-more, comment
 * posting and updateCommentList, which uses it to decide between replacing and appending.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.CommentAdapter;
import cmj.app_square.contract.ShowDetailContract;
import cmj.app_square.presenter.ShowDetailPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.constant.Constants;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.util.LoginUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 秀一秀详情：上面是这条秀，下面是分页的评论，底部写评论。
 * 列表页把这条秀的 JSON 放在 keydata（或 data_dir）里传来；只有 showid 时从网络读取。
 */
@RouteNode(path = "/showdetail", desc = "我秀详情")
public class ShowDetailActivity extends BaseActivity implements ShowDetailContract.View {
    private ShowDetailContract.Presenter presenter;
    private GetShowListResult show;
    private CommentAdapter adapter;
    private TextView nameText, timeText, detailsText, zanText;
    private EditText commentEdit;
    private int page = 1;
    /**
     * The list the presenter handed over last time; a later call with the same list object means
     * no new page, only changed rows.
     */
    private List<GetCommentListResult> lastPage;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_detail;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (ShowDetailContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The show's fields sit in a header view of the comment adapter, so they scroll with the
        // comments.
        View header = getLayoutInflater().inflate(R.layout.square_layout_show_detail_header, recyclerView, false);
        nameText = header.findViewById(R.id.mShowNameTV);
        timeText = header.findViewById(R.id.mShowTimeTV);
        detailsText = header.findViewById(R.id.mShowDetailsTV);
        zanText = header.findViewById(R.id.mShowZanTV);
        zanText.setOnClickListener(v -> onShowSupportClick());
        adapter = new CommentAdapter();
        adapter.addHeaderView(header);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> presenter.getCommentListDataFromNet(++page), recyclerView);
        adapter.setOnItemChildClickListener(this::onCommentChildClick);
        commentEdit = findViewById(R.id.mCommentET);
        findViewById(R.id.mSendTV).setOnClickListener(v -> sendComment());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String showId = null;
        if (savedInstanceState != null) {
            // Constants.KEY_DATA wins; CacheKeys.DATA_DIR is read only when KEY_DATA is missing or
            // null.
            String json = savedInstanceState.getString(Constants.KEY_DATA, savedInstanceState.getString(CacheKeys.DATA_DIR));
            if (json != null) {
                show = JSON.parseObject(json, GetShowListResult.class);
            }
            showId = show != null ? show.getShowid() : savedInstanceState.getString("showid");
        }
        // The last argument is true when no show JSON came in, so only the id is there to load
        // from.
        new ShowDetailPresenter(this, showId, show == null);
    }

    private void onShowSupportClick() {
        if (show == null || !LoginUtil.checkLogin(this)) {
            return;
        }
        // An isparised value of 1 marks a show this user already liked, so a second like is
        // refused locally.
        if (show.getIsparised() == 1) {
            showToastTips("您已点赞~");
        } else {
            presenter.goSupport();
        }
    }

    /**
     * 给评论点赞：先在本地加一，再告诉服务器
     */
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult item = (GetCommentListResult) adapter.getItem(position);
        // Only taps on the support count view act; taps on the row's other child views are
        // ignored.
        if (item == null || view.getId() != R.id.mSupportNum || !LoginUtil.checkLogin(this)) {
            return;
        }
        // The count and the row are updated before the server is told, so the tap shows at once.
        item.setSupport(item.getSupport() + 1);
        this.adapter.updateSupportCount(item, position);
        presenter.addSupport(new ReqComment(item.getCommentid(), BaseApplication.getInstance().getUserIdString()));
    }

    private void sendComment() {
        // Trimmed, so a comment of only spaces is refused with a tip before the sign-in check.
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastTips("请输入评论内容");
            return;
        }
        if (show == null || !LoginUtil.checkLogin(this)) {
            return;
        }
        ReqAddComment comment = new ReqAddComment();
        comment.comment = content;
        comment.showid = show.getShowid();
        comment.userid = BaseApplication.getInstance().getUserIdString();
        presenter.addComment(comment);
    }

    @Override
    public void updateShowDetailsView() {
        // Keeps the show from the intent when the presenter has none.
        if (presenter.getShowDetailsData() != null) {
            show = presenter.getShowDetailsData();
        }
        if (show == null) {
            return;
        }
        nameText.setText(show.getUsername());
        timeText.setText(DateUtils.formatTime(show.getAddtime()));
        detailsText.setText(show.getDetails());
        updateZan();
    }

    private void updateZan() {
        zanText.setText(String.valueOf(show.getPraisenum()));
        zanText.setSelected(show.getIsparised() == 1);
    }

    /**
     * 第 1 页替换评论，之后的页追加，不满 10 条的页是最后一页；点赞后再调一次时列表没换，只刷新
     */
    @Override
    public void updateCommentList() {
        List<GetCommentListResult> data = presenter.getCommentListData();
        // Compares by reference: the same list object means no new page was loaded.
        if (data == lastPage) {
            adapter.notifyDataSetChanged();
            return;
        }
        lastPage = data;
        int size = data != null ? data.size() : 0;
        if (page == 1) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Example: a later page of 10 comments keeps load-more on, while one of 4 ends it.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void updateShowSupportView() {
        // Marks the like locally instead of reloading: praisenum 5 becomes 6 and the like view
        // turns selected.
        show.setIsparised(1);
        show.setPraisenum(show.getPraisenum() + 1);
        updateZan();
    }

    /**
     * 评论发出后（成功或失败）提示服务器的信息，清空输入框，从第 1 页重读评论
     */
    @Override
    public void addCommentSuccess(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToastTips(msg);
        }
        commentEdit.setText("");
        // Resets the shared page to 1 so updateCommentList replaces the list with the first page.
        presenter.getCommentListDataFromNet(page = 1);
    }
}
