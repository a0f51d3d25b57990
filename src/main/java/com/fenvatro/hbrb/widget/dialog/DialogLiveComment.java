/*
 * A bottom comment dialog that sends the typed text as a BeanSetLiveMasterspeak via
 * GetData.SetLiveSpeak, and can also insert picture links. The picture button opens
 * ChoicePictureDialog. While this dialog is started, a receiver registered on the Activity appends
 * the imgUrl extra of each broadcast carrying ACTION to the text. On a verified reply the listener
 * dismisses the progress dialog, shows the first item's msg, hides the keyboard, broadcasts action
 * only when that item's state is 1, and cancels.
 */
package com.fenvatro.hbrb.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetLiveMasterspeak;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetDiscussListBean;
import com.fenvatro.hbrb.tools.KeyBoardUtils;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.view.ClearEditText;

//个人直播评论弹框
public class DialogLiveComment extends Dialog implements View.OnClickListener {

    int liveid;
    /**
     * Only the four-argument constructor sets this. Receiver registration, keyboard calls,
     * requestData and sendBroadcast all go through this Activity.
     */
    Activity context;
    ClearEditText comment;
    String action;
    TextView picture;
    /**
     * The receiver filters on this action string, so a broadcast must carry exactly this action
     * and an imgUrl extra to change the text.
     */
    String ACTION = "DialogLiveComment";

    public DialogLiveComment(Context context, int theme) {
        super(context, theme);
    }

    public DialogLiveComment(int isLive, Activity context, int liveid, String action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.liveid = liveid;
        this.action = action;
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
        picture = (TextView) findViewById(R.id.picture);
        picture.setOnClickListener(this);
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

    /**
     * The receiver is registered on every start and unregistered in onStop, so each show holds
     * one registration on the Activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // From API 33 (TIRAMISU) on, the flag form registers the receiver as not exported, so
        // other apps' broadcasts do not reach it. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it covers a stop after onContextMenuClosed has already unregistered
        // it.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistration happens in onStop, when the dialog is dismissed, and also when a context
     * menu closes.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        context.unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // Each received imgUrl is appended after the current text, so several pictures add
                // their links one after another.
                comment.append(intent.getStringExtra("imgUrl"));
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (App.noEmpty(comment)) {
                    BeanSetLiveMasterspeak masterspeak = new BeanSetLiveMasterspeak();
                    masterspeak.liveid = liveid;
                    // getUser_2().userid is read with no isLogin check, so this dialog expects a
                    // logged-in user.
                    masterspeak.userid = App.getInstance().getUser_2().userid;
                    masterspeak.content = comment.getText().toString();
                    App.getInstance().requestData(this, context, GetData.SetLiveSpeak,
                            masterspeak, new discussListener());
                }
                break;
            case R.id.picture:
                // Opens a separate picture dialog. Text reaches comment only through receiver,
                // which listens only between onStart and onStop.
                new ChoicePictureDialog(context).show();
                break;
        }
    }

    /**
     * 微直播发言
     */
    class discussListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The progress dialog is closed before parsing, so it closes even when the reply fails
            // to parse.
            PDUtil.dissmissProgressDialog();
            try {
                BaseBean<SetDiscussListBean> list = JSON.parseObject(response,
                        new TypeReference<BaseBean<SetDiscussListBean>>() {
                        });
                if (list.verification) {
                    App.getInstance().showToast(list.data.get(0).msg);
                    KeyBoardUtils.closeKeybord(comment, context);
                    // Both conditions must hold. For example, state 0 still shows msg and closes
                    // the dialog but sends no broadcast, and state 1 with an empty action also
                    // sends none.
                    if (list.data.get(0).state == 1 && !TextUtils.isEmpty(action)) {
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
