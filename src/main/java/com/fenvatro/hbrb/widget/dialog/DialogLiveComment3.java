/*
 * A bottom comment dialog that takes a String live id and is gated on the current user's
 * isMastersGuest value. When it is 1, the picture button is visible and submit uses
 * GetData.SetLiveMasterspeak. Otherwise the button is hidden and submit uses GetData.SetLiveSpeak.
 * Between onStart and onStop, a receiver registered on the Activity appends the imgUrl extra of
 * ACTION broadcasts to the text. A verified reply closes the dialog, shows the first item's msg,
 * hides the keyboard, and broadcasts action when that item's state is 1.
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
import com.fenvatro.hbrb.view.ClearEditText;

//微直播评论弹框
public class DialogLiveComment3 extends Dialog implements View.OnClickListener {

    /**
     * Kept as a String and copied as-is into the request's liveid.
     */
    String liveid;

    Activity context;
    ClearEditText comment;
    String action;
    TextView picture;
    /**
     * DialogLiveComment uses the same string, so while both dialogs are started, one broadcast
     * reaches both receivers.
     */
    String ACTION = "DialogLiveComment";

    public DialogLiveComment3(Context context, int theme) {
        super(context, theme);
    }

    public DialogLiveComment3(int isLive, Activity context, String LiveID, String action) {
        this(context, R.style.discussDialog);
        this.context = context;
        this.liveid = LiveID;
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
        // Visibility is decided once in onCreate from the current user. A later change to
        // isMastersGuest is not reflected in this instance, although onClick re-reads it for the
        // endpoint.
        picture.setVisibility(App.getInstance().getUser_2().isMastersGuest == 1 ? View.VISIBLE : View.GONE);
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
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // On API 33 and up, RECEIVER_NOT_EXPORTED keeps other apps' broadcasts away from the
        // receiver; older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Catches the case where onContextMenuClosed has already unregistered the receiver, since
        // a second unregister throws IllegalArgumentException.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        context.unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                // Each imgUrl lands at the end of the current text, after anything already typed.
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
                    masterspeak.userid = App.getInstance().getUser_2().userid;
                    masterspeak.content = comment.getText().toString();
                    // The endpoint is chosen on each submit from isMastersGuest. The value 1 picks
                    // SetLiveMasterspeak and any other value picks SetLiveSpeak, with the same
                    // request bean and listener either way.
                    App.getInstance().requestData(this, context,
                            App.getInstance().getUser_2().isMastersGuest == 1
                                    ? GetData.SetLiveMasterspeak
                                    : GetData.SetLiveSpeak,
                            masterspeak, new discussListener());
                }
                break;
            case R.id.picture:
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
            // The raw reply is logged before parsing, so a reply that fails to parse still shows
            // up in the log.
            App.getInstance().Log.d(response);
            // Dismissed only when verification succeeds, so on a failure the dialog stays open
            // with the typed text.
            try {
                BaseBean<SetDiscussListBean> list = JSON.parseObject(response,
                        new TypeReference<BaseBean<SetDiscussListBean>>() {
                        });
                if (list.verification) {
                    // The window is dismissed before the toast, keyboard and broadcast steps.
                    // Those steps use fields held by this object, so they still run afterwards.
                    dismiss();
                    App.getInstance().showToast(list.data.get(0).msg);
                    KeyBoardUtils.closeKeybord(comment, context);
                    // Requires state 1 in the first data item and a non-empty action. For example,
                    // state 0 shows msg and closes the dialog without broadcasting.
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
