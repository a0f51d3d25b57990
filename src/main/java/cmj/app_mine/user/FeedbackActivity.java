/*
 * Collects a feedback message and an optional email, then sends them with the user id, app version
 * and device details. The header's right button is relabelled as send and wired to submitFeedback.
 * The presenter calls updateView after a successful send, which thanks the user and closes the
 * screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.TooltipCompat;

import cmj.app_mine.R;
import cmj.app_mine.presenter.FeedbackPresenter;
import cmj.app_mine.contract.FeedbackActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqFeedback;
import cmj.baselibrary.util.AppUtils;
import cmj.baselibrary.weight.TopHeadView;

/**
 * 功能：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements FeedbackActivityContract.View {
    private EditText contentEdit;
    private EditText mailEdit;
    private FeedbackActivityContract.Presenter presenter;
    private TopHeadView topHeadView;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((FeedbackActivityContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // topHeadView is set in initView, so that method must run before this one.
        topHeadView.setRightTitle("发送");
        topHeadView.setTopShareListener(this::submitFeedback);
        // the presenter registers itself through setPresenter
        new FeedbackPresenter(this);
    }

    private void submitFeedback(View v) {
        // Empty content stops the send. It sets a tooltip on the field and shows a toast instead.
        if (TextUtils.isEmpty(contentEdit.getText())) {
            TooltipCompat.setTooltipText(contentEdit, "内容为空");
            showToastTips("请输入您的宝贵建议~");
            return;
        }
        ReqFeedback feedback = new ReqFeedback();
        feedback.setUserid(BaseApplication.getInstance().getUserIdString());
        feedback.setUserfeedback(contentEdit.getText().toString());
        // The email is optional, and an empty field leaves it unset in the request.
        if (!TextUtils.isEmpty(mailEdit.getText()))
            feedback.setUseremail(mailEdit.getText().toString());
        feedback.setClientver(AppUtils.getVersionName(this));
        // Joins brand, model and system version with "@". For example, brand X, model Y and
        // version 10 give "X@Y@Android10".
        feedback.setDevive(AppUtils.getDeviceBrand() + "@" + AppUtils.getDeviceModel() + "@Android" + AppUtils.getSystemVersion());
        presenter.sendFeedbackData(feedback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initView() {
        topHeadView = (TopHeadView) findViewById(R.id.mTopHeadView);
        contentEdit = (EditText) findViewById(R.id.content);
        mailEdit = (EditText) findViewById(R.id.mail);
    }

    @Override
    public void updateView() {
        showToastTips("感谢您的反馈！");
        finish();
    }

    public void attachPresenter(FeedbackActivityContract.Presenter attachPresenter) {
        this.presenter = attachPresenter;
        this.presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
