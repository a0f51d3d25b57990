package cmj.app_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.app_mine.address.SelectAddressActivity;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.MakeGoldActivity;
import cmj.app_mine.user.AskGovermentActivity;
import cmj.app_mine.user.DelAccountActivity;
import cmj.app_mine.user.IdAuthenticationActivity;
import cmj.app_mine.user.LoginActivity;
import cmj.app_mine.user.MessageNoticeActivity;
import cmj.app_mine.user.ModifyPasswordActivity;
import cmj.app_mine.user.ModifyPhoneActivity;
import cmj.app_mine.user.ModifyUserNameActivity;
import cmj.app_mine.user.RegisterActivity;
import cmj.app_mine.user.ScanHeaderActivity;
import cmj.app_mine.user.SignActivity;
import cmj.app_mine.user.SystemMessageActivity;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_mine.user.UserLevelActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.app_mine.user.UserOrderActivity;
import cmj.app_mine.user.UserWalletActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The member component's screens, as a member: each "zshb://mine/..." uri opens its screen with
 * the query and bundle parameters the screen reads, and the rules the screens rest on.
 */
@RunWith(AppTestRunner.class)
public class MineScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        GetMemberMessageResult member = new GetMemberMessageResult();
        member.setUserid("7");
        member.setAccount("13800000000");
        member.setLocke("读者");
        member.setGlevel(2);
        BaseApplication.getInstance().saveMemberMessage(member);
    }

    @After
    public void logOut() {
        BaseApplication.getInstance().logout();
    }

    /** Opens the uri from the application and starts the activity it asked for. */
    private Activity open(String uri, Bundle bundle, Class<? extends Activity> expected) {
        assertTrue(uri, UIRouter.getInstance().openUri(app, uri, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(uri, expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        // the screen's first requests come back (the stand-in does not answer the 6.x API yet)
        for (int t = 0; t < 6; t++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertFalse(uri, activity.isFinishing());
        return activity;
    }

    private static String texts(Activity activity) {
        return Launch.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void everyRouteOpensItsScreen() {
        open("zshb://mine/goldmall", null, GoldMallActivity.class);
        assertTrue(texts(open("zshb://mine/makegold?totalgold=35", null, MakeGoldActivity.class)).contains("35"));
        open("zshb://mine/systemmessage", null, SystemMessageActivity.class);
        assertTrue(texts(open("zshb://mine/usercommentsupport?isComment=false", null, UserCommentSupportActivity.class)).contains("点赞"));
        assertTrue(texts(open("zshb://mine/usermessage", null, UserMessageActivity.class)).contains("读者"));
        open("zshb://mine/order", null, UserOrderActivity.class);
        open("zshb://mine/userhistory", null, UserHistoryActivity.class);
        Bundle member = new Bundle();
        member.putString("mData", "{\"account\":\"13812345678\"}");
        assertTrue(texts(open("zshb://mine/renzheng", member, IdAuthenticationActivity.class)).contains("已认证：138****5678"));
        open("zshb://mine/wallet", null, UserWalletActivity.class);
        assertTrue(texts(open("zshb://mine/userdynamic", null, UserDynamicActivity.class)).contains("Lv2"));
        String register = texts(open("zshb://mine/register?type=2", null, RegisterActivity.class));
        assertTrue(register.contains("找回密码"));
        assertFalse(register.contains("邀请码"));
        open("zshb://mine/delaccount", null, DelAccountActivity.class);
        open("zshb://mine/usercollect", null, UserCollectActivity.class);
        open("zshb://mine/login", null, LoginActivity.class);
        open("zshb://mine/usersign", null, SignActivity.class);
        open("zshb://mine/modifyusername", null, ModifyUserNameActivity.class);
        open("zshb://mine/modifypassword", null, ModifyPasswordActivity.class);
        assertTrue(texts(open("zshb://mine/userlevel", null, UserLevelActivity.class)).contains("我的等级"));
        open("zshb://mine/modifyphone", null, ModifyPhoneActivity.class);
        Bundle notice = new Bundle();
        notice.putString("result", "{\"newnotify\":3,\"newaboutmycmt\":0,\"newaboutmysupt\":120}");
        String counts = texts(open("zshb://mine/usernotice", notice, MessageNoticeActivity.class));
        assertTrue(counts, counts.contains("系统消息\n3\n评论\n点赞\n99+"));
        open("zshb://mine/scanheader", null, ScanHeaderActivity.class);
        open("zshb://mine/askgoverment", null, AskGovermentActivity.class);
        GetAddressDetailsResult address = new GetAddressDetailsResult();
        address.setReceivename("张三");
        Bundle edit = new Bundle();
        edit.putParcelable("address", address);
        assertTrue(texts(open("zshb://mine/editaddress", edit, AddOrEditAddressActivity.class)).contains("张三"));
        open("zshb://mine/selectaddress?addressid=3", null, SelectAddressActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginChecksThePhoneThenThePassword() {
        LoginActivity login = (LoginActivity) open("zshb://mine/login", null, LoginActivity.class);
        login.findViewById(R.id.mLogin).performClick();
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.mPhone)).setText("1380000");
        login.findViewById(R.id.mLogin).performClick();
        idle();
        assertEquals("手机号不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.mPhone)).setText("13800000000");
        login.findViewById(R.id.mLogin).performClick();
        idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedNoticesCountAsReadForTheMemberPage() {
        Bundle notice = new Bundle();
        notice.putString("result", "{\"newaboutmycmt\":2}");
        Activity notices = open("zshb://mine/usernotice", notice, MessageNoticeActivity.class);
        notices.findViewById(R.id.mCommentMessage).performClick();

        Intent comments = shadowOf(notices).getNextStartedActivity();
        assertEquals(UserCommentSupportActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(comments.getBooleanExtra("isComment", false));
        assertEquals(34, shadowOf(notices).getResultCode());
        assertEquals(View.VISIBLE, notices.findViewById(R.id.mCommentNum).getVisibility());
        // the comments screen going back
        UserCommentSupportActivity read = Robolectric.buildActivity(UserCommentSupportActivity.class, comments).setup().get();
        read.onBackPressed();
        shadowOf(notices).receiveResult(comments, shadowOf(read).getResultCode(), null);
        assertEquals(View.GONE, notices.findViewById(R.id.mCommentNum).getVisibility());
    }

    @Test
    public void loggingOutEndsTheProfileWithFinish() {
        Activity profile = open("zshb://mine/usermessage", null, UserMessageActivity.class);
        profile.findViewById(R.id.mLogout).performClick();

        assertFalse(BaseApplication.getInstance().isLogin());
        assertEquals(UserDynamicActivity.RESULT_FINISH, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void newPasswordMustBeTypedTwiceTheSame() {
        Activity password = open("zshb://mine/modifypassword", null, ModifyPasswordActivity.class);
        ((EditText) password.findViewById(R.id.mOldPassword)).setText("old123");
        ((EditText) password.findViewById(R.id.mNewPassword)).setText("new123");
        ((EditText) password.findViewById(R.id.mNewRePassword)).setText("new124");
        password.findViewById(R.id.mNext).performClick();
        idle();
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
