/*
 * Collects a comment in a dialog pinned to the bottom of the screen and posts it. The constructor
 * stores the clue id, header id, hint text and callback that the commit handler later uses.
 * onCreateDialog shapes the window, and onCreateView wires the back button, hint and commit
 * button. Commit sends a BeanSetSourceComment through App.requestData to
 * GetData.SetInteractComment. sourceCommentListener parses the string reply with fastjson and,
 * when it is verified, runs the callback and closes the dialog.
 */
package com.fenvatro.hbrb.fragmentMove;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetSourceComment;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetSourceCommentBean;
import com.fenvatro.hbrb.tools.ToastUtil;
import com.fenvatro.hbrb.view.ClearEditText;

public class FragmentIShowCommentDialog extends DialogFragment {

    private TextView mBack;
    private TextView mCommit;
    private ClearEditText mEditText;
    /**
     * Sent as clueid with every comment this dialog posts.
     */
    private int clueid;
    String headid;

    MyIshowCommentCommitListener myListener;
    Context context;
    String editHint;

    /**
     * Stores the values the commit handler sends and the callback run after a verified reply.
     */
    public FragmentIShowCommentDialog(Context context, int clueid, MyIshowCommentCommitListener myListener,
                                      String headid, String editHint) {
        this.clueid = clueid;
        this.myListener = myListener;
        this.context = context;
        this.headid = headid;
        this.editHint = editHint;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Uses the HalfScreenDialog style with the title bar removed.
        Dialog dialog = new Dialog(getActivity(), R.style.HalfScreenDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_ishow_comment);

        //点击对话框外部时关闭
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        // The window is anchored to the bottom, spans the full width and wraps its content in
        // height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_ishow_comment, container, false);

        mBack = (TextView) view.findViewById(R.id.mBack);
        mCommit = (TextView) view.findViewById(R.id.mCommit);
        mEditText = (ClearEditText) view.findViewById(R.id.mEditText);
        // The hint is replaced only when one was given; null keeps the layout's own hint.
        if (editHint != null) {
            mEditText.setHint(editHint);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog without sending anything.
                getDialog().dismiss();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check only counts characters, so text made only of spaces passes and
                // is sent.
                if (mEditText.getText() == null || mEditText.getText().length() < 1) {
                    ToastUtil.showToast("评论不能为空");
                } else {
                    BeanSetSourceComment request = new BeanSetSourceComment();
                    request.clueid = clueid;
                    // Logged-out users send null for both userid and username; a logged-in user's
                    // userid is passed through Integer.valueOf.
                    request.userid = App.getInstance().isLogin() ? Integer.valueOf(App.getInstance().getUser_2().userid) : null;
                    request.username = App.getInstance().isLogin() ? App.getInstance().getUser_2().userName : null;
                    request.comment = mEditText.getText().toString();
                    request.headid = headid;
                    // The reply arrives as a raw string handled by sourceCommentListener, and the
                    // dialog stays open until then.
                    App.getInstance().requestData(getActivity(), getActivity(),
                            GetData.SetInteractComment,
                            request, new sourceCommentListener());
                }
            }
        });
        return view;
    }

    class sourceCommentListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            // The reply is parsed into a BaseBean whose data list holds SetSourceCommentBean
            // entries; only the first entry is read.
            BaseBean<SetSourceCommentBean> list = JSON.parseObject(response,
                    new TypeReference<BaseBean<SetSourceCommentBean>>() {
                    });
            // An unverified reply does nothing, so the dialog stays open with no message.
            if (list.verification) {
                // The server message is shown only when state is 1, but the callback and dismiss
                // run for any verified reply.
                if (list.data.get(0).state == 1) {
                    ToastUtil.showToast(list.data.get(0).msg);
                }
                myListener.commit();
                getDialog().dismiss();
            }
        }
    }

    /**
     * Implemented by the host; commit is called once per verified reply, just before the dialog is
     * dismissed.
     */
    public interface MyIshowCommentCommitListener {
        void commit();
    }
}
