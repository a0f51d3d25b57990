/*
 * Deletes the signed-in user's account after an SMS check. The stored account is read and shown
 * masked in the tips text. If it cannot be read, the screen shows a toast and closes. A code is
 * sent to that account, which starts a 60-second resend countdown, and the next button is enabled
 * only once at least six characters are typed. When the presenter reports the deletion done
 * through updateView, the countdown is stopped, cookies are cleared, the user is logged out and
 * the main screen is opened.
 */
package cmj.app_mine.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.presenter.DelAccountPresenter;
import cmj.app_mine.contract.DelAccountContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseTranslucentActivity;
import cmj.baselibrary.util.PhoneUtils;
import cmj.baselibrary.util.FullScreenUtil;
import cmj.baselibrary.util.ToastUtils;
import cmj.baselibrary.util.WebViewSetup;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 功能：注销账号
 */
@RouteNode(path = "/delaccount", desc = "DelAccountActivity")
public class DelAccountActivity extends BaseTranslucentActivity implements DelAccountContract.View {
    private EditText smsCodeEdit;
    private TextView sendSmsView;
    private TextView tipsView;
    private Button nextButton;
    private DelAccountContract.Presenter presenter;
    /**
     * The phone number of the logged-in member. It is both the SMS target and the source of the
     * masked tip text.
     */
    private String account;
    /**
     * Holds the running countdown so that updateView can cancel it. It stays null if no code was
     * sent.
     */
    private DelAccountTimer timer;

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((DelAccountContract.Presenter) presenter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            account = BaseApplication.getInstance().getMemberMessage().getAccount();
            // Keeps the first three characters and everything from index 7, with four stars in
            // between. For example, "abcdefghijk" becomes "abc****hijk". tipsView must already be
            // set by initView.
            tipsView.setText("验证码已发送至手机" + account.substring(0, 3) + "****" + account.substring(7));
        } catch (NullPointerException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            ToastUtils.showToast("账号信息有误，请联系开发人员");
            finish();
        }
        new DelAccountPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_del_account;
    }

    @Override
    public void initView() {
        findViewById(R.id.mContent).setPadding(0, FullScreenUtil.getStatusBarHeight(this), 0, 0);
        smsCodeEdit = (EditText) findViewById(R.id.mSmsCode);
        sendSmsView = (TextView) findViewById(R.id.mSendSms);
        tipsView = (TextView) findViewById(R.id.mTips);
        nextButton = (Button) findViewById(R.id.mNext);
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at six or more characters, so shorter codes cannot be
                // submitted from the UI.
                nextButton.setEnabled(s.length() >= 6 ? true : false);
            }
        });
        sendSmsView.setOnClickListener(this::requestSmsCode);
        nextButton = (Button) findViewById(R.id.mNext);
        nextButton.setOnClickListener(this::submitDelete);
    }

    private void requestSmsCode(View v) {
        // When the account is empty or is not a valid phone number, the tap is ignored without any
        // message.
        if (!TextUtils.isEmpty(account) && PhoneUtils.isPhoneNumber(account))
            presenter.sendSmsCode(account, 7);
    }

    private void submitDelete(View v) {
        // The trimmed code goes straight to the presenter, and this screen does no further check.
        String code = smsCodeEdit.getText().toString().trim();
        presenter.delAccount(code);
    }

    @Override
    public void updateTimeView() {
        // Shows the tip text once a code has been sent, then starts a 60-second countdown that
        // ticks once per second.
        tipsView.setVisibility(View.VISIBLE);
        timer = new DelAccountTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void updateView() {
        // The try block covers the case where timer is null because no code was sent in this
        // session.
        try {
            timer.cancel();
            timer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cookies are cleared and the session is ended before routing to the main screen, so
        // nothing from the deleted account is left behind.
        WebViewSetup.clearCookies();
        BaseApplication.getInstance().logout();
        UIRouter.getInstance().openUri(this, "zshb://app/MainVC", null);
        finish();
    }

    public void attachPresenter(DelAccountContract.Presenter attachPresenter) {
        presenter = attachPresenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    private class DelAccountTimer extends CountDownTimer {

        public DelAccountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            sendSmsView.setEnabled(false);
            // Shows the whole seconds left, for example "59秒后重发", and keeps the link disabled
            // until onFinish.
            sendSmsView.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            sendSmsView.setEnabled(true);
            sendSmsView.setText("获取验证码");
        }
    }
}
