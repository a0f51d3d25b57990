/*
 * Shows the disclosure agreement by rendering the contract field of the passed note bean as HTML.
 */
package com.fenvatro.hbrb.activityMove;

import android.text.Html;
import android.widget.TextView;

import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 报料协议
 */
@EActivity(R.layout.activity_agreement)
public class AgreementActivity extends SwipeBackBaseActivity {
	@Extra("interactNoteBean")
	GetInteractNoteBean interactNoteBean;
	@ViewById
	TextView title, agreement;

	@AfterViews
	void afterViews() {
		title.setText("报料协议");
		// A missing bean renders empty text instead of failing.
		agreement
				.setText(Html.fromHtml(interactNoteBean != null ? interactNoteBean.contract
						: ""));
	}

	@Click
	void back() {
		finish();
	}
}
