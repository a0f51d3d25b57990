/*
 * Launches an external QR scanner as soon as the page opens, and the scan button launches it
 * again. onScan receives the text through request code SCAN and routes it. Only whether qrcode is
 * null matters; its value is never read.
 */
package com.fenvatro.hbrb.activityLife;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityFind.ActivityUseVerify_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 二维码扫一扫：交给手机上的扫码程序扫描。
 * 从验证消费进入（extra "qrcode"）时扫到的是消费券 SN，转到使用验证；否则网址用网页打开，其他内容显示出来。
 */
@EActivity(R.layout.activity_qr_code)
public class ActivityQrCode extends Activity {
	/**
	 * Request code linking startActivityForResult to onScan.
	 */
	static final int SCAN = 1;
	// 扫码程序通用的扫描动作和结果字段
	static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	static final String SCAN_RESULT = "SCAN_RESULT";

	@ViewById
	TextView title, result;
	@Extra("qrcode")
	String qrcode;

	@AfterViews
	void afterViews() {
		title.setText(qrcode != null ? "扫描消费券" : "扫一扫");
		scan();
	}

	@Click
	void scan() {
		Intent intent = new Intent(SCAN_ACTION);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		try {
			// If no installed app handles the scan action, the message is shown and the page stays
			// open.
			startActivityForResult(intent, SCAN);
		} catch (ActivityNotFoundException e) {
			result.setText("未找到扫码程序，请先安装扫码程序");
		}
	}

	@OnActivityResult(SCAN)
	void onScan(int resultCode, Intent data) {
		// Cancelled or empty scans return silently and leave the page as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		String content = data.getStringExtra(SCAN_RESULT);
		if (TextUtils.isEmpty(content)) {
			App.getInstance().showToast("没有识别到二维码");
			return;
		}
		// Trimmed so surrounding whitespace cannot break the http check or the SN.
		content = content.trim();
		if (qrcode != null) {
			ActivityUseVerify_.intent(this).extra("sn", content).start();
			// Each branch that opens another page finishes this one, so back does not return to
			// the scanner.
			finish();
		} else if (content.startsWith("http")) {
			ActivityWeb_.intent(this).extra("url", content).start();
			finish();
		} else {
			result.setText(content);
		}
	}

	@Click
	void back() {
		finish();
	}
}
