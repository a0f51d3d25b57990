/*
 * Shows the host's posts for one live room as a paged list whose items can carry images and inline
 * video, and inserts single new posts pushed in by LiveDetailsActivity. initData constructs a
 * LiveHostSpeakPresenter for this view; attachPresenter stores a presenter and calls
 * bindPresenter, and the presenter's lists are read back in updateToppingView and updateView. The
 * page field is shared by the refresh listener, load-more and updateView, which uses it to choose
 * between replacing and appending rows. A GSYVideoHelper plays the videos, moving the playing item
 * to a small floating window when it scrolls out of view and rotating the activity for full
 * screen.
 */
package cmj.app_news.ui.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.live.presenter.LiveHostSpeakPresenter;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.video.ListVideoHelper;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Implements UpdateLiveHost so the host activity can hand over one new host post at a time through
 * updateHostItem.
 */
public class LiveDetailsFragment extends BaseFragment implements LiveDetailsFragmentContract.View,UpdateLiveHost {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /***
     * 当前页码
     */
    private int page=1;
    @Override
    public View getStatueLayout(int stateType) {
        return null;
    }
    private LiveDetailsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LiveDetailsFragmentContract.Presenter presenter;
    /***视频播放*/
    private GSYVideoHelper videoHelper;
    /**
     * Casts the untyped argument to this fragment's contract, so any other presenter type fails
     * with ClassCastException; attaching also triggers the first load.
     */
    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((LiveDetailsFragmentContract.Presenter) presenter);
    }

    /**
     * The keys "liveid" and "state" must match the ones initData reads back.
     */
    public static LiveDetailsFragment newInstance(String liveid,int state) {
        LiveDetailsFragment fragment=new LiveDetailsFragment();
        Bundle args = new Bundle();
        args.putString("liveid",liveid);
        args.putInt("state",state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With a null bundle nothing is set up here, so this method creates no presenter and
        // registers nothing with the activity.
        if(savedInstanceState!=null){
            String liveid=savedInstanceState.getString("liveid");
            int state=savedInstanceState.getInt("state");
            // State 1 turns pull-to-refresh off; this relies on refreshLayout having been found in
            // initView already, and the cast on the next line requires the host to be a
            // LiveDetailsActivity.
            if(state==1) {
                refreshLayout.setDisableRefresh(true);
            }
            ((LiveDetailsActivity)activity).setUpdateHost(this);
            // The new presenter is not stored by this line; the presenter field is only set in
            // attachPresenter.
            new LiveHostSpeakPresenter(this,liveid,state);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and gets the list view, which it needs for its video
        // items.
        adapter = new LiveDetailsAdapter(null, recyclerView);
        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> LiveDetailsFragment.this.onItemChildClick(adapter1, view, position));
        adapter.setOnLoadMoreListener(() -> LiveDetailsFragment.this.loadMoreHostSpeak(), recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-to-refresh restarts at page 1 and reloads through bindPresenter, so
                // updateView takes its page-1 branch and finishes the refresh.
                page=1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        // Playback callbacks are set on a builder that is shared with the adapter below, so every
        // video item gets the same full-screen and completion handling.
        videoHelper=new ListVideoHelper(activity);
        GSYVideoHelper.GSYVideoHelperBuilder builder = new GSYVideoHelper.GSYVideoHelperBuilder();
        builder.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // The orientation is only requested when it differs from the current one, so
                // repeated callbacks do not re-request it.
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                FullScreenUtil.enterFullScreen(activity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                FullScreenUtil.exitFullScreen(activity);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When a video ends while shown in the small floating window, the window is turned
                // back into the normal in-list player.
                super.onAutoComplete(url, objects);
                if (videoHelper != null) {
                    videoHelper.smallVideoToNormal();
                }
            }
        });
        // The same builder goes to both the helper and the adapter so they agree on options and
        // callbacks.
        videoHelper.setGsyVideoOptionBuilder(builder);
        adapter.bindVideoHelper(videoHelper, builder);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Refreshed from the layout manager on every scroll event and compared with the
            // playing position.
            int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                //大于等于0说明有播放
                if (videoHelper.getPlayPosition() < 0 || !videoHelper.getPlayTAG().equals(VideoListAdapter.class.getSimpleName()))
                    return;

                //当前播放的位置
                int position = videoHelper.getPlayPosition();
                // Only reached when something is playing and its play tag equals
                // VideoListAdapter's simple name. Example: visible rows 3 to 7 with row 1 playing
                // shrinks it into a small window; scrolling back so row 1 is visible restores it.
                // A video in full screen is left alone.
                if (position < firstVisiblePosition || position > lastVisiblePosition) {
                    if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                        //移出可见区域时显示小窗播放
                        int size = CommonUtil.dip2px(activity, 150.0F);
                        // The window is 150 dp wide at 16:9; at density 2 that is 300 px wide and
                        // 300*9/16 = 168 px tall after integer division.
                        videoHelper.showSmallVideo(new Point(size, size * 9 / 16), false, true);
                    }
                } else {
                    if (videoHelper.isSmall()) {
                        videoHelper.smallVideoToNormal();
                    }
                }
            }
        });
        // BaseTranslucentFragmentActivity is tested first; both back handlers return true,
        // consuming the back press, only when they leave full-screen playback.
        if (activity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) activity).setOnBackListener(() -> exitFullscreenOnBackAlt());
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBackListener(() -> exitFullscreenOnBack());
        }
    }

    /**
     * The three image ids map to start indexes 0, 1 and 2 of the preview; clicks on any other
     * child view do nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        int id = view.getId();
        if (id == R.id.mImageOne) {
            startImagePreview(adapter,position,0);
        } else if (id == R.id.mImageTwo) {
            startImagePreview(adapter,position,1);
        } else if (id == R.id.mImageThree) {
            startImagePreview(adapter,position,2);
        }
    }

    /***
     * 加载更多数据
     */
    private void loadMoreHostSpeak() {
        // Pages are only requested once the adapter holds at least 10 items; with 7 items the page
        // stays unchanged and no request is made.
        if (adapter.getItemCount() >= 10){
            page++;
            presenter.requestHostSpeak(page);
        }
    }

    /***
     * 返回时退出全屏播放
     */
    private boolean exitFullscreenOnBackAlt() {
        // Used for BaseTranslucentFragmentActivity hosts; returns false when not in full screen so
        // normal back handling goes on.
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /***
     * 返回时退出全屏播放
     */
    private boolean exitFullscreenOnBack() {
        // Used for BaseActivity hosts, with the same result rule as exitFullscreenOnBackAlt.
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /***
     * 启动图片预览
     */
    private void startImagePreview(BaseQuickAdapter adapter, int position, int index){
        // Each image entry is a string array and only its first element is passed on; with three
        // entries the preview gets three strings and opens at index.
        GetLiveHostSpeakResult item=(GetLiveHostSpeakResult)adapter.getItem(position);
        String[] strings=new String[item.getImage().size()];
        for(int i=0;i<item.getImage().size();i++){
            strings[i]=item.getImage().get(i)[0];
        }
        Intent intent=ScanNewsImageActivity.createIntent(activity,strings,index);
        startActivity(intent);
    }

    /***
     * 更新主持人发言数据
     */
    @Override
    public void updateHostItem(GetLiveHostSpeakResult item) {
        // A new post goes to row 0, or to row 1 when row 0 is pinned (istop 1) and the new post is
        // not, so one pinned post stays on top. The list only scrolls back to the top if the first
        // row was fully visible before the insert, so a reader scrolled down keeps their place. An
        // empty list gets the post as its only row.
        boolean isScrollTop=false;
        if(adapter.getItemCount()>0) {
            int position=((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if(position==0){
                isScrollTop=true;
            }
            int isTopping=0;
            if(adapter.getData().get(0).getIstop()==1&&item.getIstop()!=1){
                isTopping=1;
            }
            adapter.addData(isTopping,item);//插入到最前面，有置顶项时插在置顶项之后
            if(isScrollTop){
                recyclerView.scrollToPosition(0);
            }
        }else{
            adapter.setNewData(Arrays.asList(item));
        }
    }

    @Override
    public void updateToppingView() {
        // Replaces every row with the presenter's pinned posts.
        List<GetLiveHostSpeakResult> data=presenter.getToppingData();
        adapter.setNewData(data);
    }

    @Override
    public void updateView() {
        List<GetLiveHostSpeakResult> data=presenter.getHostData();
        int size=0;
        if(data!=null){
            size=data.size();
        }
        // On page 1 a list holding exactly one row, for example a pinned post or a pushed post,
        // keeps it and gets the page appended after it; any other count is replaced.
        if(page==1){
            if(adapter.getItemCount()==1) {
                adapter.addData(data);//已有一条数据时追加在后面
            }else{
                adapter.setNewData(data);
            }
            refreshLayout.finishRefresh();
        }else{
            // Later pages append when non-empty, and in both cases the load-more spinner is
            // finished.
            if(size>0){
                adapter.addData(data);
                adapter.loadMoreComplete();
            }else{
                adapter.loadMoreComplete();
            }
        }
        // Fewer than 10 rows marks the end of paging; 6 results, for example, stops further
        // load-more calls.
        if(size<10){
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * Refresh and load-more dereference presenter, so one must be attached before either runs.
     */
    public void attachPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSY player whenever this fragment pauses.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
