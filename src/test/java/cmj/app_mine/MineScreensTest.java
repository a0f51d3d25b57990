/*
 * Robolectric tests that drive the member component's screens through UIRouter uris and real
 * clicks, then assert on the flattened texts of each screen. Requests answer on their own threads,
 * so every wait goes through await, which sleeps and advances the main looper in turns until a
 * condition holds or 8 seconds pass. The helpers build on each other: open routes a uri and builds
 * the started screen with next, while logIn, register, newMember and deleteAccount fill and submit
 * the forms. Login state lives in BaseApplication and outlives a test, so logOut clears it after
 * each one, and tests that register a member delete that account at their end. Screens are built
 * one by one, so a screen's result reaches its caller only when a test hands it over with
 * receiveResult.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.ShadowGifInfoHandle;
import cmj.app_news.ui.news.NewsDeatailsActivity;

import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.app_mine.address.SelectAddressActivity;
import cmj.app_mine.goldmall.ChoicePayActivity;
import cmj.app_mine.goldmall.GoldMakeSureOrderActivity;
import cmj.app_mine.goldmall.GoldMallActivity;
import cmj.app_mine.goldmall.GoldOrderDetailActivity;
import cmj.app_mine.goldmall.GoldOrderRefundActivity;
import cmj.app_mine.goldmall.GoodsMallDetailActivity;
import cmj.app_mine.goldmall.MakeGoldActivity;
import cmj.app_mine.goldmall.MineGoldOrderListActivity;
import cmj.app_mine.goldmall.PayResultActivity;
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
import cmj.app_mine.user.SystemSetActivity;
import cmj.app_mine.user.UserCollectActivity;
import cmj.app_mine.user.UserCommentSupportActivity;
import cmj.app_mine.user.UserDynamicActivity;
import cmj.app_mine.user.UserDynamicFragment;
import cmj.app_mine.user.UserHistoryActivity;
import cmj.app_mine.user.UserInviteListActivity;
import cmj.app_mine.user.UserLevelActivity;
import cmj.app_mine.user.UserMessageActivity;
import cmj.app_mine.user.UserOrderActivity;
import cmj.app_mine.user.UserWalletActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvovo.ui.MainActivity;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.activityMove.Screens;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The member component's screens against the server stand-in: the member tab of the main screen
 * as a guest and as a member, each "zshb://mine/..." uri with the server's data, and the rules the
 * screens rest on (the login form's checks, a gold order's states). What a member does (reading,
 * collecting, supporting a news, signing in) is done by a new member whose account is deleted after.
 */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class MineScreensTest {

    /**
     * The application whose shadow next reads the started intents from; routes are opened against
     * it as well.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, pass or fail, so a member logged in by one test is never seen by the
     * next.
     */
    @After
    public void logOut() {
        // Clears the login that BaseApplication holds across tests, including one left by an
        // assertion that failed midway.
        BaseApplication.getInstance().logout();
    }

    /** Lets real and looper time pass until the condition holds (the requests run on their own threads). */
    private static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, 8000 ms from the call. The condition is checked before
        // any sleep, so one that already holds returns at once.
        for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean(); ) {
            // Fails the test with "timed out" once the deadline has passed and the condition still
            // does not hold.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The sleep gives request threads real time to finish; idling the looper alone
                // would not advance them.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of leaving the wait early with the
                // condition unmet.
                throw new AssertionError(e);
            }
            // Runs main-looper tasks due within the next 30 ms, which is where answers posted back
            // to the main thread reach the screens. A condition that reads views only sees them
            // change after this step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
    }

    /**
     * A fixed pause of at least 600 ms, built on await so the looper keeps running meanwhile
     * (about twenty 30 ms rounds). It is used where there is no single text to wait for.
     */
    private static void settle() {
        // The end time is taken before the lambda is built, so the lambda captures one fixed
        // deadline.
        long end = System.currentTimeMillis() + 600;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * The assertions below look for newline-separated runs of view texts in this string, for
     * example "20\n金币\n", so the order of the views matters.
     */
    private static String texts(Activity activity) {
        return Launch.texts(activity.getWindow().getDecorView());
    }

    /**
     * Sets the text directly, without key events; the id must belong to an EditText or the cast
     * fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen started, built and shown. */
    private Activity next(Class<? extends Activity> expected) {
        // Takes the oldest started intent that has not yet been read and removes it. If nothing
        // was started, the intent is null and the next line fails. An earlier start that was never
        // read would make this check fail.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checks the class the intent targets before building, so a wrong route fails here with
        // both class names.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the routed intent, so its
        // extras reach the screen exactly as the router put them.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Opens a route and returns its screen once the screen has had time to start its first
     * requests.
     */
    private Activity open(String uri, Bundle bundle, Class<? extends Activity> expected) {
        // openUri returns false when no route matches the uri, and the uri is used as the failure
        // message.
        assertTrue(uri, UIRouter.getInstance().openUri(app, uri, bundle));
        Activity activity = next(expected);
        // The pause before the check lets a screen that finishes itself, for example on missing
        // extras, show up as finishing.
        settle();
        assertFalse(uri, activity.isFinishing());
        return activity;
    }

    /** The screen opened, once it shows the text that the server's answer brings. */
    private Activity open(String uri, Bundle bundle, Class<? extends Activity> expected, String shown) {
        // Same as the shorter open, then it also waits until the server's text is on screen, up to
        // await's 8 seconds.
        Activity activity = open(uri, bundle, expected);
        await(() -> texts(activity).contains(shown));
        return activity;
    }

    /** Logs in on the login screen; the screen ends once the server let the member in. */
    private Activity logIn(String phone, String password) {
        // Each call opens a fresh login screen, so fields typed in an earlier attempt never carry
        // over.
        Activity login = open("zshb://mine/login", null, LoginActivity.class);
        type(login, R.id.mPhone, phone);
        type(login, R.id.mPassword, password);
        // Clears earlier toasts, so the wait below ends on this click's answer and not on an old
        // message.
        ShadowToast.reset();
        login.findViewById(R.id.mLogin).performClick();
        // Ends on either outcome: the screen finishing when the login succeeds, or a toast when it
        // is refused. The caller tells the two apart with isFinishing.
        await(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /**
     * Logs in the member that most tests use; its invite code ZS1 appears in the member tab and in
     * the invite test.
     */
    private void logIn() {
        assertTrue(logIn("13800000001", "hbrb123").isFinishing());
    }

    /** Registers on the register screen with the texted code, password pass99. */
    private void register(String phone, String inviteCode) {
        // type=1 is the register form. type=2 gives the password-recovery form without the invite
        // field, as the route test checks.
        Activity register = open("zshb://mine/register?type=1", null, RegisterActivity.class);
        type(register, R.id.mPhone, phone);
        register.findViewById(R.id.mSendSms).performClick();
        // The send button turning disabled is the sign that the code request was answered, and
        // only then is the code typed.
        await(() -> !register.findViewById(R.id.mSendSms).isEnabled());
        type(register, R.id.mSmsCode, "123456");
        type(register, R.id.mPassword, "pass99");
        type(register, R.id.mInviteCode, inviteCode);
        // Registering ends the screen and leaves the member logged out, so a login has to follow.
        register.findViewById(R.id.mNext).performClick();
        await(register::isFinishing);
    }

    /** A new member, logged in; deleteAccount() takes it and its records away again. */
    private void newMember(String phone) {
        register(phone, "");
        assertTrue(logIn(phone, "pass99").isFinishing());
    }

    /**
     * Needs a logged-in member and deletes that member; the phone is not typed because the screen
     * uses the current account.
     */
    private void deleteAccount() {
        Activity delete = open("zshb://mine/delaccount", null, DelAccountActivity.class);
        delete.findViewById(R.id.mSendSms).performClick();
        // The tips view turns visible once the code request is answered, so the code is typed only
        // after that.
        await(() -> delete.findViewById(R.id.mTips).getVisibility() == View.VISIBLE);
        type(delete, R.id.mSmsCode, "123456");
        delete.findViewById(R.id.mNext).performClick();
        // The screen finishing marks the deletion as done; after it the login is gone, as the
        // phone-change test checks.
        await(delete::isFinishing);
    }

    private Activity news(String newsId) {
        // A route of the news component; opening a news while logged in is what the history test
        // relies on to record a read.
        Activity details = open("zshb://news/NewsDetailsVC?newsid=" + newsId, null, NewsDeatailsActivity.class);
        await(() -> ((TextView) details.findViewById(R.id.mNewsTitleTV)).length() > 0); // the server's answer read (and recorded)
        return details;
    }

    @Test
    public void memberTabShowsTheGuestThenTheLoggedInMemberAndOpensItsEntries() {
        // The controller is kept so the main screen can be paused and resumed around the login.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((RadioGroup) main.findViewById(com.evvovo.R.id.mTabGroup)).check(com.evvovo.R.id.mTabMine);
        // Lets the member tab build and load after its radio button is checked.
        settle();
        String guest = texts(main);
        // The guest header shows the login and register prompts.
        assertTrue(guest, guest.contains("登录\n还没有账号？立即注册\n"));

        main.findViewById(R.id.mMineLoginTip).performClick();
        // Reads and drops the register start, so the login start below is the next one in the
        // queue.
        next(RegisterActivity.class);
        // Pausing here and resuming after the login repeat leaving the main screen and coming back
        // to it. The member texts are read only after the resume.
        controller.pause();
        main.findViewById(R.id.mMineLogin).performClick();
        Activity login = next(LoginActivity.class);
        type(login, R.id.mPhone, "13800000001");
        type(login, R.id.mPassword, "hbrb123");
        login.findViewById(R.id.mLogin).performClick();
        // Waits only for the screen to finish, so a refused login fails here by timing out.
        await(login::isFinishing);
        controller.resume();
        settle();
        String member = texts(main);
        assertTrue(member, member.contains("读者\n日间\n"));
        // The register prompt must be gone once a member is shown.
        assertFalse(member, member.contains("还没有账号"));

        // the header's entries, then the rows
        Object[][] entries = { { R.id.mUserHeader, UserDynamicActivity.class }, { R.id.mMineGoldMall, GoldMallActivity.class },
                { R.id.mMineCollect, UserCollectActivity.class }, { R.id.mMineHistory, UserHistoryActivity.class },
                { R.id.mMineMessage, MessageNoticeActivity.class }, { R.id.mMineSign, SignActivity.class } };
        // Each click must start exactly its screen. The intents are read in click order, so a
        // click that starts nothing makes the next check read the wrong intent.
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // Looked up inside the member tab's own view, so another fragment's list with the same id
        // cannot be found by mistake.
        RecyclerView rows = mineTab(main).findViewById(R.id.mRecyclerView);
        // Index n stands for adapter position n + 1. Null entries are rows whose target is not
        // checked here and are skipped.
        Class<?>[] screens = { MineGoldOrderListActivity.class, AskGovermentActivity.class, UserInviteListActivity.class,
                null, null, SystemSetActivity.class };
        // Position 0 is not one of these rows, hence the row + 1 below.
        for (int row = 0; row < screens.length; row++) {
            if (screens[row] != null) {
                // findViewHolderForAdapterPosition gives null for a row that is not laid out, so
                // these rows must already be on screen.
                rows.findViewHolderForAdapterPosition(row + 1).itemView.performClick();
                assertEquals(screens[row].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // the last row, 邀请好友, shows the member's invite code
        rows.scrollToPosition(7);
        // Waits after the scroll so position 7 is bound before its text is read.
        settle();
        // The invite row shows the code of the logged-in member, ZS1 for 13800000001.
        assertTrue(Launch.texts(rows).contains("邀请好友\n邀请码：ZS1\n"));
    }

    /** Goes back from the screen that the caller started with the intent, handing its result on. */
    private static void back(Activity caller, Intent started, Activity screen) {
        // Whatever result the screen sets on back is read from its shadow and delivered to the
        // caller with the intent that started it. Data is always null here.
        screen.onBackPressed();
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void aNameChangedFromTheMemberTabIsInTheTabsHeader() {
        // A fresh member, so the name change does not alter the shared member's name.
        newMember("13900000036");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(com.evvovo.R.id.mTabGroup)).check(com.evvovo.R.id.mTabMine);
        settle();
        main.findViewById(R.id.mUserHeader).performClick();
        // Each start is read from the shadow of the activity that made it, and the intent is kept
        // so the result can be handed back to it later.
        Intent toDynamic = shadowOf(main).getNextStartedActivity();
        Activity dynamic = Robolectric.buildActivity(UserDynamicActivity.class, toDynamic).setup().get();
        dynamic.findViewById(R.id.mUserIB).performClick();
        Intent toProfile = shadowOf(dynamic).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(UserMessageActivity.class, toProfile).setup().get();
        profile.findViewById(R.id.mNickNameLayout).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivity();
        Activity name = Robolectric.buildActivity(ModifyUserNameActivity.class, toName).setup().get();
        type(name, R.id.mName, "江滩晨跑者");
        // The top-right text submits the new name, and the screen finishes once the server accepts
        // it.
        name.findViewById(R.id.mTopRightText).performClick();
        await(name::isFinishing);
        // The name screen's result goes to the profile first, then the chain unwinds in reverse
        // order of opening.
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), null);
        back(dynamic, toProfile, profile);
        back(main, toDynamic, dynamic);
        // The header only shows the new name if the results passed back through each screen made
        // the tab reload.
        assertTrue(texts(main).contains("江滩晨跑者"));
        deleteAccount();
    }

    private static View mineTab(MainActivity main) {
        // Searches the main screen's fragments for the member tab and fails the test if none is
        // attached.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no member tab");
    }

    @Test
    public void everyRouteOpensItsScreenWithTheServersData() {
        logIn();
        // Each call waits for a text that only the server's answer brings, so an empty screen
        // fails by timing out.
        open("zshb://mine/goldmall", null, GoldMallActivity.class, "江城日报保温杯\n200金币+9.90元\n");
        // The totalgold=35 query is shown as the gold total, which the next line checks together
        // with the daily-sign row.
        String makeGold = texts(open("zshb://mine/makegold?totalgold=35", null, MakeGoldActivity.class, "每日签到（0/1）\n+5金币\n"));
        assertTrue(makeGold, makeGold.contains("35\n") && makeGold.contains("每日签到（0/1）\n+5金币\n"));
        String pushes = texts(open("zshb://mine/systemmessage", null, SystemMessageActivity.class, "欢迎使用本客户端"));
        assertTrue(pushes, pushes.contains("江城新开三条公交线路\n江城新开三条公交线路\n2024-05-01\n") && pushes.contains("欢迎使用本客户端"));
        open("zshb://mine/usercommentsupport?isComment=true", null, UserCommentSupportActivity.class, "终于通车了！");
        assertTrue(texts(open("zshb://mine/usermessage", null, UserMessageActivity.class)).contains("读者\n性别\n男\n手机号\n13800000001\n"));
        open("zshb://mine/order", null, UserOrderActivity.class, "湖北 特产 莲藕礼盒\n2024-05-03");
        open("zshb://mine/userhistory", null, UserHistoryActivity.class, "江城新开三条公交线路");
        Bundle member = new Bundle();
        // The route reads the member as JSON from the mData extra.
        member.putString("mData", "{\"account\":\"13812345678\"}");
        // The account is shown masked with its first three and last four digits, so 13812345678
        // becomes 138****5678.
        assertTrue(texts(open("zshb://mine/renzheng", member, IdAuthenticationActivity.class)).contains("已认证：138****5678"));
        open("zshb://mine/wallet", null, UserWalletActivity.class, "20\n金币\n");
        assertTrue(texts(open("zshb://mine/userdynamic", null, UserDynamicActivity.class)).contains("Lv1"));
        // type=2 gives the password-recovery form, which has no invite-code field.
        String register = texts(open("zshb://mine/register?type=2", null, RegisterActivity.class));
        assertTrue(register.contains("找回密码"));
        assertFalse(register.contains("邀请码"));
        open("zshb://mine/delaccount", null, DelAccountActivity.class);
        open("zshb://mine/usercollect", null, UserCollectActivity.class, "江城新开三条公交线路");
        open("zshb://mine/usersign", null, SignActivity.class, "已签到1天");
        assertTrue(texts(open("zshb://mine/modifyusername", null, ModifyUserNameActivity.class)).contains("读者"));
        open("zshb://mine/modifypassword", null, ModifyPasswordActivity.class);
        open("zshb://mine/userlevel", null, UserLevelActivity.class, "我的等级\n读者\nLv1\n");
        open("zshb://mine/modifyphone", null, ModifyPhoneActivity.class);
        Bundle notice = new Bundle();
        // Counts given as JSON in the result extra: 3 system notices, 0 comments, 120 supports.
        notice.putString("result", "{\"newnotify\":3,\"newaboutmycmt\":0,\"newaboutmysupt\":120}");
        String counts = texts(open("zshb://mine/usernotice", notice, MessageNoticeActivity.class));
        // 3 is shown as is, the zero comment count shows no number, and 120 is capped to 99+.
        assertTrue(counts, counts.contains("系统消息\n3\n评论\n点赞\n99+"));
        open("zshb://mine/scanheader", null, ScanHeaderActivity.class);
        open("zshb://mine/askgoverment", null, AskGovermentActivity.class, "夜班公交能否延长？");
        // An address passed as a Parcelable opens the edit form already filled, so the name typed
        // into it must be shown.
        GetAddressDetailsResult address = new GetAddressDetailsResult();
        address.setReceivename("张三");
        Bundle edit = new Bundle();
        edit.putParcelable("address", address);
        assertTrue(texts(open("zshb://mine/editaddress", edit, AddOrEditAddressActivity.class)).contains("张三"));
        // addressid=1 marks the member's first address, whose text the list must show.
        open("zshb://mine/selectaddress?addressid=1", null, SelectAddressActivity.class, "湖北省武汉市江汉区江汉路1号");
    }

    @Test
    public void loginChecksThePhoneThenThePasswordThenAsksTheServer() {
        Activity login = open("zshb://mine/login", null, LoginActivity.class);
        // Three refusals made before any request: an empty phone, a seven-digit phone, and a valid
        // phone with no password. The password field stays empty throughout.
        Object[][] tries = { { "", "请输入手机号" }, { "1380000", "手机号不存在" }, { "13800000001", "请输入密码" } };
        for (Object[] attempt : tries) {
            type(login, R.id.mPhone, (String) attempt[0]);
            login.findViewById(R.id.mLogin).performClick();
            // These checks run on the main thread, so idling the looper is enough for the toast to
            // appear.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
        }
        // A wrong password is refused by the server, and the screen stays open with no one logged
        // in.
        Activity refused = logIn("13800000001", "hbrb124");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogin());
    }

    @Test
    public void registeredMemberLogsInChangesPhoneAndDeletesTheAccount() {
        register("13900000009", "");
        // The toast after registering is the last one shown before the login.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        assertTrue(logIn("13900000009", "pass99").isFinishing());
        // the phone changes with the code texted to the new one
        Activity phone = open("zshb://mine/modifyphone", null, ModifyPhoneActivity.class);
        type(phone, R.id.mPhone, "13900000008");
        phone.findViewById(R.id.mSendSms).performClick();
        await(() -> !phone.findViewById(R.id.mSendSms).isEnabled());
        type(phone, R.id.mSmsCode, "123456");
        phone.findViewById(R.id.mNext).performClick();
        await(phone::isFinishing);
        // The logged-in member's stored account changes without logging in again.
        assertEquals("13900000008", BaseApplication.getInstance().getMemberMessage().getAccount());

        deleteAccount();
        assertFalse(BaseApplication.getInstance().isLogin());
        // After the deletion even the new phone cannot log in, so the login screen stays open.
        assertFalse(logIn("13900000008", "pass99").isFinishing());
    }

    /** An unpaid gold order (state 0) can only be cancelled, a cancelled one only deleted. */
    @Test
    public void goldOrderIsCancelledWhileUnpaidThenDeleted() {
        // goodsid "2" with address 1 gives the unpaid order the list then shows.
        logIn();
        goldOrder("2", 1);

        Activity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        // Only the first row is acted on later, so the new order must be at adapter position 0.
        await(() -> texts(orders).contains("热干面礼盒\n100金币+19.90元\n"));
        assertTrue(texts(orders).contains("取消订单"));
        // The first tap cancels the order, and the same row's action then turns into the delete
        // action.
        clickAction(orders);
        await(() -> texts(orders).contains("删除订单"));
        clickAction(orders);
        // Gives the delete request time to finish before the list is looked at again.
        settle();
        // the list that finds nothing is not shown again: the next look at the orders
        Activity again = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        settle();
        // A fresh list shows the order no more once it is deleted.
        assertFalse(texts(again).contains("热干面礼盒"));
    }

    @Test
    public void aReadNewsIsInTheHistoryOnceWithTheLatestFirst() {
        // News 2, then 1, then 2 again: the history should hold each news once, with 2 as the
        // latest.
        newMember("13900000031");
        news("2");
        news("1");
        news("2");
        String history = texts(open("zshb://mine/userhistory", null, UserHistoryActivity.class, "江城新开三条公交线路"));
        // The title of news 2 must come before that of news 1.
        int latest = history.indexOf("湖北特产展销会开幕");
        assertTrue(history, latest >= 0 && latest < history.indexOf("江城新开三条公交线路"));
        // The first and last positions being equal means the title appears once, so reading it
        // twice made no second entry.
        assertEquals(latest, history.lastIndexOf("湖北特产展销会开幕"));
        deleteAccount();
    }

    @Test
    public void aCollectedNewsIsInTheCollectionUntilRemovedThere() {
        newMember("13900000032");
        // The collect button on the news screen sends the collection, and the pause lets it
        // finish.
        news("2").findViewById(R.id.mCollectBtn).performClick();
        settle();
        Activity collection = open("zshb://mine/usercollect", null, UserCollectActivity.class);
        await(() -> texts(collection).contains("湖北特产展销会开幕"));
        // The removal goes through the collection screen's own controls: the top-right text, the
        // first row, then mClearOther.
        collection.findViewById(R.id.mTopRightText).performClick();
        settle();
        ((RecyclerView) collection.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        collection.findViewById(R.id.mClearOther).performClick();
        // The collection must lose the news without the screen being opened again.
        await(() -> !texts(collection).contains("湖北特产展销会开幕"));
        deleteAccount();
    }

    @Test
    public void signingInIsRecordedOnceADay() {
        newMember("13900000033");
        Activity sign = open("zshb://mine/usersign", null, SignActivity.class);
        // A new member starts with zero signed days.
        await(() -> texts(sign).contains("已签到0天"));
        sign.findViewById(R.id.mSign).performClick();
        await(() -> texts(sign).contains("已签到1天"));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // A second sign on the same day is refused with a toast, and the count stays at 1.
        sign.findViewById(R.id.mSign).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(sign).contains("已签到1天"));
        deleteAccount();
    }

    @Test
    public void aSupportedNewsIsOnTheSupportsTabOfTheMembersPage() {
        newMember("13900000034");
        NewsDeatailsActivity details = (NewsDeatailsActivity) news("7");
        // Called by hand, so the screen does its after-page steps before the support button is
        // tapped.
        details.onPageFinished();
        settle();
        details.findViewById(R.id.mSupportNews).performClick();
        // The support count on the news screen goes up to 1 once the server takes the support.
        await(() -> texts(details).contains("收到1次赞"));
        Activity dynamic = open("zshb://mine/userdynamic", null, UserDynamicActivity.class);
        ((ViewPager) dynamic.findViewById(R.id.mViewPager)).setCurrentItem(2);
        // Page 2 of the member's page lists the supported news, here news 7.
        await(() -> texts(dynamic).contains("全省春耕生产进展顺利"));
        deleteAccount();
    }

    @Test
    public void aMembersPostsComePageAfterPage() {
        newMember("13900000037");
        // A one-element array, since the callback may only change a captured variable through an
        // array or similar.
        int[] sent = new int[1];
        for (int i = 1; i <= 21; i++) { // two full pages of ten and one more
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdString();
            comment.newsid = "7";
            comment.comment = "留言" + i;
            ApiClient.getApiClientInstance().addNewsComment(comment, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
                @Override
                public void onProcessResult(ArrayList<Object> data) {
                }

                @Override
                public void onProcessResultBean(BaseArrayResult<Object> result) {
                    // Only onProcessResultBean counts an accepted comment; onProcessResult is left
                    // empty.
                    sent[0]++;
                }
            }));
            // A copy of i for the lambda; the comments are sent one at a time, so the server keeps
            // their order.
            int count = i;
            await(() -> sent[0] == count);
        }
        UserDynamicActivity dynamic = (UserDynamicActivity) open("zshb://mine/userdynamic", null, UserDynamicActivity.class);
        ((ViewPager) dynamic.findViewById(R.id.mViewPager)).setCurrentItem(1);
        settle();
        Fragment page = dynamic.getSupportFragmentManager().getFragments().stream()
                .filter(each -> each instanceof UserDynamicFragment && each.getArguments().getInt("data") == 2).findFirst().get(); // the 动态 page
        RecyclerView posts = page.getView().findViewById(R.id.mRecyclerView);
        // Each round scrolls down to start loading the next page and checks the adapter count,
        // which should reach 10 + 10 + 1 = 21.
        await(() -> {
            posts.scrollBy(0, 2000);
            return ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData().size() == 21;
        });
        deleteAccount();
    }

    @Test
    public void aMemberWhoJoinedWithTheInviteCodeIsInTheInvitersList() {
        // ZS1 is the invite code of 13800000001, the member that logIn() uses.
        register("13900000035", "ZS1");
        // The inviter logs in to see the new member in its invite list.
        logIn();
        Activity invited = Robolectric.buildActivity(UserInviteListActivity.class).setup().get();
        await(() -> texts(invited).contains("13900000035"));
        assertTrue(texts(invited).contains("邻居"));
        // Logs out first, then logs in as the invited member so its account can be deleted.
        BaseApplication.getInstance().logout();
        assertTrue(logIn("13900000035", "pass99").isFinishing());
        deleteAccount();
    }

    @Test
    public void theProfilesHeadShowsTheMembersPictureUntilTapped() {
        logIn();
        open("zshb://mine/usermessage", null, UserMessageActivity.class).findViewById(R.id.mUserHeader).performClick();
        Activity header = next(ScanHeaderActivity.class);
        ImageView picture = header.findViewById(R.id.mImageView);
        // The picture counts as loaded once the image view holds a BitmapDrawable.
        await(() -> picture.getDrawable() instanceof BitmapDrawable);
        // Tapping the picture ends the screen.
        picture.performClick();
        assertTrue(header.isFinishing());
    }

    /** A gold order made as the order confirmation sends it. */
    private static void goldOrder(String goodsId, int addressId) {
        ReqCreateGoldMallOrder create = new ReqCreateGoldMallOrder();
        create.setGoodsid(goodsId);
        create.setAddressid(addressId);
        create.setPaycode("appalipay");
        boolean[] created = new boolean[1];
        ApiClient.getApiClientInstance().cresteGoldMallOrder(create, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> data) {
                created[0] = true;
            }
        }));
        // Only onProcessResult sets the flag, so an answer that never reaches it ends in a
        // timeout.
        await(() -> created[0]);
    }

    /** The gold mall's goods tapped, its detail ready to exchange, and the exchange tapped: the order confirmation with the member's address. */
    private Activity confirmation(String goods, int row) {
        // The mall opens with its first goods listed before any scrolling.
        Activity mall = open("zshb://mine/goldmall", null, GoldMallActivity.class);
        await(() -> texts(mall).contains("江城日报保温杯"));
        ((RecyclerView) mall.findViewById(R.id.mRecyclerView)).scrollToPosition(row);
        // Scrolling to the goods' row and then pausing makes that row bound, so Screens.click can
        // find its text.
        settle();
        Screens.click(mall, goods);
        Activity detail = next(GoodsMallDetailActivity.class);
        // The exchange button turns enabled once the detail has loaded.
        await(() -> detail.findViewById(R.id.mExchange).isEnabled());
        detail.findViewById(R.id.mExchange).performClick();
        Activity confirm = next(GoldMakeSureOrderActivity.class);
        // The confirmation is ready once the member's address is shown.
        await(() -> texts(confirm).contains("武汉市武昌区中北路2号"));
        return confirm;
    }

    private int coins() {
        // Opens a new wallet screen for each call, so the count read is current.
        TextView gold = open("zshb://mine/wallet", null, UserWalletActivity.class).findViewById(R.id.mGold);
        // A member whose balance really is 0 would time out here, since the wait cannot tell that
        // apart from the layout's default.
        await(() -> !"0".equals(gold.getText().toString())); // the layout's 0 until the server answers
        return Integer.parseInt(gold.getText().toString());
    }

    /** A goods paid with gold alone: its result, the coins taken once, the order among the member's. */
    @Test
    public void goodsPaidWithGoldEndsOnItsResultAndInTheGoldOrders() {
        // 13800000023 is the member with gold and addresses that every gold order test uses.
        assertTrue(logIn("13800000023", "hbrb123").isFinishing());
        int coins = coins();
        Activity confirm = confirmation("江城日报书签", 3);
        // the address as picked on the member's list
        confirm.findViewById(R.id.mAddress).performClick();
        // Peek leaves the intent in the queue so next can still read it, while pick keeps it for
        // the result below.
        Intent pick = shadowOf(app).peekNextStartedActivity();
        Activity addresses = next(SelectAddressActivity.class);
        RecyclerView addressList = addresses.findViewById(R.id.mRecyclerView);
        await(() -> addressList.findViewHolderForAdapterPosition(0) != null);
        addressList.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picked address comes back as the list's result intent, and this delivers it to the
        // confirmation.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        confirm.findViewById(R.id.mSubmit).performClick();
        await(confirm::isFinishing);
        Activity result = next(PayResultActivity.class);
        await(() -> texts(result).contains("江城日报书签\n"));
        assertTrue(texts(result).contains("兑换价格：5金币\n"));
        // The wallet must show exactly 5 coins less than before, so the price was taken once.
        assertEquals(coins - 5, coins());
        Activity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        await(() -> texts(orders).contains("江城日报书签\n5金币\n"));
    }

    /** An order that needs money: the payment answers unpaid, on the confirmation and on the payment choice. */
    @Test
    public void goldOrderThatNeedsMoneyStaysUnpaid() {
        assertTrue(logIn("13800000023", "hbrb123").isFinishing());
        Activity confirm = confirmation("热干面礼盒", 2);
        // Goods that also cost money go through payment, and here the payment answers as
        // cancelled.
        confirm.findViewById(R.id.mSubmit).performClick();
        await(confirm::isFinishing);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Activity pay = next(ChoicePayActivity.class);
        // Clears the toast the confirmation left, so the wait below needs a new one from the
        // payment choice.
        ShadowToast.reset();
        pay.findViewById(R.id.mAlipay).performClick();
        await(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment leaves the payment choice open.
        assertFalse(pay.isFinishing());
        // still unpaid in the member's gold orders, its detail offers to pay it
        Activity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        await(() -> texts(orders).contains("热干面礼盒\n100金币+19.90元\n"));
        Screens.click(orders, "热干面礼盒");
        Activity order = next(GoldOrderDetailActivity.class);
        await(() -> texts(order).contains("去支付"));
        // An unpaid order's detail offers payment, and tapping it opens the payment choice again.
        order.findViewById(R.id.mAction).performClick();
        next(ChoicePayActivity.class);
    }

    /** A paid gold order's detail asks for its refund; the order is then refunding, with nothing more to ask. */
    @Test
    public void paidGoldOrderAsksForARefund() {
        assertTrue(logIn("13800000023", "hbrb123").isFinishing());
        // goodsid "3" with address 2 creates an order whose detail offers a refund.
        goldOrder("3", 2);
        Activity orders = Robolectric.buildActivity(MineGoldOrderListActivity.class).setup().get();
        await(() -> texts(orders).contains("江城日报书签"));
        Screens.click(orders, "江城日报书签");
        Activity order = next(GoldOrderDetailActivity.class);
        await(() -> texts(order).contains("申请退款"));
        order.findViewById(R.id.mAction).performClick();
        Activity refund = next(GoldOrderRefundActivity.class);
        refund.findViewById(R.id.mSubmit).performClick();
        await(refund::isFinishing);
        assertEquals("申请退款成功,请等待系统审核", ShadowToast.getTextOfLatestToast());
        // A new detail built from the same intent reloads the order, now refunding.
        Activity again = Robolectric.buildActivity(GoldOrderDetailActivity.class, order.getIntent()).setup().get();
        await(() -> texts(again).contains("江城日报书签"));
        // A refunding order has no action left, so the button is gone.
        assertEquals(View.GONE, again.findViewById(R.id.mAction).getVisibility());
    }

    /**
     * Taps the action button of the first row; the row must be laid out, or the lookup returns
     * null.
     */
    private static void clickAction(Activity orders) {
        RecyclerView list = orders.findViewById(R.id.mRecyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mAction).performClick();
    }

    @Test
    public void openedNoticesCountAsReadForTheMemberPage() {
        logIn();
        Bundle notice = new Bundle();
        // Two new comment notices, so the comment count is shown at first.
        notice.putString("result", "{\"newaboutmycmt\":2}");
        Activity notices = open("zshb://mine/usernotice", notice, MessageNoticeActivity.class);
        notices.findViewById(R.id.mCommentMessage).performClick();

        Intent comments = shadowOf(notices).getNextStartedActivity();
        assertEquals(UserCommentSupportActivity.class.getName(), comments.getComponent().getClassName());
        assertTrue(comments.getBooleanExtra("isComment", false));
        // The notice screen already has result code 34 when the comments screen opens.
        assertEquals(34, shadowOf(notices).getResultCode());
        // The count stays visible until the comments screen comes back.
        assertEquals(View.VISIBLE, notices.findViewById(R.id.mCommentNum).getVisibility());
        // the comments screen going back
        UserCommentSupportActivity read = Robolectric.buildActivity(UserCommentSupportActivity.class, comments).setup().get();
        read.onBackPressed();
        // Handing back the comments screen's result hides the count.
        shadowOf(notices).receiveResult(comments, shadowOf(read).getResultCode(), null);
        assertEquals(View.GONE, notices.findViewById(R.id.mCommentNum).getVisibility());
    }

    @Test
    public void loggingOutEndsTheProfileWithFinish() {
        logIn();
        Activity profile = open("zshb://mine/usermessage", null, UserMessageActivity.class);
        // Logging out ends the profile at once, without a request, so nothing needs to be awaited.
        profile.findViewById(R.id.mLogout).performClick();

        assertFalse(BaseApplication.getInstance().isLogin());
        // The result RESULT_FINISH lets the member page that opened the profile end too.
        assertEquals(UserDynamicActivity.RESULT_FINISH, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void newPasswordMustBeTypedTwiceTheSame() {
        logIn();
        Activity password = open("zshb://mine/modifypassword", null, ModifyPasswordActivity.class);
        type(password, R.id.mOldPassword, "hbrb123");
        type(password, R.id.mNewPassword, "new123");
        type(password, R.id.mNewRePassword, "new124");
        password.findViewById(R.id.mNext).performClick();
        // The mismatch is caught before any request, so idling the looper is enough to see the
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
