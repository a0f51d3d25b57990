/*
 * Lets a logged-in user change their password. next() requires both the old and new fields to be
 * filled and the new password to be typed the same twice, then sends the user id with the old and
 * new passwords through App.requestData. updatemodifypwdListener shows the server's message and
 * closes the screen; onDestroy cancels any requests still pending for this activity.
 */
package com.fenvatro.hbrb.activityUser;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberModifypwd;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.PDUtil;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_pwd)
public class ActivityUpdatePwd extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    ClearEditText oldPwd;
    @ViewById
    ClearEditText newPwd;
    @ViewById
    ClearEditText newPwd2;

    @AfterViews
    void afterViews() {

        title.setText("修改密码");
    }

    @Click
    void next() {
        // App.noEmpty decides whether a field counts as filled; newPwd2 needs no check of its own,
        // since it must equal the already non-empty newPwd below.
        if (App.noEmpty(oldPwd) && App.noEmpty(newPwd)) {
            if (newPwd2.getText().toString().equals(newPwd.getText().toString())) {
                BeanUpdateMemberModifypwd modifypwd = new BeanUpdateMemberModifypwd();
                // This screen needs a stored user, because getUser_2() is dereferenced directly to
                // get its userid.
                modifypwd.userid = App.getInstance().getUser_2().userid;
                modifypwd.newpwd = newPwd.getText().toString();
                modifypwd.oldpwd = oldPwd.getText().toString();
                App.getInstance()
                        .requestData(this, this, GetData.SetMemberModifypwd, modifypwd, new updatemodifypwdListener());


            } else {
                App.getInstance().showToast("两次新密码输入不一致");
            }
        }
    }


    @Click
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels requests registered under this activity before it is torn down.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }


    class updatemodifypwdListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The progress dialog is closed before parsing, so it closes on every path, including
            // the early return below.
            PDUtil.dissmissProgressDialog();
            BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });

            // A missing body or an empty data list ends here and leaves the screen open; otherwise
            // only the first entry's msg is shown, and the screen closes whatever that message
            // says.
            if (baseBean == null || baseBean.data == null || baseBean.data.isEmpty()) {
                return;
            }
            App.getInstance().showToast(baseBean.data.get(0).msg);
            finish();


        }
    }
}
