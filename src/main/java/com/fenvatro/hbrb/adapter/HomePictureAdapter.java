package com.fenvatro.hbrb.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 轮播图适配器：页面是调用者做好的视图（图片、栏目表格等），每次整体交给 notifyDataSetChanged(views)。
 */
public class HomePictureAdapter extends PagerAdapter {

    List<View> views = new ArrayList<View>();

    /** The pagers showing these pages: a pager hears of a change only while it is the last one set. */
    private final Set<ViewPager> pagers = Collections.newSetFromMap(new WeakHashMap<ViewPager, Boolean>());

    /**
     * Replaces the pages with the given list (kept, not copied) and redraws every pager showing them.
     */
    public void notifyDataSetChanged(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
        for (ViewPager pager : new ArrayList<ViewPager>(pagers)) {
            if (pager.getAdapter() == this) {
                pager.setAdapter(this);
            }
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container instanceof ViewPager) {
            pagers.add((ViewPager) container);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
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
