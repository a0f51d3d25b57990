/*
 * Changes the member's nickname through a presenter. initData fills the name field from the cached
 * member's locke value, then constructs the presenter. The header's right button passes the
 * trimmed name to the presenter. onFinish copies presenter.getUserName() into the cached member,
 * saves it, and ends with RESULT_OK so the caller can refresh.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import cmj.app_mine.R;
import cmj.app_mine.contract.NotifyUserNameContract;
import cmj.app_mine.presenter.NotifyUserNamePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.weight.TopHeadView;

import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Changing the member's nickname; a change ends the screen with RESULT_OK.
 */
@RouteNode(path = "/modifyusername", desc = "修改昵称")
public class ModifyUserNameActivity extends BaseActivity implements NotifyUserNameContract.View {

    private NotifyUserNameContract.Presenter presenter;
    private EditText nameEdit;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (NotifyUserNameContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_modify_user_name;
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.mName);
        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        // The right title turns the header's share slot into the save button; its listener is set
        // just below.
        topHeadView.setRightTitle("保存");
        topHeadView.setTopShareListener(v -> {
            String name = nameEdit.getText().toString().trim();
            // An empty or all-space name is refused before any request is made.
            if (TextUtils.isEmpty(name)) {
                showToastTips("请输入昵称");
                return;
            }
            presenter.notifyUserName(name);
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The field starts with the name already saved, so leaving it unchanged still sends a
        // non-empty value.
        nameEdit.setText(BaseApplication.getInstance().getMemberMessage().getLocke());
        new NotifyUserNamePresenter(this);
    }

    @Override
    public void onFinish() {
        GetMemberMessageResult member = BaseApplication.getInstance().getMemberMessage();
        // The saved name comes from the presenter, not from nameEdit, so any typing after the save
        // tap does not reach the cached member.
        member.setLocke(presenter.getUserName());
        BaseApplication.getInstance().saveMemberMessage(member);
        setResult(RESULT_OK);
        finish();
    }
}
