/*
 * Lists the member's collected news with paging and an edit mode for deleting. Loading uses the
 * same page scheme as the system messages: refresh resets pageIndex to 1, load-more raises it, and
 * updateView replaces or appends the presenter's latest page according to pageIndex. isEdit is
 * shared by the header button, the row binding and the tap handler. It shows the tick boxes and
 * the bottom bar, and it turns taps into selection toggles stored on each GetNewsCollectResult.
 * Both delete buttons reset pageIndex to 1 before handing the whole loaded list to the presenter,
 * so the next page that arrives replaces the list.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.contract.NewsCollectContract;
import cmj.app_mine.presenter.NewsCollectPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetNewsCollectResult;
import cmj.baselibrary.util.DateUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The news the member has collected, twenty to a page; a row opens the news. In edit mode rows
 * are ticked instead, and the bottom bar removes the ticked ones or all of them.
 */
@RouteNode(path = "/usercollect", desc = "我的收藏")
public class UserCollectActivity extends BaseActivity implements NewsCollectContract.View {

    private NewsCollectContract.Presenter presenter;
    private TopHeadView topHeadView;
    private RefreshLayout refreshLayout;
    private View bottomLayout;
    private BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder> adapter;
    /**
     * convert reads this on every bind, so changing it needs a full redraw, which setEdit does.
     */
    private boolean isEdit;
    /**
     * Starts at 1 and is set back to 1 by refresh and by both delete buttons.
     */
    private int pageIndex = 1;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (NewsCollectContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_collect;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setRightTitle("编辑");
        topHeadView.setTopShareListener(v -> setEdit(!isEdit));
        bottomLayout = findViewById(R.id.mBottomLayout);
        findViewById(R.id.mClearAll).setOnClickListener(v -> {
            // Nothing is sent when no row is loaded.
            if (adapter.getData().isEmpty()) return;
            pageIndex = 1;
            presenter.delAll(adapter.getData());
        });
        findViewById(R.id.mClearOther).setOnClickListener(v -> {
            // The presenter receives every loaded row, ticked or not, each with its own select
            // flag; unlike clear-all, an empty list is still sent.
            pageIndex = 1;
            presenter.delOther(adapter.getData());
        });
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                presenter.requestNewsCollectData(pageIndex = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseQuickAdapter<GetNewsCollectResult, BaseViewHolder>(R.layout.mine_layout_collect_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetNewsCollectResult item) {
                // setGone shows the tick box only while isEdit is true.
                holder.setGone(R.id.mSelect, isEdit);
                // The checked state comes from the item, so it survives rebinding and scrolling.
                holder.setChecked(R.id.mSelect, item.isSelect());
                holder.setText(R.id.mTitle, item.getTitle());
                holder.setText(R.id.mTime, DateUtils.formatTime(item.getAddtime()));
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // The pre-increment makes the first load-more ask for page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestNewsCollectData(++pageIndex), recyclerView);
        adapter.setOnItemClickListener(this::onCollectClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NewsCollectPresenter(this);
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        topHeadView.setRightTitle(edit ? "完成" : "编辑");
        bottomLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Every row is redrawn so the tick boxes appear or hide at once.
        adapter.notifyDataSetChanged();
    }

    private void onCollectClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        GetNewsCollectResult collect = adapter.getItem(position);
        if (collect == null) return;
        if (isEdit) {
            // The selection is stored on the item, and only that row is redrawn.
            collect.setSelect(!collect.isSelect());
            adapter.notifyItemChanged(position);
        } else {
            // connid is sent as the newsid query value of the news detail route.
            UIRouter.getInstance().openUri(this, "zshb://news/NewsDetailsVC?newsid=" + collect.getConnid(), null);
        }
    }

    @Override
    public void updateView() {
        List<GetNewsCollectResult> list = presenter.getNewsCollectData();
        // A null list counts as 0 rows, the same as an empty page.
        int count = list != null ? list.size() : 0;
        // Page 1 replaces the list, later pages are appended; a page of fewer than 20 is the last
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            // On page 1 the new data replaces everything, including any rows ticked before.
            adapter.setNewData(list);
        } else if (count > 0) {
            adapter.addData(list);
        }
        // For example, a page of 20 rows keeps load-more on, while 12 rows marks the end of the
        // list.
        if (count < 20) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
