/*
 * A bottom-anchored, full-width dialog for replying to a live item. The four-argument constructor
 * stores the live id, head id and broadcast action. onCreate builds the input field and opens the
 * keyboard, and a submit click sends a BeanSetLiveSpeak through App.requestData. The inner
 * listener parses the string reply with fastjson. Only when verification is true does it show the
 * first data item's msg, hide the keyboard, broadcast action if it is set, and cancel the dialog.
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
import com.fenvatro.hbrb.requestbean.BeanSetLiveSpeak;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetInstitutionsCommentBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class DialogLive extends Dialog implements View.OnClickListener {

    /**
     * The Activity used for keyboard calls, requestData and sendBroadcast. Only the four-argument
     * constructor sets it, so the theme-only constructor leaves it null.
     */
    Activity context;
    ClearEditText comment;
    int LiveID;
    String headid;
    Context contexts;
    String action;

    /**
     * Java requires the this(...) call first, so the fields are assigned only after the theme
     * constructor has run.
     */
    public DialogLive(Activity context, int LiveID, String headid, String action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.LiveID = LiveID;
        this.headid = headid;
        this.action = action;
    }

    public DialogLive(Context context, int theme) {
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
        // The screen width from App.getScreenWidth, combined with BOTTOM gravity, makes the dialog
        // a bar across the bottom of the screen.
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
            BeanSetLiveSpeak setLiveSpeak = new BeanSetLiveSpeak();
            setLiveSpeak.liveid = LiveID;
            // A guest sends a null userid and the request still goes out; only a logged-in user's
            // id is attached.
            setLiveSpeak.userid = App.getInstance().isLogin() ? App.getInstance().getUser_2().userid : null;
            setLiveSpeak.headid = headid;
            setLiveSpeak.content = comment.getText().toString();
            App.getInstance().requestData(this, context, GetData.SetLiveSpeak, setLiveSpeak, new institutionsListener());
        }
    }

    class institutionsListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            try {
                BaseBean<SetInstitutionsCommentBean> list = JSON.parseObject(response,
                        new TypeReference<BaseBean<SetInstitutionsCommentBean>>() {
                        });
                if (list.verification) {
                    // Element 0 of data is read without a size check, so an empty list throws into
                    // the catch below and the dialog stays open.
                    ToastUtil.showToast(list.data.get(0).msg);
                    KeyBoardUtils.closeKeybord(comment, context);
                    if (!TextUtils.isEmpty(action)) {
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
