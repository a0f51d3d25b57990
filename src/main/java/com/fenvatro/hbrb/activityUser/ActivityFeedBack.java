/*
 * Collects a phone number, QQ number and feedback text and posts them together with the logged-in
 * user's name. submit sends the request only when all three fields pass App.noEmpty.
 * feedbackListener parses the raw string reply and closes the screen when the server reports
 * success.
 */
package com.fenvatro.hbrb.activityUser;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanSetMnewFeedback;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.view.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class ActivityFeedBack extends SwipeBackBaseActivity {
    @ViewById
    TextView title;
    @ViewById
    ClearEditText phoneNum, qq, content;

    @AfterViews
    void afterViews() {
        title.setText("意见反馈");
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void submit() {
        // The && chain stops at the first empty field, so later fields are not checked.
        if (App.noEmpty(phoneNum) && App.noEmpty(qq) && App.noEmpty(content)) {
            setData();
        }
    }

    void setData() {
        BeanSetMnewFeedback feedback = new BeanSetMnewFeedback();
        feedback.username = App.getInstance().getUser_2().userName;
        feedback.userphone = phoneNum.getText().toString();
        feedback.userfeedback = content.getText().toString();
        feedback.userqq = qq.getText().toString();
        App.getInstance().requestData(this, this, GetData.SetMnewFeedback, feedback, new feedbackListener());
    }

    class feedbackListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            // The reply arrives as a plain string, so it is parsed here into the BaseBean shape
            // that other screens receive already parsed.
            BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            if (baseBean.verification) {
                // State 1 closes the screen, and the first entry's message is shown in either
                // case.
                if (baseBean.data.get(0).state==1) {
                    finish();
                }
                App.getInstance().showToast(baseBean.data.get(0).msg);
            }
        }
    }
}
