/*
 * Comment screen of one info. The id comes from router injection or saved state. The presenter is
 * built with it and binds itself through setPresenter, and replies come back through
 * updateCommentAdapter. Sending a comment checks the text and the login before the presenter posts
 * it, and success restarts paging at page 1.
 */
package cmj.app_government.ui.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InfoCommentAdapter;
import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.app_government.mvp.presenter.InfoCommentPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.util.LoginUtil;

import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * 机构资讯详情：资讯的评论，分页，底部写评论。
 * 路由传 infoid；应用内打开时资讯 id 在 GOVERN_INFO_DETAIL 里。
 */
@RouteNode(path = "/goverment_info_dal", desc = "资讯详情")
public class GovernInfoDetailActivity extends BaseActivity implements InfoCommentListContract.View {
    @Autowired
    int infoid;
    private InfoCommentListContract.Presenter presenter;
    private InfoCommentAdapter adapter;
    private EditText commentEdit;
    /**
     * The page asked for last. Load-more raises it before the request, and addCommentSuccess
     * resets it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_detail;
    }

    @Override
    public void setPresenter(InfoCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.g_info_comment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InfoCommentAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // Increments before asking, so the first load-more requests page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestCommentData(++page), recyclerView);
        commentEdit = findViewById(R.id.g_info_comment_edit);
        findViewById(R.id.g_info_comment_send).setOnClickListener(v -> sendComment());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to the saved state only when injection left the field at 0, so a non-zero
        // routed id wins.
        if (infoid == 0 && savedInstanceState != null) {
            infoid = savedInstanceState.getInt("GOVERN_INFO_DETAIL");
        }
        // The presenter gets the id once here, so changing infoid later does not reach it.
        new InfoCommentPresenter(this, infoid);
    }

    private void sendComment() {
        // Trimmed, so whitespace-only input counts as empty and is refused with a toast.
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastTips("请输入评论内容");
            return;
        }
        // Content is checked before login, so an empty comment never prompts a login. When
        // checkLogin returns false, nothing is sent and the text stays in the box.
        if (!LoginUtil.checkLogin(this)) {
            return;
        }
        ReqGovernAddComent comment = new ReqGovernAddComent();
        // The user id is read at send time, after the login check.
        comment.setUserid(BaseApplication.getInstance().getUserIdString());
        comment.setInfoid(infoid);
        comment.setContent(content);
        presenter.addComment(comment);
    }

    /**
     * 第 1 页替换，之后的页追加；不满 20 条的页是最后一页
     */
    @Override
    public void updateCommentAdapter() {
        List<GetGovernCommentListResult> data = presenter.getCommentList();
        int size = data != null ? data.size() : 0;
        // setNewData with a null list clears the rows.
        if (page == 1) {
            adapter.setNewData(data);
        } else if (size > 0) {
            adapter.addData(data);
        }
        // Example: a page of 20 leaves load-more open, while a page of 7, or of 0, marks the end.
        // A later page of exactly 20 followed by an empty one still ends, because size 0 is below
        // 20.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getEmptyData() {
        // Cleared first, so the empty view, which shows only when there are no rows, becomes
        // visible.
        adapter.setNewData(null);
        TextView empty = (TextView) getLayoutInflater().inflate(R.layout.govern_layout_empty, null);
        empty.setText("暂无评论");
        adapter.setEmptyView(empty);
    }

    /**
     * 评论发出后清空输入框，从第 1 页重读评论
     */
    @Override
    public void addCommentSuccess() {
        // The box is cleared only here, after success, so a failed send keeps the text for another
        // try.
        commentEdit.setText("");
        // Resets the counter in the same expression, so the reply replaces the list and the next
        // load-more asks for page 2.
        presenter.requestCommentData(page = 1);
    }
}
