/*
 * Lets the user change their sex. The radio group starts at the stored value, and tapping either
 * option or the location view sends the current choice through updateMsg. On a reply with state 1
 * the listener copies the choice into the stored user, broadcasts the "ActivityUser" action and
 * closes the screen; any other state shows a failure toast.
 */
package com.fenvatro.hbrb.activityUser;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanUpdateMemberInformation;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;
import com.fenvatro.hbrb.swipeback.SwipeBackBaseActivity;
import com.fenvatro.hbrb.tools.PDUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_update_usersex)
public class ActivityUpdateUsersex extends SwipeBackBaseActivity {

    @ViewById
    TextView title;
    @ViewById
    LinearLayout layout;
    @ViewById
    RadioGroup item2;
    @ViewById
    TextView location;

    @AfterViews
    void afterViews() {
        title.setText("修改性别");
        // A stored value of true selects the male button and false selects the female one; a
        // stored user is required here.
        item2.check(App.getInstance().getUser_2().usersex ? R.id.male : R.id.female);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void location() {
        updateMsg();
    }

    void updateMsg() {
        BeanUpdateMemberInformation bean = new BeanUpdateMemberInformation();
        bean.userid = App.getInstance().getUser_2().userid;
        // The checked button maps to 1 for male and to 0 for anything else, including no selection
        // (-1).
        bean.usersex = item2.getCheckedRadioButtonId() == R.id.male ? 1 : 0;
        App.getInstance()
                .requestData(this, this, GetData.UpdateMemberInformation, bean, new updateMsgListener());
    }

    @Click
    void male() {
        updateMsg();
    }

    @Click
    void female() {
        updateMsg();
    }

    @Override
    protected void onDestroy() {
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    class updateMsgListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            PDUtil.dissmissProgressDialog();
            BaseBean<SmsSendcodeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<SmsSendcodeBean>>() {
            });
            // The checked button is read again when the reply arrives, so a choice changed while
            // the request was in flight is what gets stored locally. The stored user object is
            // changed in place and then saved back with setUser.
            if (baseBean.data.get(0).state == 1) {
                App.getInstance().showToast(baseBean.data.get(0).msg);
                SetMemberLoginBean bean = new SetMemberLoginBean();
                bean = App.getInstance().getUser_2();
                bean.usersex = item2.getCheckedRadioButtonId() == R.id.male ? true : false;
                App.getInstance().setUser(bean);
                Intent intent = new Intent("ActivityUser");
                sendBroadcast(intent);
                finish();

            } else {
                App.getInstance().showToast("修改个人信息失败");
            }
        }
    }
}
