/*
 * Shows orders for goodid in three tabs, each a FragmentMerchantOrderList built with one
 * orderstate value. The ViewPager and RadioGroup are kept in step both ways. Selecting a page
 * checks its radio button, and checking a button moves the pager. Indices 0, 1 and 2 match all,
 * noUse and finish.
 */
package com.fenvatro.hbrb.activityUser;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.FragmentStatePagerAdapter;
import com.fenvatro.hbrb.fragmentShop.FragmentMerchantOrderList;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_merchant_order)
public class ActivityMerchantOrder extends FragmentActivity {
    @ViewById
    TextView title;
    @ViewById
    ViewPager pager;
    @ViewById
    RadioGroup radioGroup;
    @ViewById
    RadioButton all, noUse, finish;
    FragmentStatePagerAdapter adapter;
    @Extra("goodid")
    String goodid;
    ArrayList<Fragment> fragmentsArray;
    /**
     * Holds one entry per tab, in pager order, and entry i is passed to the fragment on page i.
     */
    String[] orderstate = {"100", "1", "4"};


    @AfterViews
    void afterVew() {
        title.setText("我的订单");
        // Checked before the radio listener is attached, so this does not move the pager.
        all.setChecked(true);
        fragmentsArray = new ArrayList<Fragment>();
        Fragment[] fragments = new Fragment[3];
        for (int i = 0; i < fragments.length; i++) {
            FragmentMerchantOrderList orderList = new FragmentMerchantOrderList(orderstate[i],goodid);
            fragmentsArray.add(orderList);
            // The list and the array hold the same fragment instances, and the adapter receives
            // the array.
            fragments[i] = fragmentsArray.get(i);
        }
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        radioGroup.setOnCheckedChangeListener(new radioGroupListener());
    }

    @Click
    void back() {
        finish();
    }

    class pagerChangerListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Indices outside 0 to 2 leave the radio group unchanged.
            switch (i) {
                case 0:
                    all.setChecked(true);
                    break;
                case 1:
                    noUse.setChecked(true);
                    break;
                case 2:
                    finish.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    class radioGroupListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Maps the checked button's view id to its page, and this also runs when
            // onPageSelected checks a button.
            switch (i) {
                case R.id.all:
                     pager.setCurrentItem(0);
                    break;
                case R.id.noUse:
                     pager.setCurrentItem(1);
                    break;
                case R.id.finish:
                     pager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        }
    }
}
