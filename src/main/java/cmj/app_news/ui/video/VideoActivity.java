/*
 * Hosts two swipeable pages, a video list and a live list, in a ViewPager linked to a TabLayout;
 * the pager and the tabs are kept on the same position in both directions.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.ui.live.LiveListFragment;
import cmj.baselibrary.adapter.CommonViewPagerAdapter;
import cmj.baselibrary.common.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(desc = "视频", path = "/video_module")
public class VideoActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CommonViewPagerAdapter pagerAdapter;

    /**
     * Needs viewPager and tabLayout from initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // fragments and titles are matched by index: position 0 is the video list and position 1
        // is the live list.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(VideoListFragment.newInstance(1));
        fragments.add(LiveListFragment.newInstance(3));
        titles.add("视频");
        titles.add("直播");

        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setupWithViewPager(viewPager);
        // Tab labels are set after setupWithViewPager, so the two tabs read 视频 and 直播.
        tabLayout.getTabAt(0).setText("视频");
        tabLayout.getTabAt(1).setText("直播");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same position.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_video;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.mTabLayout);
    }

}
