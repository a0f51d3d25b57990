/*
 * Feeds a ViewPager a fixed set of fragments through the support library's state-saving pager
 * adapter, with the page count equal to the number of fragments supplied.
 */
package com.fenvatro.hbrb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Arrays;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面就是构造时传入的 Fragment 列表或数组（保留引用，不复制）。
 */
public class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    List<Fragment> fragments;

    public FragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
        // Arrays.asList wraps the array rather than copying it, so the pager reads the array's
        // current elements and the size cannot change.
        this(fm, Arrays.asList(fragments));
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so a page rebuilt after being
        // destroyed gets back the same fragment object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
