/*
 * Shows the member cached in BaseApplication and routes each row to the screen that changes it,
 * the sex row to a two-item dialog handled by the presenter. The nickname and phone screens are
 * opened for a result with one request code; a RESULT_OK reply re-reads the cache and sets
 * hasChanged, which onBackPressed turns into RESULT_CHANGED for the caller. The logout button
 * instead clears the session and finishes with RESULT_FINISH.
 */
package cmj.app_mine.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserMessageContract;
import cmj.app_mine.presenter.UserMessagePresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.component.componentlib.service.JsonService;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The member's own data: head, nickname, sex, phone, level, with the ways to change them, to
 * authenticate, to delete the account and to log out. A changed nickname or phone ends the screen
 * with UserDynamicActivity.RESULT_CHANGED, logging out with RESULT_FINISH.
 */
@RouteNode(path = "/usermessage", desc = "个人信息")
public class UserMessageActivity extends BaseActivity implements UserMessageContract.View {

    /**
     * Shared by the nickname and phone screens, because both replies are handled the same way:
     * reload the shown member.
     */
    private static final int REQUEST_MODIFY = 1;

    private UserMessageContract.Presenter presenter;
    private ImageView headImage;
    private TextView nickNameText, sexText, phoneText, levelText;
    /**
     * Set once a modify screen answered RESULT_OK and never cleared, so one change anywhere is
     * enough to report RESULT_CHANGED on back.
     */
    private boolean hasChanged;

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (UserMessageContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_message;
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.mUserHeader);
        nickNameText = findViewById(R.id.mNickName);
        sexText = findViewById(R.id.mSex);
        phoneText = findViewById(R.id.mPhone);
        levelText = findViewById(R.id.mUserLevel);
        headImage.setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/scanheader", null));
        findViewById(R.id.mNickNameLayout).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/modifyusername", null, REQUEST_MODIFY));
        // The item index goes to updateSex as it is: "女" is 0 and "男" is 1, the same mapping
        // showMember uses to read getSex.
        findViewById(R.id.mSexLayout).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setItems(new String[]{"女", "男"}, (dialog, which) -> presenter.updateSex(which))
                .show());
        findViewById(R.id.mPhoneLayout).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/modifyphone", null, REQUEST_MODIFY));
        findViewById(R.id.mModifyPassword).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/modifypassword", null));
        findViewById(R.id.mLevelLayout).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/userlevel", null));
        findViewById(R.id.mIdAuthentication).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The screen gets the current cached member, serialized to a JSON string under the key
            // "mData".
            bundle.putString("mData", JsonService.Factory.getInstance().create().toJsonString(BaseApplication.getInstance().getMemberMessage()));
            UIRouter.getInstance().openUri(this, "zshb://mine/renzheng", bundle);
        });
        findViewById(R.id.mDelAccount).setOnClickListener(v -> UIRouter.getInstance().openUri(this, "zshb://mine/delaccount", null));
        findViewById(R.id.mLogout).setOnClickListener(v -> {
            // The session is cleared first; finish then returns RESULT_FINISH directly, so
            // onBackPressed and its RESULT_CHANGED are not reached on this path.
            BaseApplication.getInstance().logout();
            setResult(UserDynamicActivity.RESULT_FINISH);
            finish();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the rows from the cache right away, before the presenter exists, so the screen
        // never starts blank.
        showMember();
        new UserMessagePresenter(this);
    }

    private void showMember() {
        // Reads the cache each time, so after a modify screen the rows show whatever that cache
        // holds by then.
        GetMemberMessageResult member = BaseApplication.getInstance().getMemberMessage();
        ImageLoader.loadHeadImage(this, member.getHeadimg(), headImage, ImageLoader.ImageSource.USER_HEAD);
        nickNameText.setText(member.getLocke());
        // Only 0 reads as "女"; every other value, not just 1, reads as "男".
        sexText.setText(member.getSex() == 0 ? "女" : "男");
        phoneText.setText(member.getAccount());
        levelText.setText("Lv" + member.getGlevel());
    }

    @Override
    public void updateSexView(String sex) {
        sexText.setText(sex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled modify screen or any other request code leaves both the rows and hasChanged
        // as they were.
        if (requestCode == REQUEST_MODIFY && resultCode == Activity.RESULT_OK) {
            hasChanged = true;
            showMember();
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            // Without a change the result is left at the activity default, which Android delivers
            // as RESULT_CANCELED.
            setResult(UserDynamicActivity.RESULT_CHANGED);
        }
        super.onBackPressed();
    }
}
