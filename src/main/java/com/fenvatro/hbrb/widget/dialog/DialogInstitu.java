/*
 * Shows a bottom-docked dialog for posting a comment on an institution item, identified by infoid,
 * using the same layout and keyboard handling as the other comment dialogs. Submitting builds a
 * BeanSetInstitutionsComment and picks the endpoint from ismedia: 8 goes to SetMediaComment, any
 * other value to SetInstitutionsComment. Both replies are handled by institutionsListener, which
 * on success shows the server message, closes the keyboard, broadcasts the action if one was
 * given, and cancels the dialog.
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
import com.fenvatro.hbrb.requestbean.BeanSetInstitutionsComment;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsCommentBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class DialogInstitu extends Dialog implements
		android.view.View.OnClickListener {
	Activity context;
	/**
	 * Only chooses the endpoint; the request body is the same for both.
	 */
	int ismedia;
	Context contexts;
	int infoid;
	String headid;
	String action;
	ClearEditText comment;

	/**
	 * context is the Activity used for the keyboard calls, the request and the success broadcast.
	 */
	public DialogInstitu(Activity context, int infoid, String headid,
			String action,int ismedia) {
		this(context, R.style.discussDialog);
		this.context = context;
		this.infoid = infoid;
		this.headid = headid;
		this.action = action;
		this.ismedia=ismedia;
	}
	/**
	 * The Activity field is set when the given context is an Activity, which the keyboard calls
	 * and the success broadcast depend on.
	 */
	public DialogInstitu(Context context, int infoid, String headid,
			String action,int ismedia) {
		this(context, R.style.discussDialog);
		contexts=context;
		if (context instanceof Activity) {
			this.context = (Activity) context;
		}
		this.infoid = infoid;
		this.headid = headid;
		this.action = action;
		this.ismedia=ismedia;
	}

	public DialogInstitu(Context context, int theme) {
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
		// Empty input sends nothing; anonymous users send null userid and username.
		if (App.noEmpty(comment)) {
			BeanSetInstitutionsComment institutionsComment = new BeanSetInstitutionsComment();
			institutionsComment.infoid = infoid;
			institutionsComment.userid = (App.getInstance().isLogin()) ? Integer
					.valueOf(App.getInstance().getUser_2().userid) : null;
			institutionsComment.headid = headid;
			institutionsComment.username = (App.getInstance().isLogin()) ? App
					.getInstance().getUser_2().userName : null;
			institutionsComment.comment = comment.getText().toString();
			// Example: ismedia 8 sends to SetMediaComment; 0 or any other value sends to
			// SetInstitutionsComment.
			if(ismedia==8){
				System.out.println("自媒体");
				//自媒体投稿评论
				App.getInstance().requestData(DialogInstitu.this, context,
						GetData.SetMediaComment, institutionsComment, new institutionsListener());
			}else{
				App.getInstance().requestData(DialogInstitu.this, context,
						GetData.SetInstitutionsComment, institutionsComment,
						new institutionsListener());
			}
		}
	}

	/**
	 * A reply with verification false is ignored and the dialog stays open; exceptions, including
	 * an empty data list at get(0), are printed and swallowed.
	 */
	class institutionsListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			try {
				BaseBean<SetInstitutionsCommentBean> list = JSON.parseObject(
						response,
						new TypeReference<BaseBean<SetInstitutionsCommentBean>>() {
						});
				if (list.verification) {
					ToastUtil.showToast(list.data.get(0).msg);
					KeyBoardUtils.closeKeybord(comment, context);
					if (!TextUtils.isEmpty(action)) {
						// The intent carries only the action string, with no extras.
						Intent intent = new Intent(action);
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
