/*
 * Shows a bottom-docked dialog with a text field for posting a comment on a disclosure item,
 * identified by sourceid. onCreate opens the soft keyboard on the field, and cancelling the dialog
 * closes it. The submit button builds a BeanSetDiscloseComment from the field and the logged-in
 * user and sends it through App.requestData. sourceDiscloseListener parses the reply, reports 1 or
 * 0 to the MyCommentAdd callback, and on success shows the server message and cancels the dialog.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityDiscloseComment;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetDiscloseComment;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetDiscloseCommentBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class DialogDiscloseComment extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Only the Activity constructor sets context; the Context overload stores contexts instead and
	 * leaves context null, while the keyboard calls and the request use context.
	 */
	Activity context;
	Context contexts;
	int sourceid;
	String headid;
	ActivityDiscloseComment.MyCommentAdd action;
	ClearEditText comment;

	public DialogDiscloseComment(Activity context, int sourceid, String headid,
			ActivityDiscloseComment.MyCommentAdd action) {
		this(context, R.style.discussDialog);
		this.context = context;
		this.sourceid = sourceid;
		this.headid = headid;
		this.action = action;
	}

	public DialogDiscloseComment(Context context, int sourceid, String headid,
			ActivityDiscloseComment.MyCommentAdd action) {
		this(context, R.style.discussDialog);
		contexts = context;
		this.sourceid = sourceid;
		this.headid = headid;
		this.action = action;
	}

	public DialogDiscloseComment(Context context, int theme) {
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
		// The keyboard is opened on the comment field as soon as the dialog is built.
		KeyBoardUtils.openKeybord(comment, context);
		findViewById(R.id.submit).setOnClickListener(this);
		// Back presses and touches outside cancel the dialog, and this listener closes the
		// keyboard in those cases.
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
		// Nothing is sent while App.noEmpty reports the field empty. When no user is logged in,
		// userid and username go out as null; a logged-in userid is parsed with Integer.valueOf,
		// which throws NumberFormatException on a non-numeric value.
		if (App.noEmpty(comment)) {
			BeanSetDiscloseComment sourceComment = new BeanSetDiscloseComment();
			sourceComment.clueid = sourceid;
			sourceComment.userid = (App.getInstance().isLogin()) ? Integer
					.valueOf(App.getInstance().getUser_2().userid) : null;
			sourceComment.username = (App.getInstance().isLogin()) ? App
					.getInstance().getUser_2().userName : null;
			sourceComment.comment = comment.getText().toString();
			App.getInstance().requestData(DialogDiscloseComment.this, context,
					GetData.SetSourceComment, sourceComment,
					new sourceDiscloseListener());
		}
	}

	/**
	 * A reply with verification false passes 0 to setCommentNum and leaves the dialog open. Parse
	 * errors and any other exception are printed and swallowed.
	 */
	class sourceDiscloseListener implements Response.Listener<String> {
		@Override
		public void onResponse(String response) {
			try {
				BaseBean<SetDiscloseCommentBean> list = JSON.parseObject(
						response,
						new TypeReference<BaseBean<SetDiscloseCommentBean>>() {
						});
				if (list.verification) {
					action.setCommentNum(1);
					// Assumes data holds at least one item; an empty list throws here and is
					// caught below, leaving the dialog open.
					ToastUtil.showToast(list.data.get(0).msg);
					KeyBoardUtils.closeKeybord(comment, context);
					cancel();
				} else {
					action.setCommentNum(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
