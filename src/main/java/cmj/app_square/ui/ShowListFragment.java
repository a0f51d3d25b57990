/*
 * Shows the show feed: a four-column grid of up to four hot topics, above a paged, pull-to-refresh
 * list of posts that starts with a divider header. setPresenter hands the presenter to
 * attachPresenter, which stores it and calls bindPresenter. updateTopicView and updateShowList
 * then read their data back from it. Pull-to-refresh resets page to 1 and calls bindPresenter
 * again, while load-more increments page and requests that page. Row taps open detail, image
 * preview, praise, or a menu for report or delete; a delete finishes through removeShowItem.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.presenter.ShowListPresenter;
import cmj.app_square.adapter.ShowAdapter;
import cmj.app_square.adapter.ShowTopicGridAdapter;
import cmj.app_square.contract.ShowListContract;
import cmj.app_square.util.ImagePathUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.Constants;
import cmj.baselibrary.data.request.ReqShowDel;
import cmj.baselibrary.data.request.ReqShowReport;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.MoreActionDialog;
import cmj.baselibrary.util.ActivityUtil;
import cmj.baselibrary.util.LoginUtil;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 秀一秀首页列表
 */
public class ShowListFragment extends BaseFragment implements ShowListContract.View {
    private ImageView topicMoreIcon;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private ShowTopicGridAdapter topicAdapter;
    private ShowAdapter showAdapter;
    private ShowListContract.Presenter presenter;
    private MoreActionDialog moreDialog;
    private ReportDialog reportDialog;

    /**
     * Page of the latest request. updateShowList replaces rows when it is 1 and appends otherwise.
     */
    private int page = 1;

    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a ShowListContract.Presenter makes this cast throw
        // ClassCastException.
        attachPresenter((ShowListContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapters bind to recycler views found in initView, so initView must have run first.
        topicAdapter = new ShowTopicGridAdapter();
        topicAdapter.openLoadAnimation(1);
        topicAdapter.bindToRecyclerView(hotRecyclerView);
        topicAdapter.setOnItemClickListener(ShowListFragment::onTopicItemClick);
        showAdapter = new ShowAdapter(null);
        showAdapter.openLoadAnimation(1);
        // The divider is added as a header before binding, so it sits above the first post.
        showAdapter.addHeaderView(createDividerView());
        showAdapter.bindToRecyclerView(recyclerView);
        showAdapter.setOnItemClickListener(this::openShowDetail);
        showAdapter.setOnItemChildClickListener(this::onShowItemChildClick);
        showAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Refresh goes through bindPresenter again rather than getShowListDataFromNet.
                // page is reset so the result replaces the list.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        new ShowListPresenter(this);
    }

    private static void onTopicItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the tapped topic as a Serializable under keydata to the topic detail screen.
        GetShowTopicListResult result = (GetShowTopicListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("keydata", result);
        ActivityUtil.startActivity(bundle, TopicDetailsActivity.class);
    }

    /**
     * 打开秀一秀详情
     */
    private void openShowDetail(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole tapped item is sent to the detail route as a JSON string.
        bundle.putString(Constants.KEY_DATA, JSON.toJSONString(adapter.getItem(position)));
        UIRouter.getInstance().openUri(activity, "zshb://square/showdetail", bundle);
    }

    /**
     * 秀一秀item子控件的点击事件
     */
    private void onShowItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetShowListResult result = (GetShowListResult) adapter.getItem(position);
        if (result == null) {
            return;
        }
        if (view.getId() == R.id.one_xiala) {
            //  点击右上角下拉举报、删除
            if (moreDialog == null) {
                // The dialog is created once and reused. Its listeners are reset on every open so
                // they use the current row and position.
                moreDialog = new MoreActionDialog();
            }
            moreDialog.setOnReportClickListener(v -> onReportMenuClick(result, v));
            moreDialog.setOnDeleteClickListener(v -> onDeleteMenuClick(position, v));
            moreDialog.setExtraOptionVisible(false);
            // Delete shows only when the logged-in user wrote the post, and report shows in
            // exactly the other cases, so one of the two is always visible.
            moreDialog.setDeleteVisible(BaseApplication.getInstance().isLogin() && result.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.setReportVisible(!BaseApplication.getInstance().isLogin() || !result.getUserid().equals(BaseApplication.getInstance().getUserIdString()));
            moreDialog.show(activity.getFragmentManager(), ShowListFragment.class.getSimpleName());
        } else if (view.getId() == R.id.one_zan) {
            //  点击点赞
            if (result.getIsparised()!=1) {
                // Praise is applied locally right after calling addSupport: the row is marked
                // praised and its count goes up by one, for example from 5 to 6, and then that row
                // is redrawn.
                presenter.addSupport(new ReqShowDel(result.getShowid(), BaseApplication.getInstance().getUserIdString()));
                showAdapter.getItem(position).setIsparised(1);
                showAdapter.getItem(position).setPraisenum(showAdapter.getItem(position).getPraisenum()+1);
                showAdapter.updatePraise(showAdapter.getData().get(position), position);
            } else {
                showToastTips("您已点赞~");
            }
        } else {
            // Any other child view is treated as an image and opens the preview with the post's
            // image paths.
            openImagePreview(view, ImagePathUtil.toPathList(result.getImgs()));
        }
    }

    /**
     * 下拉列表单item举报
     */

    private void onReportMenuClick(GetShowListResult result, View view) {
        // Nothing happens unless checkLogin returns true. Then the menu closes and the report
        // dialog opens for this show.
        if (LoginUtil.checkLogin(activity)) {
            moreDialog.dismiss();
            showReportDialog(result.getShowid());
        }
    }

    /**
     * 删除秀一秀
     */
    private void onDeleteMenuClick(int position, View view) {
        // The position captured when the menu opened is handed to delShow together with the
        // request.
        if (LoginUtil.checkLogin(activity)) {
            presenter.delShow(new ReqShowDel(showAdapter.getItem(position).getShowid(),
                    BaseApplication.getInstance().getUserIdString()), position);
        }
    }



    private void loadNextPage() {
        // Advances page before requesting it, with no login check. For example, after page 1,
        // load-more asks for page 2.
        page++;
        presenter.getShowListDataFromNet(page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_fragment_show_list;
    }


    /**
     * 发布秀一秀
     */
    private void onPublishClick(View view) {
        UIRouter.getInstance().openUri(activity, "zshb://square/showadd", null);
    }


    @Override
    public void initView() {
        rootView.findViewById(R.id.mPublish).setOnClickListener(this::onPublishClick);
        topicMoreIcon = rootView.findViewById(R.id.mShowTopicMore);
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        hotRecyclerView = rootView.findViewById(R.id.mHotRecyclerView);
        // Four columns, matching the four topics that updateTopicView keeps.
        hotRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        topicMoreIcon.setOnClickListener(ShowListFragment::openTopicList);
    }

    /**
     * 打开主题列表
     */
    private static void openTopicList(android.view.View view) {
        Bundle bundle = new Bundle();
        // Opens the topic list with select set to false.
        bundle.putBoolean("select", false);
        ActivityUtil.startActivity(bundle, ShowTopicListActivity.class);
    }

    public void attachPresenter(ShowListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    /**
     * 更新秀一秀列表
     */
    @Override
    public void updateShowList() {
        // A null list counts as 0 rows.
        List<GetShowListResult> data = presenter.getShowListData();
        int count = data != null ? data.size() : 0;
        // Page 1 replaces the rows and stops the refresh. Later pages append any rows and then
        // close the load-more.
        if (page == 1) {
            showAdapter.setNewData(data);
            refreshLayout.stopRefresh();
        } else {
            if (count > 0) {
                showAdapter.addData(data);
            }
            showAdapter.loadMoreComplete();
        }
        // Fewer than 10 rows marks the last page. For example, page 3 returning 4 rows appends
        // them and ends load-more with the end footer still shown.
        if (count < 10) {
            showAdapter.loadMoreEnd(false);
        }

    }

    /**
     * 更新话题列表
     */
    @Override
    public void updateTopicView() {
        List<GetShowTopicListResult> data = presenter.getTopicList();
        // Trims from the end down to four entries, changing the presenter's list in place. With 7
        // entries, i runs 7, 6 and 5 and removes indices 6, 5 and 4.
        if (data != null && data.size() > 4) {
            for (int i = data.size(); i > 4; i--) {
                data.remove(i - 1);
            }
        }
        topicAdapter.setNewData(data);
    }

    /**
     * 删除成功
     */
    @Override
    public void removeShowItem(int position) {
        // Removes the row at the position given to delShow and closes the menu dialog.
        showAdapter.remove(position);
        moreDialog.dismiss();
    }

    /**
     * 查看网络图片
     */
    private void openImagePreview(View view, List<String> paths) {
        // A null path list opens nothing.
        if (paths == null) {
            return;
        }
        // Copies the paths into an array and sends it as JSON. The tapped view's id picks the
        // start index, 0 to 8, in the route; any other id opens nothing.
        String[] strings = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            strings[i] = paths.get(i);
        }
        Bundle bundle = new Bundle();
        bundle.putString("mPaths", JSON.toJSONString(strings));
        if (view.getId() == R.id.show_img_0) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=0", bundle);
        } else if (view.getId() == R.id.show_img_1) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=1", bundle);
        } else if (view.getId() == R.id.show_img_2) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=2", bundle);
        } else if (view.getId() == R.id.show_img_3) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=3", bundle);
        } else if (view.getId() == R.id.show_img_4) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=4", bundle);
        } else if (view.getId() == R.id.show_img_5) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=5", bundle);
        } else if (view.getId() == R.id.show_img_6) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=6", bundle);
        } else if (view.getId() == R.id.show_img_7) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=7", bundle);
        } else if (view.getId() == R.id.show_img_8) {
            UIRouter.getInstance().openUri(activity, "zshb://news/scanimage?mPositon=8", bundle);
        }
    }

    // 创建分割线
    public View createDividerView() {
        View view = new View(activity);
        // The divider fills the full width and is base_dp_7 tall.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.base_dp_7)));
        view.setBackgroundResource(R.color.base_status_layout_background_color);
        return view;
    }


    /**
     * 显示举报对话框
     */
    private void showReportDialog(String showId) {
        // Created once and reused. The listener is reset each time so it reports the show id of
        // this call.
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        reportDialog.setOnReportListener((result, content) -> submitReport(showId, result, content));
        reportDialog.show(activity.getFragmentManager(), ShowListFragment.class.getSimpleName());
    }

    /**
     * 提交举报
     *
     * @param showId  秀一秀Id
     * @param resason 举报原因
     * @param content 描述
     */
    private void submitReport(String showId, int resason, String content) {
        // Fills the request with the show id, the description text and the current user id, then
        // hands it to the presenter.
        ReqShowReport request = new ReqShowReport();
        request.setShowid(showId);
        request.setReason(content);
        request.setUserid(BaseApplication.getInstance().getUserIdString());
        presenter.reportShow(request);
    }


    /**
     * Returns null; no state layout is supplied.
     */
    @Override
    public android.view.View getStatueLayout(int state) {
        return null;
    }
}
