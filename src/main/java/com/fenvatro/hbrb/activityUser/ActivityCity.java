/*
 * Shows the city names from CityData's sample list in a plain list. When one is tapped, it
 * broadcasts the name under the action "ActivityWeather" in the "result" extra, then closes. The
 * optional "city" extra only changes the title; without it the title reads 选择城市.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.City;
import com.fenvatro.hbrb.responbean.CityData;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: the chosen city goes back to ActivityWeather in its "ActivityWeather" broadcast.
 */
@EActivity(R.layout.activity_city)
public class ActivityCity extends SwipeBackBaseActivity {
	@Extra("city")
	String city;
	@ViewById
	TextView title;
	@ViewById
	ListView cityList;

	@AfterViews
	void afterViews() {
		title.setText(city == null ? "选择城市" : "当前城市：" + city);
		// names is in the same order as the adapter rows, so the clicked position indexes it
		// directly.
		final List<String> names = new ArrayList<String>();
		for (City c : CityData.getSampleContactList()) {
			names.add(c.name);
		}
		cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent("ActivityWeather");
				intent.putExtra("result", names.get(position));
				// The result goes out by broadcast, not setResult, so only a receiver registered
				// for "ActivityWeather" at that moment gets it.
				sendBroadcast(intent);
				finish();
			}
		});
	}

	@Click
	void back() {
		finish();
	}
}
