/*
 * Walks the account flows from the 我 tab with the activityUser Screens driver: registering with a
 * texted code, a wrong and then a right password, third-party sign-in, resetting a forgotten
 * password, and logging out. Each test starts and ends as a guest. signUp and logIn are shared
 * steps: signUp registers and checks that the app now holds that member, and logIn passes through
 * the login screen and hands back the driver on the main screen. Calling App onCreate again stands
 * for a restart and shows what the stored member state keeps.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Registering, logging in and out, third-party sign-in and a forgotten password, from the 我 tab. */
@RunWith(AppTestRunner.class)
public class AccountTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/** Registers a new member on the register screen; the screen signs the member in. */
	static void signUp(String name, String mobile, String password) throws Exception {
		Screens register = new Screens(ActivityRegister_.class);
		register.type(R.id.username, name).type(R.id.phoneNum, mobile).click(R.id.sendCode, 1000)
				.until(() -> !register.top().findViewById(R.id.sendCode).isEnabled());
		register.type(R.id.code, "123456").type(R.id.pwd, password).type(R.id.pwdRepeat, password)
				.click(R.id.register, 2000).until(() -> register.top().isFinishing());
		assertTrue(toast(), register.top().isFinishing());
		assertEquals(name, App.getInstance().getUser_2().userName);
	}

	/** Logs in on the login screen that the 我 tab opens, and returns to the tab. */
	static Screens logIn(String name, String password) throws Exception {
		Screens screens = Screens.me().click(R.id.noLogin, 200);
		screens.top(ActivityLogin.class);
		// Waits until the login screen has closed and the main screen is on top again.
		screens.type(R.id.user, name).type(R.id.pwd, password).click(R.id.login, 1500)
				.until(() -> screens.top() instanceof MainActivity);
		screens.top(MainActivity.class);
		return screens;
	}

	static String shownName(Screens screens) {
		// A signed-in 我 tab shows alreadLogin and hides noLogin; both are checked before the name
		// is read.
		View member = screens.top().findViewById(R.id.alreadLogin);
		assertEquals(View.VISIBLE, member.getVisibility());
		assertEquals(View.GONE, screens.top().findViewById(R.id.noLogin).getVisibility());
		return ((TextView) screens.top().findViewById(R.id.userName)).getText().toString();
	}

	@Test
	public void registeringWithTheTextedCodeSignsTheNewMemberIn() throws Exception {
		Screens screens = Screens.me().click(R.id.noLogin, 200).click(R.id.register, 200);
		screens.top(ActivityRegister.class);
		screens.type(R.id.username, "newmember").type(R.id.phoneNum, "13900000101").click(R.id.sendCode, 1000)
				.until(() -> "验证码已发送".equals(toast()));
		assertEquals("验证码已发送", toast());
		TextView sendCode = (TextView) screens.top().findViewById(R.id.sendCode);
		assertFalse(sendCode.isEnabled());
		// During the countdown the button shows the seconds left in parentheses, such as (60s).
		assertTrue(sendCode.getText().toString(), sendCode.getText().toString().matches("\\(\\d+s\\)"));

		screens.type(R.id.code, "123456").type(R.id.pwd, "pass101").type(R.id.pwdRepeat, "pass101")
				.click(R.id.register, 2500).until(() -> screens.top() instanceof MainActivity);
		screens.top(MainActivity.class);
		assertEquals("newmember", shownName(screens));
		// The new member is stored with the phone number it registered with.
		assertEquals("13900000101", App.getInstance().getUser_2().usermobile);
	}

	@Test
	public void aWrongPasswordIsRefusedAndTheLoginSurvivesARestart() throws Exception {
		Screens screens = Screens.me().click(R.id.noLogin, 200);
		screens.type(R.id.user, "reader").type(R.id.pwd, "wrong").click(R.id.login, 1500)
				.until(() -> "用户名或密码错误".equals(toast()));
		assertEquals("用户名或密码错误", toast());
		screens.top(ActivityLogin.class);
		assertFalse(App.getInstance().isLogin());

		screens.type(R.id.pwd, "hbrb123").click(R.id.login, 1500).until(() -> screens.top() instanceof MainActivity);
		screens.top(MainActivity.class);
		assertEquals("读者", shownName(screens));
		assertEquals("LV1", ((TextView) screens.top().findViewById(R.id.LV_tv)).getText().toString());

		App.getInstance().onCreate(); // the process starts again and reads the stored member
		assertEquals("reader", App.getInstance().getUser_2().userName);
		assertEquals("读者", shownName(Screens.me()));
	}

	@Test
	public void thirdPartySignInSignsNoOneIn() throws Exception {
		Screens screens = Screens.me().click(R.id.noLogin, 200).click(R.id.qq, 500);
		// The qq button ends in 授权失败, leaving the login screen on top.
		assertEquals("授权失败", toast());
		screens.top(ActivityLogin.class);
		assertFalse(App.getInstance().isLogin());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
		signUp("forgetful", "13900000102", "old102");
		// Signs the new member out, so the login screen can be reached from the guest tab.
		App.getInstance().logout();

		Screens screens = Screens.me().click(R.id.noLogin, 200).click(R.id.forget, 200);
		screens.top(ActivityForgotPassword.class);
		screens.type(R.id.phone, "13900000102").click(R.id.sendCode, 1000).until(() -> "验证码已发送".equals(toast()));
		assertEquals("验证码已发送", toast());
		// next, with the texted code, moves on to the reset screen.
		screens.type(R.id.code, "123456").click(R.id.next, 200);
		screens.top(ActivityResetPwd.class);
		screens.type(R.id.password, "new102").type(R.id.passwordTwo, "new102").click(R.id.sure, 1000)
				.until(() -> "密码已重置".equals(toast()));
		assertEquals("密码已重置", toast());
		screens.top(ActivityLogin.class);

		// Once reset, the old password is refused and the new one is accepted.
		screens.type(R.id.user, "forgetful").type(R.id.pwd, "old102").click(R.id.login, 1500)
				.until(() -> "用户名或密码错误".equals(toast()));
		assertEquals("用户名或密码错误", toast());
		screens.type(R.id.pwd, "new102").click(R.id.login, 1500).until(() -> screens.top() instanceof MainActivity);
		screens.top(MainActivity.class);
		assertEquals("forgetful", shownName(screens));
	}

	@Test
	public void loggingOutOnTheMembersPageLeavesTheGuestPage() throws Exception {
		Screens screens = logIn("reader", "hbrb123").click(R.id.item1, 300);
		screens.top(ActivityUser.class);
		screens.click(R.id.logout, 300).top(MainActivity.class);
		assertEquals(View.VISIBLE, screens.top().findViewById(R.id.noLogin).getVisibility());
		assertEquals(View.GONE, screens.top().findViewById(R.id.alreadLogin).getVisibility());

		// After a logout, a restart finds no stored member.
		App.getInstance().onCreate();
		assertFalse(App.getInstance().isLogin());
	}
}
