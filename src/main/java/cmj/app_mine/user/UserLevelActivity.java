/*
 * Shows the member's head, nickname and level and, below them, the level rules as styled text.
 * initData creates the presenter, and the presenter arrives back through setPresenter. The two
 * update methods read its data through getUserData and getListData, so they can only work once
 * setPresenter has stored it.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserLevelContract;
import cmj.app_mine.presenter.UserLevelPresenter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetAgreementResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.util.ImageLoader;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

/**
 * The member's level and the rules of the levels.
 */
@RouteNode(path = "/userlevel", desc = "用户等级")
public class UserLevelActivity extends BaseActivity implements UserLevelContract.View {

    private UserLevelContract.Presenter presenter;
    private ImageView headImage;
    private TextView nameText, levelText, rulesText;

    @Override
    public void setPresenter(Object presenter) {
        // The cast fixes the contract this screen needs, and bindPresenter is called at once so
        // the presenter is active as soon as it is stored.
        this.presenter = (UserLevelContract.Presenter) presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_level;
    }

    @Override
    public void initView() {
        headImage = findViewById(R.id.mUserHeader);
        nameText = findViewById(R.id.mMineUserName);
        levelText = findViewById(R.id.mUserLevel);
        rulesText = findViewById(R.id.mContent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserLevelPresenter(this);
    }

    @Override
    public void updateView() {
        List<GetAgreementResult> rules = presenter.getListData();
        // Before the rules arrive the list is null and the text stays as laid out; an empty list
        // sets an empty text.
        if (rules == null) return;
        StringBuilder text = new StringBuilder();
        for (GetAgreementResult rule : rules) {
            // Each rule becomes a bold title, a line break, its body and another break; a rule
            // titled "A" with body "B" gives "<b>A</b><br/>B<br/>", and the bodies are read as
            // HTML too.
            text.append("<b>").append(rule.getTitle()).append("</b><br/>").append(rule.getBodys()).append("<br/>");
        }
        rulesText.setText(Html.fromHtml(text.toString()));
    }

    @Override
    public void updateUserMessageView() {
        GetMemberMessageResult member = presenter.getUserData();
        ImageLoader.loadHeadImage(this, member.getHeadimg(), headImage, ImageLoader.ImageSource.USER_HEAD);
        nameText.setText(member.getLocke());
        // The level is shown with a "Lv" prefix, so glevel 3 reads "Lv3".
        levelText.setText("Lv" + member.getGlevel());
    }
}
