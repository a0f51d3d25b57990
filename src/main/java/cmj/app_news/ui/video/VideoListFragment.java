/*
 * Shows a paged, inline-playing video list for one column id, and floats the playing video in a
 * small window while its row is scrolled off screen. newInstance stores the id in the arguments.
 * initData reads it back and builds a VideoListPresenter, whose constructor calls setPresenter,
 * then attachPresenter, then bindPresenter, which requests page 1. Each response comes back
 * through updateView, which reads the presenter's latest page and either resets or appends the
 * adapter. The shared pageIndex is reset to 1 by pull-to-refresh and pre-incremented by load-more,
 * and videoHelper drives playback state for the scroll, refresh, back and fullscreen handlers.
 */
package cmj.app_news.ui.video;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.ui.video.contract.VideoListFragmentContract;
import cmj.app_news.ui.video.presenter.VideoListPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.video.SmallVideoHelper;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class VideoListFragment extends BaseFragment implements VideoListFragmentContract.View {

    /**
     * 请求页码
     */
    private int                              pageIndex = 1;
    /**
     * 数据适配器
     */
    private VideoListAdapter                 adapter;
    /**
     * 数据刷新控件
     */
    private RefreshLayout                    refreshLayout;
    /**
     * 视频列表Presenter
     */
    private VideoListFragmentContract.Presenter presenter;
    /**
     * Created in initGSYVideoHelper during initView; the refresh, scroll and back handlers
     * dereference it, so they rely on initView having run.
     */
    private GSYVideoHelper                   videoHelper;
    private LinearLayoutManager layoutManager;

    /**
     * Called from the VideoListPresenter constructor; any other argument type fails the cast.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((VideoListFragmentContract.Presenter) presenter);
    }

    /**
     * The column id is stored under "data", the key initData reads; a fragment built without this
     * factory has no arguments for initData to read.
     */
    public static VideoListFragment newInstance(int id) {
        Bundle data = new Bundle();
        data.putInt("data", id);
        VideoListFragment listFragment = new VideoListFragment();
        listFragment.setArguments(data);
        return listFragment;
    }

    @Override
    public void initData(Bundle mSavedInstanceState) {
        /** 获取到视频列表的栏目的id **/
        int vcid = getArguments().getInt("data");
        // The presenter registers itself through setPresenter, which starts the page-1 request, so
        // the instance needs no local reference here.
        new VideoListPresenter(this, vcid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive through updateView, which uses adapter and refreshLayout and
        // so needs initView to have run before the first response is handled.
        adapter = new VideoListAdapter(null);
        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more fires when the list nears its end and asks for the next page through the
        // shared pageIndex.
        adapter.setOnLoadMoreListener(this::loadNextPage, mRecyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        //设置刷新监听
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment resets the shared counter, so the next load-more asks for page 2
                // rather than continuing from the old page.
                presenter.requestVideoList(pageIndex = 1);
                // Returns a floating window to normal, pauses and releases the player before the
                // list data is replaced by the refreshed page.
                videoHelper.smallVideoToNormal();
                GSYVideoManager.onPause();
                videoHelper.releaseVideoPlayer();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        // Must run before setVideoHelper because initGSYVideoHelper is what assigns the
        // videoHelper field handed to the adapter.
        GSYVideoHelper.GSYVideoHelperBuilder builder = initGSYVideoHelper();
        adapter.setVideoHelper(videoHelper, builder);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstPosition;
            int lastPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstPosition = layoutManager.findFirstVisibleItemPosition();
                lastPosition = layoutManager.findLastVisibleItemPosition();
                // A negative play position means nothing is playing, so scroll tracking has
                // nothing to do.
                if (!(videoHelper.getPlayPosition() >= 0)) {
                    return;
                }
                //当前播放的位置
                int position = videoHelper.getPlayPosition();
                //对应的播放列表TAG
                if (!videoHelper.getPlayTAG().equals(VideoListAdapter.class.getSimpleName())) {
                    return;
                }
                // With rows 3 to 7 visible and row 2 playing, the row is off screen and the video
                // moves into the small window; scrolling row 2 back into view restores it below.
                if (position < firstPosition || position > lastPosition) {
                    //正在播放的视频已滚出可见区域
                    if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                        //以小窗口继续播放
                        int size = CommonUtil.dip2px(activity, 150);
                        // Width is 150dp in pixels and height keeps a 16:9 ratio with integer
                        // division; if dip2px gives 300, the window is 300 by 168.
                        videoHelper.showSmallVideo(new Point(size, size * 9 / 16), false, true);
                    }
                } else {
                    // Only a video already in the small window is restored, so ordinary scrolling
                    // of a visible playing row changes nothing.
                    if (videoHelper.isSmall()) {
                        videoHelper.smallVideoToNormal();
                    }
                }
            }
        });

        // The activity type chooses which back listener is installed; both handlers exit
        // fullscreen and return true only when the player was fullscreen.
        if (activity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) activity).setOnBackListener(() -> handleBackPressed());
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBackListener(()-> exitFullscreenIfFull());
        }

    }

    private void loadNextPage() {
        presenter.requestVideoList(++pageIndex);
    }

    /**
     * Opens the details screen through the router, with the item's vid appended to the route's
     * query as it stands.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetVideoListDataResult item = (GetVideoListDataResult) adapter.getItem(position);
        UIRouter.getInstance().openUri(activity, "zshb://news/video_videodetails?vid=" + item.getVid(), null);
    }

    /**
     * 初始化GSY
     */
    private GSYVideoHelper.GSYVideoHelperBuilder initGSYVideoHelper() {
        // Assigns the field as a side effect and attaches the builder whose callbacks rotate the
        // screen on fullscreen entry and exit.
        videoHelper = new SmallVideoHelper(activity);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOptionBuilder.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // The orientation is requested only when it differs, so repeated fullscreen
                // callbacks do not re-request the same orientation.
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                FullScreenUtil.setFullScreen(activity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                FullScreenUtil.cancelFullScreen(activity);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When playback finishes, a video still in the small window is put back to normal.
                super.onAutoComplete(url, objects);
                if (videoHelper != null) {
                    videoHelper.smallVideoToNormal();
                }
            }
        });
        videoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);
        return gsyVideoOptionBuilder;
    }

    /**
     * 如果是全屏状态则自动退出全屏
     */
    private boolean handleBackPressed() {
        // Returning true tells the activity's back listener that the press was used to leave
        // fullscreen.
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /**
     * 如果是全屏状态则退出全屏
     */
    private boolean exitFullscreenIfFull(){
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    @Override
    public View getStatueLayout(int currentStatue) {
        return null;
    }

    /**
     * bindPresenter runs immediately, so attaching a presenter also starts its first page request.
     */
    public void attachPresenter(VideoListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * 更新数据请求状态后的界面
     */
    @Override
    public void updateView(int pageIndex) {
        // The presenter holds only the latest page. Page 1 with 10 items replaces the rows and
        // ends the refresh animation. Page 3 with 4 items is appended, and because 4 is below
        // PAGE_SIZE (10), load-more is ended.
        List<GetVideoListDataResult> videoList = presenter.getVideoListData();
        int size = videoList != null ? videoList.size() : 0;
        if (pageIndex == 1) {
            adapter.setNewData(videoList);
            refreshLayout.finishRefresh();
        } else if (size > 0) {
            adapter.addData(videoList);
        }
        if (size < VideoListPresenter.PAGE_SIZE) { // 当前从服务器拿到数据不足一页，设置为没有更多节点,并锁定没有更多节点功能，防止刷新过度
            adapter.loadMoreComplete();
            // Passing false keeps the end-of-list footer shown instead of hiding it.
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared player is paused whenever the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
