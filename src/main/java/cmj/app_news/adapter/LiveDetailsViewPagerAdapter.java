/*
 * Pager adapter over a caller-supplied list of fragments with a parallel list of titles, matched
 * by index. Until setFragments is called, both lists are empty and the pager shows no page.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a live (the host's posts and the discussion), each with its tab title.
 */
public class LiveDetailsViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public LiveDetailsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the caller's lists as given, so both must have the same length: a page without a
     * title at the same index has no title for getPageTitle.
     */
    public void setFragments(List<Fragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment for it exists yet, so a
        // page already shown keeps its fragment after a new set.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
