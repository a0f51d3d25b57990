/*
 * Pages a ViewPager through views the caller has already built, adding each one to the pager when
 * it is needed and taking it out again when it is destroyed. The whole view list is swapped by
 * notifyDataSetChanged(views), and because every page reports POSITION_NONE the pager rebuilds all
 * pages after each swap.
 */
package com.fenvatro.hbrb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图适配器：页面是调用者做好的视图（图片、栏目表格等），每次整体交给 notifyDataSetChanged(views)。
 */
public class HomePictureAdapter extends PagerAdapter {

    List<View> views = new ArrayList<View>();

    /**
     * Replaces the pages with the given list (kept, not copied) and redraws the pager.
     */
    public void notifyDataSetChanged(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, since instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // One adapter may serve several pagers (recycled list rows), so a page is taken out of
        // the pager that showed it last.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in the list for the next instantiateItem at that
        // position.
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after a change, so a new view list always shows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
