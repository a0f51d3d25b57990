/*
 * Shows one news column as a paged, pull-to-refresh list. Its header holds a banner, up to two
 * notices, up to two leader portraits and a paged grid of services, and its rows can play video
 * inline. The presenter, created from the saved column data, supplies each part, and the update
 * methods read that data back from it. List pages are requested by number: pageIndex is reset to 1
 * on refresh and incremented on load-more. A GSYVideoHelper shared with the adapter plays videos,
 * switches orientation for full screen, releases the player when the playing row scrolls out of
 * view, and handles the back key to leave full screen first.
 */
package cmj.app_news.ui.news;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.data.CateType;
import cmj.app_news.ui.news.presenter.NewsListPresenter;
import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.app_news.ui.video.SmallVideoListActivity;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.adapter.CommonViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ActivityUtils;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.util.ImageLoader;
import cmj.baselibrary.weight.decoration.ItemDividerDecoration;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.banner.BannerPageIndicator;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 栏目列表
 */
public class NewsListFragment extends BaseFragment implements NewsListFragmentContract.View {

    /**
     * Bundle keys for the column data and the sub-column list; initData reads both back from the
     * saved-state bundle.
     */
    private static final String CAT_DATA_KEY = "KEY_CATDATA";
    private static final String CAT_TYPE_KEY = "KEY_CATEYPE";

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private NewsListAdapter adapter;

    /**
     * Number of the page last requested. Refresh sets it to 1 and loadNextPage pre-increments it,
     * so the first load-more asks for page 2.
     */
    private int pageIndex = 1;

    private NewsListFragmentContract.Presenter presenter;

    private ArrayList<CateType> cateTypes;

    // headerVIew
    private ImageView topBg;
    private Banner banner;
    private ConstraintLayout noticeLayout, leaderLayout;
    private ImageView leaderView0, leaderView1;
    private AppCompatImageView noticePoint0, noticePoint1;
    private TextView noticeTitle0, noticeTitle1;
    private ViewPager homeViewPager;
    private LinearLayout indicatorLayout;
    private View lineView;
    private List<ImageView> indicatorViews;
    /**
     * Index into indicatorViews of the dot currently drawn red.
     */
    private int currentIndicator = 0;

    //需要自己处理的视频，多了一个全屏
    private GSYVideoHelper videoHelper;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter(((NewsListFragmentContract.Presenter) presenter));
    }

    public NewsListFragment() {

    }

    /**
     * Packs only the column data; no sub-column list is stored, so cateTypes stays unset for this
     * variant.
     */
    public static NewsListFragment newInstance(GetNextcolumnListResult data) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(CAT_DATA_KEY, data);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 带有子栏目跳转用的列表
     */
    public static NewsListFragment newInstanceWithCateTypes(GetNextcolumnListResult data, ArrayList<CateType> cateTypeList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(CAT_DATA_KEY, data);
        // The sub-column list goes in as parcelables, next to the serializable column data.
        bundle.putParcelableArrayList(CAT_TYPE_KEY, cateTypeList);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter and sub-columns are rebuilt here only when a saved state exists; on a
        // first creation this method does nothing.
        if (null != savedInstanceState) {
            this.cateTypes = savedInstanceState.getParcelableArrayList(CAT_TYPE_KEY);
            new NewsListPresenter(this, (GetNextcolumnListResult) savedInstanceState.getSerializable(CAT_DATA_KEY));

            adapter.setCateTypes(cateTypes);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initView() {
        refreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        // A refresh restarts paging at page 1 and reloads everything through bindPresenter. It
        // also pauses and releases any playing video, so no player stays attached to a row that is
        // about to be replaced.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                presenter.bindPresenter();

                GSYVideoManager.onPause();

                videoHelper.releaseVideoPlayer();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive through setNewData and addData in
        // updateNewsListView.
        adapter = new NewsListAdapter(null);

        adapter.setLoadMoreView(new ItemDividerDecoration());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // The header is inflated once, and createHeaderView keeps its child views in fields for
        // the update methods to fill.
        adapter.addHeaderView(createHeaderView());
        // Fires when the list is scrolled to its end while load-more is enabled, and requests the
        // next page.
        adapter.setOnLoadMoreListener(() -> {
            //自动加载下一页
            loadNextPage();
        }, recyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClickAction(adapter1, view, position);
        });

        // The child-click listener handles the more and image buttons.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClickAction(adapter1, view, position);
        });

        // Checks the clicked item's type in order (article, special topic, short video) and opens
        // the route for the first match.
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            onItemClickRoute(adapter12, view, position);
        });

        /******************************
         * 添加video控制器
         ******************************/
        videoHelper = new GSYVideoHelper(activity);
        //配置
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Entering full screen forces landscape and hides the system bars, and leaving restores
        // portrait. Orientation is requested only when it differs from the current request.
        gsyVideoOption.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    //横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                FullScreenUtil.enterFullScreen(activity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    //竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                FullScreenUtil.exitFullScreen(activity);
            }
        });
        videoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        // 添加到adapter中
        adapter.setVideoHelper(videoHelper, gsyVideoOption);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisiblePosition;
            int lastVisiblePosition;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // A play position of 0 or more means a video is playing. The player is released
                // only when the play tag matches VideoListAdapter's simple name, the position lies
                // outside the visible range and playback is not full screen. For example, with row
                // 3 playing and rows 6 to 12 visible, 3 < 6, so the player is released and every
                // row is rebound.
                if (videoHelper.getPlayPosition() >= 0) {
                    //大于0说明有播放,//当前播放的位置
                    int position = videoHelper.getPlayPosition();
                    //不可视的是时候
                    if (videoHelper.getPlayTAG().equals(VideoListAdapter.class.getSimpleName())) {
                        if ((position < firstVisiblePosition || position > lastVisiblePosition)) {
                            if (!videoHelper.isFull()) {
                                videoHelper.releaseVideoPlayer();
                                GSYVideoManager.releaseAllVideos();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        //对activity的后退按钮拦截
        if (activity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) activity).setOnBackListener(() -> handleBackPressedTranslucent());
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBackListener(() -> handleBackPressed());
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Pre-increment: after page 1 this requests page 2 and stores 2 as the current page.
        presenter.requestData(++pageIndex);
    }

    private void onItemClickAction(BaseQuickAdapter adapter, View view, int position) {

        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);

        // Opens the item only if at least one of newsid or connectid is set; when both are null
        // the click does nothing.
        if (!(item.newsid == null && item.connectid == null)) {
            ChoiceSkip.openNewsLink(activity, item);
        }
    }

    private void onItemChildClickAction(BaseQuickAdapter adapter, View view, int position) {

        // The more button opens the small-video list. The image opens the first special topic of
        // the item by its sid, and does nothing when that list is null or empty.
        if (view.getId() == R.id.mMore) {//更多分类视频
            ActivityUtils.startActivity(SmallVideoListActivity.class);

        } else if (view.getId() == R.id.mImageView) {

            GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);

            List<GetNewsListResult.SpecailBean> specailBeanList = item.speciallist;
            if (null != specailBeanList && specailBeanList.size() > 0) {
                GetNewsListResult.SpecailBean specialBean = specailBeanList.get(0);
                //后面sid用于区分专题id
                //注册的路由路径
                UIRouter.getInstance().openUri(activity, "zshb://news/NewsSpecialVC?id="
                        + specialBean.sid, null);
            }
        }
    }

    private void onItemClickRoute(BaseQuickAdapter adapter, View view, int position) {

        //文章详情
        if (adapter.getItem(position) instanceof GetNewsListResult) {
            GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);

            ChoiceSkip.openNewsLink(activity, item);
            return;
        }
        //专题
        if (adapter.getItem(position) instanceof GetNewsListResult.SpecailBean) {
            GetNewsListResult.SpecailBean findItem = (GetNewsListResult.SpecailBean) adapter.getItem(position);
            //专题
            UIRouter.getInstance().openUri(activity, "zshb://news/NewsSpecialVC?id=" + findItem.sid, null);
            return;
        }

        //短视频
        if (adapter.getItem(position) instanceof GetNewsListResult.VideoBean) {
            GetNewsListResult.VideoBean findItem = (GetNewsListResult.VideoBean) adapter.getItem(position);

            //注册的路由路径
            UIRouter.getInstance().openUri(activity, "zshb://news/SmallVideoDetails?vid=" + findItem.vid, null);
        }
    }

    /**
     * Returning true after backFromFull consumes the back press, so the activity stays open while
     * the video leaves full screen.
     */
    private boolean handleBackPressedTranslucent() {
        //退出视频
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /**
     * Same rule as handleBackPressedTranslucent, for hosts based on BaseActivity.
     */
    private boolean handleBackPressed() {

        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /**
     * Stores the presenter and immediately starts loading through bindPresenter.
     */
    public void attachPresenter(NewsListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateNewsListView(int pageIndex) {

        // A null result counts as zero items. Any page with fewer than 10 items is treated as the
        // last, so load-more is ended. For example, page 1 with 7 items ends load-more, replaces
        // the list and turns off load-more if the rows don't fill the screen. Page 3 with 0 items
        // ends load-more and adds nothing.
        List<GetNewsListResult> result = presenter.getNewsListData();
        int resultSize = 0;
        if (result != null) {
            resultSize = result.size();
        }
        adapter.loadMoreComplete();
        if (resultSize < 10) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(true);
            adapter.setNewData(result);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (resultSize > 0) {
                adapter.addData(result);
            }
        }
    }

    @Override
    public void updateBannerListView() {

        // Elements are cast to GetNewsListResult to collect their titles. A null or empty list
        // hides both the banner and the top background.
        List result = presenter.getBannerListData();

        List<String> titles = new ArrayList<>();
        if (null != result && result.size() > 0) {
            for (GetNewsListResult item : (List<GetNewsListResult>) result) {
                titles.add(item.title);
            }
            banner.setData(result, titles);
            banner.setVisibility(View.VISIBLE);
            banner.start();
            //加载到点击事件中
            banner.setOnBannerListener(position -> {
                openBannerItem(result, position);
            });
        } else {
            //隐藏置顶的组件
            banner.setVisibility(View.GONE);
            topBg.setVisibility(View.GONE);
        }
    }

    private void openBannerItem(List result, int position) {
        GetNewsListResult newsItem = (GetNewsListResult) result.get(position);
        ChoiceSkip.openNewsLink(activity, newsItem);
    }

    @Override
    public void updateAdListView() {
        List<GetNewsAdListResult> list = presenter.getAdListData();
        adapter.setAdList(list);
    }

    @Override
    public void updatePublicNoticeView() {
        // The first notice is shown whenever the list is non-empty, and the second only when there
        // are at least two. Each dot forwards its click to its title through performClick, so both
        // open the same article.
        List notice = presenter.getNoticeData();
        if (null != notice && notice.size() > 0) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeTitle0.setText(((GetNewsListResult) notice.get(0)).title);
            noticeTitle0.setOnClickListener(view -> {
                openNoticeFirst(notice, view);
            });
            noticePoint0.setOnClickListener(view -> {
                triggerNoticeOne(view);
            });
            if (notice.size() > 1) {
                noticeTitle1.setVisibility(View.VISIBLE);
                noticePoint1.setVisibility(View.VISIBLE);
                noticeTitle1.setText(((GetNewsListResult) notice.get(1)).title);
                noticeTitle1.setOnClickListener(view -> {
                    openNoticeSecond(notice, view);
                });
                noticePoint1.setOnClickListener(view -> {
                    triggerNoticeTwo(view);
                });
            }
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    private void openNoticeFirst(List notice, View view) {
        GetNewsListResult newsItem = (GetNewsListResult) notice.get(0);
        ChoiceSkip.openNewsLink(activity, newsItem);
    }

    private void triggerNoticeOne(View view) {
        noticeTitle0.performClick();
    }

    private void openNoticeSecond(List notice, View view) {
        GetNewsListResult newsItem = (GetNewsListResult) notice.get(1);
        ChoiceSkip.openNewsLink(activity, newsItem);
    }

    private void triggerNoticeTwo(View view) {
        noticeTitle1.performClick();
    }

    @Override
    public void updateHomeLeaderView() {
        // The first portrait is always loaded and the second only when a second person exists. A
        // null or empty list leaves the layout's visibility unchanged.
        final List result = presenter.getHomeLeaderData();
        if (null != result && result.size() > 0) {
            //显示线条
            lineView.setVisibility(View.VISIBLE);
            leaderLayout.setVisibility(View.VISIBLE);

            leaderView0.setOnClickListener(view -> {
                openLeaderFirst(result, view);
            });
            ImageLoader.loadImage(activity, ((GovernPersonListResult) result.get(0)).getIndeximg(), leaderView0);
            if (result.size() > 1) {
                leaderView1.setOnClickListener(view -> {
                    openLeaderSecond(result, view);
                });
                leaderView1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(activity, ((GovernPersonListResult) result.get(1)).getIndeximg(), leaderView1);
            }
        }
    }

    /**
     * Passes the whole person record as JSON under "personListResult" to the person-details route.
     */
    private void openLeaderFirst(List result, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("personListResult", JsonService.Factory.getInstance().create().toJsonString(result.get(0)));
        UIRouter.getInstance().openUri(activity, "zshb://government/PersonDetails", bundle);
    }

    private void openLeaderSecond(List result, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("personListResult", JsonService.Factory.getInstance().create().toJsonString(result.get(1)));
        UIRouter.getInstance().openUri(activity, "zshb://government/PersonDetails", bundle);
    }

    @Override
    public void updateHomeServerView() {
        // Splits the services into pages of five, one HomeServerFragment each. For example, 12
        // items give pages of 5, 5 and 2 and three dots, while 5 or fewer items give a single page
        // and no dots.
        final List result = presenter.getHomeServerData();
        if (null != result && result.size() > 0) {
            lineView.setVisibility(View.VISIBLE);
            homeViewPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            List<Fragment> fragments = new ArrayList<>();
            ArrayList childs = new ArrayList<>();

            for (int i = 0; i < result.size(); i++) {
                // True at indexes 5, 10, 15 and so on: the finished page of five is closed before
                // the current item starts a new one.
                if (i > 4 && i % 5 == 0) {
                    //5项5项分割
                    fragments.add(HomeServerFragment.newInstance(childs, 5));
                    childs = new ArrayList<>();
                }
                childs.add(result.get(i));
            }
            // Adds the last, possibly partial, page. It always holds at least one item, because
            // the list was checked to be non-empty.
            fragments.add(HomeServerFragment.newInstance(childs, 5));
            CommonViewPagerAdapter commonViewPagerAdapter
                    = new CommonViewPagerAdapter(getChildFragmentManager(), fragments, null);

            homeViewPager.setAdapter(commonViewPagerAdapter);
            // Old dots are cleared and the red dot is reset to index 0 before the indicators are
            // rebuilt. Each dot is 4 dp square with 2 dp on each side, and only the first starts
            // red.
            indicatorLayout.removeAllViews();
            indicatorViews = new ArrayList<>();
            currentIndicator = 0;
            int count = fragments.size();
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 4.0F), AppUtils.dip2px(activity, 4.0F));
                    layoutParams.leftMargin = AppUtils.dip2px(activity, 2.0F);
                    layoutParams.rightMargin = layoutParams.leftMargin;
                    indicatorLayout.addView(imageView, layoutParams);
                    indicatorViews.add(imageView);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.base_shape_circle_red);
                    } else {
                        imageView.setImageResource(R.drawable.base_shape_circle_gray);
                    }
                }
            }
            homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With a single page no dots exist, so there is nothing to switch; otherwise
                    // the old dot turns gray and the selected one red.
                    if (indicatorViews == null || indicatorViews.size() < 2) {
                        return;
                    }
                    ImageView currentImage = indicatorViews.get(currentIndicator);
                    currentImage.setImageResource(R.drawable.base_shape_circle_gray);
                    ImageView image = indicatorViews.get(position);
                    image.setImageResource(R.drawable.base_shape_circle_red);
                    // currentIndicator is reset to the first dot whenever the pages are rebuilt.
                    currentIndicator = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Inflated with the RecyclerView as parent only to get layout params (attachToRoot is false);
     * the adapter then adds it as a header.
     */
    public View createHeaderView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.news_layout_newslist_header, recyclerView, false);
        topBg = root.findViewById(R.id.mTopBg);
        banner = root.findViewById(R.id.mBanner);
        banner.setIndicatorGravity(4);
        banner.setIndicator(new BannerPageIndicator());
        banner.setOffscreenPageLimit(6);

        noticeLayout = root.findViewById(R.id.mNoticeLayout);
        leaderLayout = root.findViewById(R.id.mLeaderLayout);
        leaderView0 = root.findViewById(R.id.mLeaderView0);
        leaderView1 = root.findViewById(R.id.mLeaderView1);
        noticePoint0 = root.findViewById(R.id.mNoticePoint0);
        noticePoint1 = root.findViewById(R.id.mNoticePoint1);
        noticeTitle0 = root.findViewById(R.id.mNoticeTitle0);
        noticeTitle1 = root.findViewById(R.id.mNoticeTitle1);
        homeViewPager = root.findViewById(R.id.mViewPager);
        indicatorLayout = root.findViewById(R.id.mViewPagerIndicator);
        lineView = root.findViewById(R.id.mLine);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only while the fragment is started. The null check covers the case where
        // the header has not been built yet.
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    //有视频
    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video when the fragment is paused.
        GSYVideoManager.onPause();
    }

    @Override
    public View getStatueLayout(int stateLayout) {
        // No state-layout view is supplied for any value.
        return null;
    }

}
