/*
 * A bottom comment dialog that posts the typed text as a BeanSetInteractComment through
 * GetData.SetInteractComment. It reports the outcome to an ActivityMoveComment.MyCommentAdd
 * callback. One constructor takes an Activity and the other any Context; both take the target id,
 * head id and callback, and both delegate to the theme constructor first. A verified reply calls
 * setCommentNum(1), shows the first item's msg, hides the keyboard and cancels, while an
 * unverified one calls setCommentNum(0) and leaves the dialog open.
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
import com.fenvatro.hbrb.activityMove.ActivityMoveComment;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetInteractComment;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInteractCommentBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class DialogMoveComment extends Dialog implements View.OnClickListener {

    /**
     * Used for keyboard calls and requestData. It stays null when the Context constructor receives
     * something other than an Activity.
     */
    Activity context;
    ClearEditText comment;
    int sourceid;
    String headid;
    ActivityMoveComment.MyCommentAdd action;
    /**
     * Set only by the Context constructor; the Activity constructor leaves it null.
     */
    Context contexts;

    public DialogMoveComment(Activity context, int sourceid, String headid, ActivityMoveComment.MyCommentAdd action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.sourceid = sourceid;
        this.headid = headid;
        this.action = action;
    }
    /**
     * This overload stores contexts, and also context when it is an Activity, for keyboard
     * calls and requestData.
     */
    public DialogMoveComment(Context context, int sourceid, String headid, ActivityMoveComment.MyCommentAdd action) {
        this(context, R.style.discussDialog);
        contexts = context;
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
        this.sourceid = sourceid;
        this.headid = headid;
        this.action = action;
    }

    public DialogMoveComment(Context context, int theme) {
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
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(comment, context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (App.noEmpty(comment)) {
            BeanSetInteractComment sourceComment = new BeanSetInteractComment();
            // The constructor's sourceid is sent as the request's clueid.
            sourceComment.clueid = sourceid;
            // For a guest, userid and username are both null; each is read from getUser_2 only
            // when isLogin is true.
            sourceComment.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
            sourceComment.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
            sourceComment.comment = comment.getText().toString();
            App.getInstance().requestData(this, context, GetData.SetInteractComment, sourceComment, new sourceCommentListener());
        }
    }

    class sourceCommentListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                BaseBean<SetInteractCommentBean> list = JSON.parseObject(response, new
                        TypeReference<BaseBean<SetInteractCommentBean>>() {
                        });
                if (list.verification) {
                    // The callback receives 1 on success and 0 on an unverified reply. A parse
                    // error or an empty data list reaches the catch instead, so on those paths
                    // neither call happens, or only setCommentNum(1) runs before msg is read.
                    action.setCommentNum(1);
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
