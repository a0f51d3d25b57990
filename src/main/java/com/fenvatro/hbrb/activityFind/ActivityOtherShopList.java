/*
 * Lists the other shops of the goods passed in as the "goods" extra, filling a ListView from its
 * othershop field.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.Activity;
import android.widget.ListView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.adapter.OtherShopListAdapter;
import com.fenvatro.hbrb.responbean.GetGoodsDetialBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_other_shop_list)
public class ActivityOtherShopList extends Activity {
	
	@ViewById
	ListView listView;
	
	@Extra("goods")
	GetGoodsDetialBean goods;
	
	/**
	 * The goods extra must be present, since othershop is read from it without a check.
	 */
	@AfterViews
	void afterViews(){
		OtherShopListAdapter adapter = new OtherShopListAdapter();
		listView.setAdapter(adapter);
	
		adapter.addData(goods.othershop);
	}
	@Click
	void back(){
		finish();
	}

}
