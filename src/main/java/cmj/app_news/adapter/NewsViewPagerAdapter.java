/*
 * Turns a list of channel columns into pages: each page is a new NewsListFragment for its column,
 * and the tab title is the column's catename. Because getItemPosition always answers
 * POSITION_NONE, every setColumnList makes the pager drop all pages and ask getItem again.
 */
package cmj.app_news.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cmj.app_news.ui.news.NewsListFragment;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One news list page per channel column, titled with the column name. A new column list (after
 * the channels were edited) rebuilds every page.
 */
public class NewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<GetNextcolumnListResult> columnList = new ArrayList<>();

    public NewsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setColumnList(List<GetNextcolumnListResult> columnList) {
        // A null list is treated as empty, so the pager then shows no page instead of failing in
        // getCount.
        this.columnList = columnList != null ? columnList : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Called whenever the state adapter has to create a page, so each call builds a fresh
        // fragment from the column at that index.
        return NewsListFragment.newInstance(columnList.get(position));
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columnList.get(position).getCatename();
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages are not kept across column lists, so each one is made again
        return POSITION_NONE;
    }
}
