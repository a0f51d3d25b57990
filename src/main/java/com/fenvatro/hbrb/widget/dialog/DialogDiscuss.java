/*
 * Shows a bottom-docked dialog for posting a comment on a news item, sending newsid, headid, the
 * text and the logged-in user through App.requestData. The keyboard opens on the field in onCreate
 * and closes on cancel or success. On a verified reply, discussListener shows a toast or attaches
 * a gift value, broadcasts the action string when one was given, and cancels the dialog.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetDiscussList;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class DialogDiscuss extends Dialog implements
		android.view.View.OnClickListener {
	Activity context;
	Context contexts;
	/**
	 * newsid and headid go into the request; action names the broadcast sent on success;
	 * isnewsDetail stays false unless the five-argument constructor is used.
	 */
	int newsid;
	boolean isnewsDetail;
	String headid;
	String action;
	ClearEditText comment;

	public DialogDiscuss(Activity context, int newsid, String headid,
			String action) {
		this(context, R.style.discussDialog);
		this.context = context;
		this.newsid = newsid;
		this.headid = headid;
		this.action = action;
	}
	/**
	 * The Activity field is set when the given context is an Activity, which the keyboard calls
	 * and the success broadcast depend on.
	 */
	public DialogDiscuss(Context context, int newsid, String headid,
			String action) {
		this(context, R.style.discussDialog);
		contexts=context;
		if (context instanceof Activity) {
			this.context = (Activity) context;
		}
		this.newsid = newsid;
		this.headid = headid;
		this.action = action;
	}
	public DialogDiscuss(Activity context, int newsid, String headid,
			String action,boolean isnewsDetail) {
		this(context, R.style.discussDialog);
		this.context = context;
		this.newsid = newsid;
		this.headid = headid;
		this.action = action;
		this.isnewsDetail=isnewsDetail;
	}

	public DialogDiscuss(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_discuss);

		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		comment = (ClearEditText) findViewById(R.id.comment);
		comment.setFocusable(true);
		KeyBoardUtils.openKeybord(comment, context);
		findViewById(R.id.submit).setOnClickListener(this);
		OnCancelListener cancel = new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				KeyBoardUtils.closeKeybord(comment, context);
			}
		};
		setOnCancelListener(cancel);
	}

	@Override
	public void onClick(View v) {
		// Empty input sends nothing; anonymous users send null userid and username, and a
		// logged-in userid must parse as an integer.
		if (App.noEmpty(comment)) {
			BeanSetDiscussList discussList = new BeanSetDiscussList();
			discussList.newsid = newsid;
			discussList.userid = (App.getInstance().isLogin()) ? Integer
					.valueOf(App.getInstance().getUser_2().userid) : null;
			discussList.headid = headid;
			discussList.username = (App.getInstance().isLogin()) ? App
					.getInstance().getUser_2().userName : null;
			discussList.comment = comment.getText().toString();
			App.getInstance().requestData(DialogDiscuss.this, context,
					GetData.SetDiscussList, discussList, new discussListener());
		}
	}

	/**
	 * Cases on a verified reply: with action empty, only the keyboard closes and the dialog
	 * cancels. With action set and isnewsDetail false, the message is toasted and a plain intent
	 * is broadcast. With isnewsDetail true and gift "abc", no toast is shown and the intent
	 * carries "abc" under a key equal to the action string. A reply with verification false does
	 * nothing.
	 */
	class discussListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			try {
				BaseBean<SetDiscussListBean> list = JSON.parseObject(response,
						new TypeReference<BaseBean<SetDiscussListBean>>() {
						});
				if (list.verification) {
					// data.get(0) requires at least one item; an empty list throws and is caught
					// below, leaving the dialog open.
					String gift=list.data.get(0).gift;
					KeyBoardUtils.closeKeybord(comment, context);
					if (!TextUtils.isEmpty(action)) {
						Intent intent = new Intent(action);
						if(!isnewsDetail){
							ToastUtil.showToast(list.data.get(0).msg);
						}else{
							if (gift == null || gift.equals("")){
								ToastUtil.showToast(list.data.get(0).msg);
							}else{
								intent.putExtra(action, gift);
							}
						}
						// The broadcast goes through the Activity field, so that field must be set
						// for this line to run.
						context.sendBroadcast(intent);
					}
					cancel();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
