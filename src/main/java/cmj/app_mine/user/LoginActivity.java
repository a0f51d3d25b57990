/*
 * The presenter drives login and pulls the typed phone and password from this view through
 * getAccountContent and getPassword. A third-party sign-in arrives through onSuccess, which stores
 * the message before handing it to the presenter. If no member goes with that account, the
 * presenter calls goBindingPhone, which needs the stored message. The binding screen's result code
 * 4096 is passed on as this screen's own result.
 */
package cmj.app_mine.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.LoginContract;
import cmj.app_mine.presenter.LoginPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.util.OtherLoginUtil;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Login by phone and password; links to registering and to finding a lost password. A
 * third-party account without a member goes on to bind a phone. Success ends with result 4096.
 */
@RouteNode(path = "/login", desc = "登录")
public class LoginActivity extends BaseActivity implements LoginContract.View, OtherLoginUtil.OtherMessageListener {

    /**
     * Request code that ties the binding screen's result to onActivityResult.
     */
    private static final int REQUEST_BINDING_PHONE = 1;
    /**
     * Result code that is both read from the binding screen and given back to this screen's
     * caller.
     */
    private static final int RESULT_LOGIN = 4096;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private LoginContract.Presenter presenter;
    private OtherLoginMessage otherLoginMessage;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (LoginContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_login;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.mPhone);
        passwordEdit = findViewById(R.id.mPassword);
        findViewById(R.id.mLogin).setOnClickListener(v -> presenter.goLogin());
        // Registering and finding a lost password share one route, told apart by the type
        // parameter.
        findViewById(R.id.mRegister).setOnClickListener(v ->
                UIRouter.getInstance().openUri(this, "zshb://mine/register?type=" + RegisterActivity.TYPE_REGISTER, null));
        findViewById(R.id.mForgetPassword).setOnClickListener(v ->
                UIRouter.getInstance().openUri(this, "zshb://mine/register?type=" + RegisterActivity.TYPE_FIND_PASSWORD, null));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new LoginPresenter(this);
    }

    @Override
    public String getAccountContent() {
        // Trimmed, so stray spaces around the number are dropped; the password below is taken
        // exactly as typed.
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * A third-party sign-in came back with the member's account on that platform.
     */
    @Override
    public void onSuccess(OtherLoginMessage otherLoginMessage) {
        // Kept for goBindingPhone, which the presenter may call after this.
        this.otherLoginMessage = otherLoginMessage;
        presenter.goOtherLogin(otherLoginMessage);
    }

    @Override
    public void goBindingPhone() {
        // The binding screen gets the third-party message so it can bind the phone for that
        // account.
        startActivityForResult(BindingPhoneActivity.newIntent(this, otherLoginMessage), REQUEST_BINDING_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Binding the phone registered and logged the member in
        if (requestCode == REQUEST_BINDING_PHONE && resultCode == RESULT_LOGIN) {
            // Passes the login on to whoever opened this screen. Any other result leaves the login
            // screen open.
            setResult(RESULT_LOGIN);
            finish();
        }
    }
}
