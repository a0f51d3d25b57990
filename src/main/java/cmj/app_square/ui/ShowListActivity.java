/*
 * Drives a screen that lists show items under a four-column grid of hot topics, and handles
 * pull-to-refresh, paging, liking, deleting, reporting, opening details and viewing images. The
 * ShowListContract.Presenter loads the data and calls back updateShowList, updateTopicView or
 * removeShowItem, each of which reads the presenter's current data. The page field is shared by
 * the refresh listener, the load-more listener and updateShowList, which uses it to choose between
 * replacing and appending rows. Navigation uses UIRouter URIs or ActivityUtils with Bundle extras.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.adapter.ShowTopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.app_square.presenter.ShowListPresenter;
import cmj.app_square.util.ImageListUtil;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.ShowMoreDialog;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Registered with the router under the "/showlist" path so it can be opened by URI.
 */
@RouteNode(path = "/showlist", desc = "我秀列表")
public class ShowListActivity extends BaseActivity implements ShowListContract.View {

    private TopHeadView topHeadView;
    private ImageView topicMoreView;
    private RecyclerView hotRecyclerView, showRecyclerView;
    private RefreshLayout refreshLayout;
    private ShowAdapter showAdapter;
    private ShowTopicGridAdapter topicGridAdapter;
    private ShowListContract.Presenter presenter;
    private ShowMoreDialog moreDialog;
    private ReportDialog reportDialog;

    /**
     * Page of show data last requested. Refresh resets it to 1 and load-more increments it, and
     * updateShowList reads it to decide between replacing and appending.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_list;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives untyped and is cast here; an object that is not a
        // ShowListContract.Presenter fails with ClassCastException.
        attachPresenter((ShowListContract.Presenter) presenter);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        topicMoreView = findViewById(R.id.mShowTopicMore);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        hotRecyclerView = findViewById(R.id.mHotRecyclerView);
        // Four columns, which matches updateTopicView keeping at most four topics, so the grid
        // fills at most one row.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        showRecyclerView = findViewById(R.id.mRecyclerView);
        showRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        topHeadView.setTopShareListener(view -> openAddShow(view));
        topicMoreView.setOnClickListener(view -> openTopicList(view));
    }

    private void openAddShow(View v) {
        UIRouter.getInstance().openUri(this, "zshb://square/showadd", null);
    }

    /**
     * Passes KEY_SELECT as false so that ShowTopicListActivity opens a topic's details instead of
     * returning a selection.
     */
    private static void openTopicList(View view) {
        Bundle extras = new Bundle();
        extras.putBoolean(ShowTopicListActivity.KEY_SELECT, false);
        ActivityUtils.startActivity(extras, ShowTopicListActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topicGridAdapter = new ShowTopicGridAdapter();
        topicGridAdapter.openLoadAnimation(1);
        topicGridAdapter.bindToRecyclerView(hotRecyclerView);
        topicGridAdapter.setOnItemClickListener((adapter, view, position) -> openTopicDetails(adapter, view, position));
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(1);
        // The spacer header goes in before the adapter is bound, so it sits above the first show
        // row.
        showAdapter.addHeaderView(readIntentExtras());
        showAdapter.bindToRecyclerView(showRecyclerView);
        showAdapter.setOnItemClickListener((adapter, view, position) -> openShowDetail(adapter, view, position));
        showAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Load-more fires when the list scrolls to its end and asks for the next page through
        // addOverlay.
        showAdapter.setOnLoadMoreListener(() -> addOverlay(), showRecyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The page resets before reloading so that updateShowList replaces the rows and
                // stops the refresh indicator, instead of appending.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        // The new instance is not stored here. The presenter field is filled only through
        // setPresenter or attachPresenter.
        new ShowListPresenter(this);
    }

    private static void openTopicDetails(BaseQuickAdapter adapter, View view, int position) {
        // The clicked topic is passed as a Serializable under TopicDetailsActivity.KEY_DATA, the
        // key that TopicDetailsActivity.initData reads back.
        GetShowTopicListResult topic = (GetShowTopicListResult) adapter.getItem(position);
        Bundle extras = new Bundle();
        extras.putSerializable(TopicDetailsActivity.KEY_DATA, topic);
        ActivityUtils.startActivity(extras, TopicDetailsActivity.class);
    }

    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle extras = new Bundle();
        // The whole clicked item is sent as a JSON string, not as an id, under CacheKeys.DATA_DIR.
        extras.putString(CacheKeys.DATA_DIR, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(this, "zshb://square/showdetail", extras);
    }

    /**
     * Routes by the id of the tapped child view: the more-menu view, the like view, and anything
     * else, which is treated as an image of the item. A null item is ignored.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowListResult item = (GetShowListResult) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (view.getId() == R.id.one_xiala) {
            if (moreDialog == null) {
                moreDialog = new ShowMoreDialog();
            }
            // listeners are refreshed on every click so they act on the clicked item
            moreDialog.setOnReportClickListener(v -> onReportClick(item, v));
            moreDialog.setOnDeleteClickListener(v -> deleteShow(position, v));
            moreDialog.setExtraOptionVisible(false);
            // Delete and report are exact complements. A logged-in user on their own item sees
            // only delete, and any other case sees only report.
            moreDialog.setDeleteVisible(BaseApplication.getInstance().isLogin()
                    && item.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.setReportVisible(!BaseApplication.getInstance().isLogin()
                    || !item.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.show(getFragmentManager(), getLocalClassName());
        } else if (view.getId() == R.id.one_zan) {
            // An isparised value of 1 marks the item as already liked. Otherwise the like request
            // is sent and the row is updated at once, without waiting for a reply: for example,
            // praisenum 4 becomes 5 and isparised becomes 1.
            if (item.getIsparised() != 1) {
                presenter.addSupport(new ReqShowDel(
                        item.getShowid(), BaseApplication.getInstance().getUserIdString()));
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(
                        showAdapter.getItem(position).getPraisenum() + 1);
                showAdapter.updatePraise(showAdapter.getData().get(position), position);
            } else {
                showToastTips("您已点赞~");
            }
        } else {
            // Any other child view is taken to be one of the item's images, and the image list is
            // built from its imgs field.
            openImageScan(view, ImageListUtil.toImageList(item.getImgs()));
        }
    }

    private void onReportClick(GetShowListResult item, View v) {
        // With no network the tap does nothing, and the more dialog stays open.
        if (NetworkUtils.isAvailable(this)) {
            moreDialog.dismiss();
            showReportDialog(item.getShowid());
        }
    }

    private void deleteShow(int position, View v) {
        if (NetworkUtils.isAvailable(this)) {
            // The row position travels with the request so that the presenter can later call
            // removeShowItem for the same row.
            presenter.delShow(new ReqShowDel(
                    showAdapter.getItem(position).getShowid(), BaseApplication.getInstance().getUserIdString()), position);
        }
    }

    private void addOverlay() {
        page++;
        presenter.getShowListDataFromNet(page);
    }

    public void attachPresenter(ShowListContract.Presenter presenter) {
        this.presenter = presenter;
        // Storing the presenter and then binding it starts the first load. Callbacks that come
        // from binding can already use the presenter field.
        this.presenter.bindPresenter();
    }

    @Override
    public void updateShowList() {
        List<GetShowListResult> list = presenter.getShowListData();
        // A null list counts as zero items.
        int listSize = list != null ? list.size() : 0;
        // Page 1, from the first load or a refresh, replaces all rows. Any later page is appended.
        if (page == 1) {
            showAdapter.setNewData(list);
            refreshLayout.finishRefresh();
        } else {
            if (listSize > 0) {
                showAdapter.addData(list);
            }
            showAdapter.loadMoreComplete();
        }
        // A page of fewer than 10 items ends paging. For example, page 3 with 7 items appends
        // them, completes the load, then marks loading as ended, so load-more stops firing.
        if (listSize < 10) {
            showAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void updateTopicView() {
        List<GetShowTopicListResult> list = presenter.getTopicList();
        // only the first four topics are shown in the grid
        if (list != null && list.size() > 4) {
            // Removes from the end down to index 4, so the list is trimmed in place. For example,
            // a size of 6 removes index 5, then index 4, and stops at i equal to 4, leaving four
            // items.
            for (int i = list.size(); i > 4; i--) {
                list.remove(i - 1);
            }
        }
        topicGridAdapter.setNewData(list);
    }

    @Override
    public void removeShowItem(int position) {
        showAdapter.remove(position);
        // The dialog is dismissed here because deletion is only reachable from moreDialog, so it
        // exists by the time this runs.
        moreDialog.dismiss();
    }

    private void openImageScan(View v, List<String> list) {
        // A null image list opens nothing.
        if (list == null) {
            return;
        }
        String[] PHOTOS = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PHOTOS[i] = list.get(i);
        }
        Bundle extras = new Bundle();
        // All image paths go as one JSON array under "mPaths". The tapped view chooses the start
        // index.
        extras.putString("mPaths", JSON.toJSONString(PHOTOS));
        // Each of the nine image views show_img_0 to show_img_8 maps to the mPositon value of the
        // same digit. For example, tapping show_img_2 opens the viewer at index 2. Any other view
        // id opens nothing.
        if (v.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=0", extras);
        } else if (v.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=1", extras);
        } else if (v.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=2", extras);
        } else if (v.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=3", extras);
        } else if (v.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=4", extras);
        } else if (v.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=5", extras);
        } else if (v.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=6", extras);
        } else if (v.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=7", extras);
        } else if (v.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(this, "zshb://news/scanimage?mPositon=8", extras);
        }
    }

    // spacer header placed above the show list
    public View readIntentExtras() {
        View view = new View(this);
        // The height comes from the base_dp_7 dimension, converted to pixels and truncated to int,
        // and the width fills the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.base_dp_7)));
        view.setBackgroundResource(R.color.base_status_layout_background_color);
        return view;
    }

    private void showReportDialog(String ShowId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The listener is set again on each call so that a reused dialog reports the show id that
        // was just chosen.
        reportDialog.setOnReportListener((theme, data) -> submitReport(ShowId, theme, data));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitReport(String ShowId, int theme, String data) {
        // The request carries the show id, the reason text entered in the dialog, and the current
        // user's id string.
        ReqShowReport report = new ReqShowReport();
        report.setShowid(ShowId);
        report.setReason(data);
        report.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportShow(report);
    }
}
