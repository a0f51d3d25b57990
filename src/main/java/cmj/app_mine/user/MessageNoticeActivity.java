/*
 * Shows the three unread counts from the injected result and opens each message screen through the
 * router, for a result. Opening any of them sets this screen's result first, so that result holds
 * even when the child returns nothing. Hiding a count happens only here: the system count goes on
 * tap, and the comment and praise counts go only when their screens answer with 1 or 2.
 */
package cmj.app_mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.Autowired;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The member's messages: system messages, comments and praises received, each with its unread
 * count from the member page; a count goes once its messages are read. Once one of them has been
 * opened the screen ends with result 34, so the member page loads the counts again.
 */
@RouteNode(path = "/usernotice", desc = "消息通知")
public class MessageNoticeActivity extends BaseActivity {

    private static final int REQUEST_MESSAGE = 1;
    /**
     * Set on the first opening and kept for every later one, since nothing resets it.
     */
    private static final int RESULT_NOTICE_READ = 34;

    /**
     * The unread counts; null when the member page had none yet.
     */
    @Autowired
    GetUserNoticeNumResult result;

    private TextView systemNumText, commentNumText, supportNumText;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_message_notice;
    }

    @Override
    public void initView() {
        systemNumText = findViewById(R.id.mSystemNum);
        commentNumText = findViewById(R.id.mCommentNum);
        supportNumText = findViewById(R.id.mSupportNum);
        findViewById(R.id.mSystemMessage).setOnClickListener(v -> {
            // the system messages are read once their screen opens
            systemNumText.setVisibility(View.GONE);
            open("zshb://mine/systemmessage");
        });
        findViewById(R.id.mCommentMessage).setOnClickListener(v -> open("zshb://mine/usercommentsupport?isComment=true"));
        findViewById(R.id.mSupportMessage).setOnClickListener(v -> open("zshb://mine/usercommentsupport?isComment=false"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without counts, every number keeps the state the layout gives it.
        if (result != null) {
            showNum(systemNumText, result.getNewnotify());
            showNum(commentNumText, result.getNewaboutmycmt());
            showNum(supportNumText, result.getNewaboutmysupt());
        }
    }

    private void showNum(TextView view, int num) {
        // Zero or less hides the count; 150 shows as 99+ and 99 shows as 99.
        view.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        view.setText(num <= 99 ? String.valueOf(num) : "99+");
    }

    private void open(String uri) {
        // Set before opening, so the result stands even if the child screen is closed without an
        // answer.
        setResult(RESULT_NOTICE_READ);
        // All three screens share one request code, and onActivityResult tells them apart by the
        // result code.
        UIRouter.getInstance().openUri(this, uri, null, REQUEST_MESSAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment and praise screens end with 1 and 2: those messages have been read
        if (requestCode == REQUEST_MESSAGE && resultCode == 1) {
            commentNumText.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_MESSAGE && resultCode == 2) {
            supportNumText.setVisibility(View.GONE);
        }
    }
}
