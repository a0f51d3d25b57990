/*
 * Drives the 个人信息 page to change a member's photo, nickname, sex, phone and password. Each change
 * is checked on the page and then through kept, which logs in anew so that the value comes back
 * from the server rather than from the member the app already holds. memberPage gives every test a
 * freshly signed-up member whose password is derived from its phone number. The guest method logs
 * out around each test.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The member's own data, changed from the 我 tab's 个人信息 page and kept by the server. */
@RunWith(AppTestRunner.class)
public class MemberDataTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/** A new member, signed in, on the 个人信息 page. */
	static Screens memberPage(String name, String mobile) throws Exception {
		// The password is pw plus everything after the seventh character, so an eleven-digit
		// mobile gives pw and its last four digits, the form the tests later pass to kept.
		AccountTest.signUp(name, mobile, "pw" + mobile.substring(7));
		Screens screens = Screens.me().click(R.id.item1, 300);
		screens.top(ActivityUser.class);
		return screens;
	}

	/** What the server now keeps: the member as a new login on the login screen receives it. */
	static SetMemberLoginBean kept(String name, String password) throws Exception {
		// Without logging out first, isLogin would already be true and the wait below would end
		// before the new login answered.
		App.getInstance().logout();
		new Screens(ActivityLogin_.class).type(R.id.user, name).type(R.id.pwd, password).click(R.id.login, 1500)
				.until(() -> App.getInstance().isLogin());
		// The latest toast is then the login's message, so a refused login reports why it failed.
		assertTrue(toast(), App.getInstance().isLogin());
		return App.getInstance().getUser_2();
	}

	static String label(Screens screens, int row) {
		// Every row has its own itemLabel child, so the label is found inside the given row rather
		// than on the whole screen.
		return ((TextView) screens.top().findViewById(row).findViewById(R.id.itemLabel)).getText().toString();
	}

	@Test
	public void aPhotoFromTheCameraIsUploadedAndKept() throws Exception {
		memberPage("photographer", "13900000111").click(R.id.headlayout, 100).takePhoto(2500)
				.until(() -> "修改成功".equals(toast()));
		assertEquals("修改成功", toast());
		String portrait = App.getInstance().getUser_2().portrait;
		assertTrue(portrait, portrait.matches("http://127.0.0.1:\\d+/img/upload\\d+\\.png"));
		assertEquals(portrait, kept("photographer", "pw0111").portrait);
	}

	@Test
	public void theNicknameIsChangedAndKept() throws Exception {
		Screens screens = memberPage("nicknamed", "13900000112");
		assertEquals("nicknamed", label(screens, R.id.item1));
		screens.click(R.id.item1, 300).top(ActivityUpdateLocke.class);
		// An empty nickname is refused, so the edit screen stays on top.
		screens.type(R.id.itemLabel, "").click(R.id.submit, 300).top(ActivityUpdateLocke.class);
		screens.type(R.id.itemLabel, "新昵称").click(R.id.submit, 1000).until(() -> screens.top() instanceof ActivityUser)
				.top(ActivityUser.class);
		assertEquals("新昵称", label(screens, R.id.item1));
		assertEquals("新昵称", kept("nicknamed", "pw0112").Locke);
	}

	@Test
	public void theSexIsChangedAndKept() throws Exception {
		Screens screens = memberPage("changesex", "13900000113");
		assertEquals("女", label(screens, R.id.item2));
		screens.click(R.id.item2, 300).top(ActivityUpdateUsersex.class);
		// Choosing a sex closes the picker screen at once and returns to the page.
		screens.click(R.id.male, 1000).until(() -> screens.top() instanceof ActivityUser).top(ActivityUser.class);
		assertEquals("男", label(screens, R.id.item2));
		assertTrue(kept("changesex", "pw0113").usersex);
	}

	@Test
	public void thePhoneIsChangedWithTheTextedCodeAndKept() throws Exception {
		Screens screens = memberPage("newphone", "13900000114").click(R.id.item3, 300);
		screens.top(ActivityUpdateTel.class);
		screens.type(R.id.phoneNum, "13900000114").click(R.id.sendCode, 300);
		// The member's own current number is refused before any code is sent.
		assertEquals("该手机号码已存在！", toast());
		screens.type(R.id.phoneNum, "13900000115").click(R.id.sendCode, 1000).until(() -> "验证码已发送".equals(toast()));
		assertEquals("验证码已发送", toast());
		// A wrong code is refused and the screen stays open, so the next attempt types into the
		// same fields.
		screens.type(R.id.code, "111111").click(R.id.confirm, 300);
		assertEquals("验证码错误", toast());
		screens.type(R.id.code, "123456").click(R.id.confirm, 1000).until(() -> screens.top() instanceof ActivityUser)
				.top(ActivityUser.class);
		assertEquals("13900000115", label(screens, R.id.item3));
		assertEquals("13900000115", kept("newphone", "pw0114").usermobile);
	}

	@Test
	public void thePasswordIsChangedOnlyWithTheOldOne() throws Exception {
		Screens screens = memberPage("newpassword", "13900000116").click(R.id.item5, 300);
		screens.top(ActivityUpdatePwd.class);
		screens.click(R.id.next, 200);
		assertEquals("请输入原密码", toast());
		screens.type(R.id.oldPwd, "pw0116").type(R.id.newPwd, "fresh116").type(R.id.newPwd2, "fresh161")
				.click(R.id.next, 300);
		assertEquals("两次新密码输入不一致", toast());
		// newPwd keeps its earlier text, so only the second entry is retyped to match, while the
		// old password is made wrong.
		screens.type(R.id.oldPwd, "wrong").type(R.id.newPwd2, "fresh116").click(R.id.next, 1000)
				.until(() -> "原密码错误".equals(toast()));
		assertEquals("原密码错误", toast());

		screens.top(ActivityUser.class); // the screen closes after any answer
		screens.click(R.id.item5, 300);
		screens.type(R.id.oldPwd, "pw0116").type(R.id.newPwd, "fresh116").type(R.id.newPwd2, "fresh116")
				.click(R.id.next, 1000).until(() -> "密码已修改".equals(toast())).top(ActivityUser.class);
		assertEquals("密码已修改", toast());
		assertEquals("newpassword", kept("newpassword", "fresh116").userName);
		// The old password must no longer log in: after the run's 1500 ms, the member is still
		// logged out.
		App.getInstance().logout();
		new Screens(ActivityLogin_.class).type(R.id.user, "newpassword").type(R.id.pwd, "pw0116")
				.click(R.id.login, 1500);
		assertFalse(App.getInstance().isLogin());
	}
}
