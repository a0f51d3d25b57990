/*
 * Hosts two pages in a ViewPager tied to a TabLayout: a video list titled 视频 and a live list
 * titled 直播. initView must run before initData, because initData uses the viewPager and tabLayout
 * found there.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.baselibrary.adapter.CommonViewPagerAdapter;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.util.StatusBarUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CommonViewPagerAdapter pagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Order matters: index 0 is the video list and index 1 the live list, matching the title
        // list and the tab texts set below.
        fragmentList.add(VideoListFragment.newInstance(1));
        fragmentList.add(LiveListFragment.newInstance(3));
        titleList.add("视频");
        titleList.add("直播");
        pagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the pager adapter, so the two tabs added here
        // are replaced, and the texts are set again afterwards by index.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("视频");
        tabLayout.getTabAt(1).setText("直播");
        // Selecting a tab moves the pager to the same position.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_video;
    }

    @Override
    public void initView() {
        // Top padding equal to the status bar height keeps the tabs clear of the status bar.
        rootView.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.mTabLayout);
    }
}
