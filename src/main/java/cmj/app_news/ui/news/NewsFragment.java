/*
 * Shows the news home screen: a title bar with search, paper and channel-edit buttons above a
 * tabbed ViewPager of news columns. initData creates the presenter. Once it arrives through
 * setPresenter, attachPresenter stores it and starts loading with bindPresenter. When the columns
 * are ready, updateNewsColumn replaces the loading state with the content and builds the pager and
 * its tabs. After the channel editor returns, onActivityResult rereads the edited column list from
 * preferences and pushes it into the existing pager adapter.
 */
package cmj.app_news.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.app_news.ui.news.presenter.NewsPresenter;
import cmj.app_news.ui.news.contract.NewsFragmentContract;
import cmj.baselibrary.constant.CacheKeys;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.util.PreferenceUtil;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.util.NetworkUtils;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;

import java.util.List;

public class NewsFragment extends BaseFragment implements NewsFragmentContract.View {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private NewsViewPagerAdapter pagerAdapter;

    private NewsFragmentContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((NewsFragmentContract.Presenter) presenter);
    }

    public NewsFragment() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NewsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public void initView() {

        // Pads the title bar by the status bar height so its buttons sit below the system status
        // bar rather than under it.
        rootView.findViewById(R.id.mTitleBar).setPadding(0, FullScreenUtil.getStatusBarHeight(activity), 0, 0);

        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        ImageButton searchButton = rootView.findViewById(R.id.mSearchButton);
        ImageButton readPager = rootView.findViewById(R.id.mReadPagerButton);
        ImageButton sourceButton = rootView.findViewById(R.id.mSourceButton);

        //搜索入口
        searchButton.setOnClickListener(v -> {
            //广搜入口
            openSearch(v);
        });
        //日报入口
        readPager.setOnClickListener(v -> {
            openReadPager(v);
        });
        sourceButton.setOnClickListener(v -> {
            openSource(v);
        });

        //编辑频道入口
        rootView.findViewById(R.id.mNewsTypeEditor).setOnClickListener(v -> {
            //打开选择列表
            openChannelTags(v);
        });

        // Empty and error views retry by calling bindPresenter again, so they rely on
        // attachPresenter having already set the presenter field.
        initStatusLayout(rootView.findViewById(R.id.contentLayout), 0, null, new OnStatusChildClickListener() {

            @Override
            public void onCustomerChildClick(View v) {

            }

            @Override
            public void onEmptyChildClick(View v) {
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View v) {
                presenter.bindPresenter();
            }
        });
        // The loading state stays up until updateNewsColumn calls showSuccessLayout.
        showLoadingState();
    }

    /*****************************
     * 入口的默认实现
     *****************************/

    private void openSearch(View view) {
        //广搜入口
        UIRouter.getInstance().openUri(activity, "zshb://news/allsearch", null);
    }

    /**
     * Sends the paper URL from NetworkUtils as a JSON WebMessage under the key "message" to the
     * web-view route, falling back to the built-in default address when that URL is empty.
     */
    private void openReadPager(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("message", JsonService.Factory.getInstance().create()
                .toJsonString(new WebMessage((NetworkUtils.getInstance().getPaperUrl().length() > 0 ? NetworkUtils.getInstance().getPaperUrl() : "http://mwap.newsportal.example/dzb/"), true)));
        UIRouter.getInstance().openUri(activity, "zshb://app/ZXWebViewVC", bundle);
    }

    /**
     * Builds the same message and opens the same route as openReadPager.
     */
    private void openSource(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("message", JsonService.Factory.getInstance().create()
                .toJsonString(new WebMessage((NetworkUtils.getInstance().getPaperUrl().length() > 0 ? NetworkUtils.getInstance().getPaperUrl() : "http://mwap.newsportal.example/dzb/"), true)));
        UIRouter.getInstance().openUri(activity, "zshb://app/ZXWebViewVC", bundle);
    }

    private void openChannelTags(View v) {
        Intent intent = new Intent(activity, ChannelTagActivity.class);
        // The activity, not this fragment, starts the editor, so the result first reaches the
        // activity's onActivityResult; this fragment's onActivityResult runs only if the activity
        // passes the result on.
        activity.startActivityForResult(intent, 4099);
    }


    /**
     * Stores the presenter and immediately asks it to load, so data loading begins as soon as a
     * presenter is attached.
     */
    public void attachPresenter(NewsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateNewsColumn() {
        showSuccessLayout();
        // A new adapter is built on every call, replacing earlier pages. It uses the child
        // fragment manager, so the column pages are nested inside this fragment.
        pagerAdapter = new NewsViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.setColumnList(presenter.getNewsColumnList());
        // The tab strip builds its tabs from the pager's adapter, so it is wired only after the
        // column list is set.
        tabLayout.setViewPager(viewPager);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs for any request and result code, rereading the edited channel list stored in
        // preferences under CHANNEL_EDIT_DIR.
        List<GetNextcolumnListResult> result = JSON.parseArray(PreferenceUtil.getInstance()
                .getString(CacheKeys.CHANNEL_EDIT_DIR), GetNextcolumnListResult.class);
        if (null != result) {

            // pagerAdapter is null until updateNewsColumn has run once, so edits returned before
            // the first load are ignored.
            if (null != pagerAdapter) {
                pagerAdapter.setColumnList(result);
                tabLayout.setViewPager(viewPager);

            }
        }
    }

    @Override
    public View getStatueLayout(int flag) {
        // No state-layout view is supplied for any flag.
        return null;
    }
}
