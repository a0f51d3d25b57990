/*
 * Changes the member's password through a presenter. initData only constructs a
 * NotifyPasswordPresenter with this view, and the presenter field is filled only through
 * setPresenter, which also binds it. A tap on the next button asks the presenter to change the
 * password, and the presenter can read the three typed texts back through the getters. onFinish
 * shows a success tip and closes the screen.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyPasswordContract;
import cmj.app_mine.presenter.NotifyPasswordPresenter;
import cmj.baselibrary.common.BaseActivity;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Changing the member's password: the old one, the new one twice.
 */
@RouteNode(path = "/modifypassword", desc = "修改密码")
public class ModifyPasswordActivity extends BaseActivity implements NotifyPasswordContract.View {

    private NotifyPasswordContract.Presenter presenter;
    private EditText oldEdit, newEdit, newReEdit;

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for anything that is not a
        // NotifyPasswordContract.Presenter.
        this.presenter = (NotifyPasswordContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_password;
    }

    @Override
    public void initView() {
        oldEdit = findViewById(R.id.mOldPassword);
        newEdit = findViewById(R.id.mNewPassword);
        newReEdit = findViewById(R.id.mNewRePassword);
        // The lambda reads the presenter field when the button is tapped, not when the listener is
        // set, so the field may be assigned after initView has run.
        findViewById(R.id.mNext).setOnClickListener(v -> presenter.changePassword());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NotifyPasswordPresenter(this);
    }

    @Override
    public String getOldPw() {
        // The text is returned untrimmed, so leading or trailing spaces count as part of the
        // password.
        return oldEdit.getText().toString();
    }

    @Override
    public String getNewPw() {
        return newEdit.getText().toString();
    }

    @Override
    public String getNewRePw() {
        return newReEdit.getText().toString();
    }

    @Override
    public void onFinish() {
        showToastTips("密码修改成功");
        finish();
    }
}
