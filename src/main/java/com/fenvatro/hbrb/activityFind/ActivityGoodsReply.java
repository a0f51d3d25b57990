/*
 * Lets a logged-in user rate and review the first product of an order and attach uploaded
 * pictures. Tapping the last grid cell opens a camera or gallery chooser. onActivityResult turns
 * that result into a file path and uploads it, and pictureAddListener adds the returned server
 * path to the grid adapter. reply() then joins those paths with the star rating and text into one
 * comment request. On a state of 1 the activity returns RESULT_OK with the order's position, and a
 * broadcast with ACTION updates the tuijian text while the receiver is registered.
 */
package com.fenvatro.hbrb.activityFind;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin_;
import com.fenvatro.hbrb.adapter.SourceAdapter;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetGoodsCommentList;
import com.fenvatro.hbrb.requestbean.BeanSetPictureAdd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.GetOrderListBean;
import com.fenvatro.hbrb.responbean.SetGoodsCommentListBean;
import com.fenvatro.hbrb.responbean.SetPictureAddBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.Uri2Path;
import com.fenvatro.hbrb.view.ClearEditText;
import com.fenvatro.hbrb.view.NoScrollGridView;
import com.fenvatro.hbrb.widget.dialog.ChoicePictureDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 商品评价
 * 
 */
@EActivity(R.layout.activity_merchant_reply)
public class ActivityGoodsReply extends SwipeBackBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener{

	@ViewById
	TextView title;
	@ViewById
	TextView remark;
	@ViewById
	TextView reply;
	@ViewById
	TextView back;
	@ViewById
	TextView tuijian;
	@ViewById
	ClearEditText content;
	@ViewById
	NoScrollGridView gridView;

	@ViewById
	RatingBar start1;
	@ViewById
	RatingBar start2;
	@ViewById
	RatingBar start3;
	@ViewById
	RatingBar start4;
	@ViewById
	RatingBar startAll;

	/**
	 * Result intent built in afterViews that carries the position extra, so the caller can tell
	 * which order was reviewed.
	 */
	Intent intent;
	@Extra("OrderListBean")
	GetOrderListBean OrderListBean;
	@Extra("position")
	int position;
	
	/**
	 * Action the receiver listens for; the receiver is registered in onStart and unregistered in
	 * onDestroy.
	 */
	String ACTION = "ActivityMerchantReply";
	
	SourceAdapter adapter;
	String spath = null;
	
	@AfterViews
	void afterViews() {
		
		title.setText("评价");
		// Only the first order item supplies the remark, title and subject id, so orderItem must
		// hold at least one entry.
		remark.setText(OrderListBean.orderItem.get(0).ProductName);
		content.setGravity(Gravity.LEFT);
		tuijian.setOnClickListener(this);
		
		intent = new Intent();
		intent.putExtra("position", position);
		
		adapter = new SourceAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Click
	void reply() {
		// When not logged in, the login screen opens instead and nothing is sent.
		if (App.getInstance().isLogin()) {
			BeanSetGoodsCommentList commentList = new BeanSetGoodsCommentList();
			commentList.subjectid = OrderListBean.orderItem.get(0).ProductID;
			commentList.uid = App.getInstance().getUser_2().userid;
			commentList.orderid = OrderListBean.orderid;
			commentList.content = content.getText().toString();
			commentList.fen = startAll.getRating();
			commentList.title = OrderListBean.orderItem.get(0).ProductName;
			
			StringBuilder builder = new StringBuilder();
			// The adapter's last cell is the add-picture tile, so only the first getCount()-1
			// items are uploaded paths. Each is prefixed with a comma and the first comma is then
			// dropped: paths a and b give ",a,b" and then "a,b". With no pictures the result is an
			// empty string.
			for (int i = 0; i < adapter.getCount()-1; i++) {
				builder.append(",").append(adapter.getItem(i));
			}
			commentList.images = builder.toString().replaceFirst(",", "");
			
			// The reply arrives already typed as BaseBean, unlike the String listeners used for
			// uploads.
			App.getInstance().requestJsonData(commentList, new listener(),
					null);
		} else {
			ActivityLogin_.intent(this).start();
		}

	}
	
	@Click
	void back() {
		finish();
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		default:
			break;
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		String path = null;
		// Request 1 reads the file the chooser stored in ChoicePictureDialog.mCurrentFile, and
		// request 2 takes the URI returned in data. Any other code or a cancelled result leaves
		// path null, so nothing is uploaded.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					Uri fileUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
					path = Uri2Path.getPath(ActivityGoodsReply.this, fileUri);
				}
				break;
			case 2:
				if (resultCode == RESULT_OK && data != null) {
					path = Uri2Path.getPath(ActivityGoodsReply.this, data.getData());
				}
				break;
		}
		
		if (!TextUtils.isEmpty(path)) {
			BeanSetPictureAdd pictureAdd = new BeanSetPictureAdd();
			// The picture name is the text after the last slash, so /a/b/p.jpg gives p.jpg.
			pictureAdd.picturename = path.substring(path.lastIndexOf("/")+1, path.length());
			pictureAdd.img = path;
			ProgressDialog dialog = new ProgressDialog(ActivityGoodsReply.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("正在上传...");
			dialog.show();
			// The dialog is passed along so pictureAddListener can cancel it when the upload reply
			// arrives.
			App.getInstance().setUserPhoto(dialog, ActivityGoodsReply.this, GetData.requestUrl(GetData.SetPictureAdd, pictureAdd), path, new pictureAddListener(dialog));
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Only the last position, the add tile, opens the chooser; taps on existing pictures do
		// nothing.
		if (arg2 == adapter.getCount()-1) {
			// 选择拍照，还是选择相册
			new ChoicePictureDialog(ActivityGoodsReply.this).show();
		}
	}
	
	class listener implements
			Response.Listener<BaseBean<SetGoodsCommentListBean>> {

		@Override
		public void onResponse(BaseBean<SetGoodsCommentListBean> baseBean) {
			// The toast shows the first entry's msg. Only state 1 sets the result and closes the
			// screen; otherwise the user stays on the form.
			if (baseBean.verification && baseBean.data != null) {
				App.getInstance().showToast(baseBean.data.get(0).msg);
				if (baseBean.data.get(0).state == 1) {
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}
	
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The recommend extra replaces the tuijian text; if the extra is missing, the text
				// is set to null.
				String tuijianStr = intent.getStringExtra("recommend");
				tuijian.setText(tuijianStr);
			}
		}
	};
	
	
	class pictureAddListener implements Response.Listener<String>{

		ProgressDialog dialog;
		public pictureAddListener(ProgressDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onResponse(String response) {
			// The dialog is closed before parsing, so it goes away even when the reply is not
			// verified.
			dialog.cancel();
			BaseBean<SetPictureAddBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SetPictureAddBean>>(){});
			if (baseBean.verification) {
				// Stores the server-side path rather than the local one, so reply() sends the
				// uploaded locations.
				adapter.addData(baseBean.data.get(0).spath);
			}
		}
		
	}
}
