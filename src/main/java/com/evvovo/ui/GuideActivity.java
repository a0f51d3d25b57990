/*
 * Shows a full-screen, swipeable onboarding guide built from a fixed list of drawables. Each page
 * is a fragment that receives its drawable id in its arguments, and the last page uses a fragment
 * with a start button. Back presses are ignored, so leaving the guide goes through that start
 * button.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.constant.CacheKeys;

import com.evvovo.R;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;

    /**
     * The order here is the page order. The last entry is always shown by GuideSpecialFragment.
     */
    private List<Integer> guidePages = Arrays.asList(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03);

    @Override
    public void initData(Bundle savedInstanceState) {
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        // The fullscreen flag is set here, in getLayoutId, which runs before the layout is
        // applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.app_activity_guide;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.mViewPager);
    }

    @Override
    public void onBackPressed() {

    }

    class GuidePagerAdapter extends FragmentStatePagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle arguments = new Bundle();
            arguments.putInt(CacheKeys.DATA_DIR, guidePages.get(position));
            if (position != getCount() - 1) {
                fragment = new GuideFragment();
            } else {
                fragment = new GuideSpecialFragment();
            }
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public int getCount() {
            return guidePages.size();
        }

    }
}
