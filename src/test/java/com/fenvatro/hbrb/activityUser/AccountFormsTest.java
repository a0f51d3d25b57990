/*
 * Checks the register, forgot-password and reset-password forms one error at a time. The
 * activityUser Screens driver types, clicks with a pause and waits, and each outcome is read from
 * the latest toast. Every test starts and ends as a guest. Checks made on the form are read after
 * a short pause; checks the server makes are waited on with until before the toast is compared.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks the register and password forms make, on the screen and by the server. */
@RunWith(AppTestRunner.class)
public class AccountFormsTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	@Test
	public void registerAsksForEachFieldAndTheSameCodeAndName() throws Exception {
		Screens screens = new Screens(ActivityRegister_.class).click(R.id.register, 100);
		assertEquals("请输入用户名", toast());
		screens.click(R.id.sendCode, 100);
		assertEquals("请输入手机号", toast());
		// An empty phone leaves the send button enabled, so no countdown has started.
		assertTrue(screens.top().findViewById(R.id.sendCode).isEnabled());

		screens.type(R.id.username, "reader").type(R.id.phoneNum, "13900000121").type(R.id.code, "123456")
				.type(R.id.pwd, "abc123").click(R.id.register, 100);
		assertEquals("请再次输入密码", toast());
		// A repeated password that differs is refused with the confirm message.
		screens.type(R.id.pwdRepeat, "abc124").click(R.id.register, 300);
		assertEquals("请确认密码", toast());

		// With every field filled, the server still refuses, because no code was requested for
		// this phone.
		screens.type(R.id.pwdRepeat, "abc123").click(R.id.register, 1000).until(() -> "验证码错误".equals(toast()));
		assertEquals("验证码错误", toast()); // no code was sent to this phone
		screens.click(R.id.sendCode, 1000).until(() -> "验证码已发送".equals(toast())).click(R.id.register, 1000);
		// With a code sent, the server refuses the name as taken; the screen stays open and nobody
		// is signed in.
		screens.until(() -> "该用户已注册".equals(toast()));
		assertEquals("该用户已注册", toast());
		assertFalse(screens.top().isFinishing());
		assertFalse(App.getInstance().isLogin());
	}

	@Test
	public void aForgottenPasswordNeedsAPhoneNumberAndTheTextedCode() throws Exception {
		Screens screens = new Screens(ActivityForgotPassword_.class).click(R.id.sendCode, 100);
		assertEquals("手机号不能为空", toast());
		screens.type(R.id.phone, "12345678901").click(R.id.sendCode, 300);
		assertEquals("请正确输入手机号", toast());
		// Clearing the recorded toasts lets the next check prove that tapping next shows no toast
		// at all.
		ShadowToast.reset();
		screens.type(R.id.code, "123456").click(R.id.next, 300); // no code sent yet: nothing happens
		assertEquals(null, toast());
		assertFalse(screens.top().isFinishing());

		screens.type(R.id.phone, "13800000001").click(R.id.sendCode, 1000).until(() -> "验证码已发送".equals(toast()));
		assertEquals("验证码已发送", toast());
		screens.type(R.id.code, "654321").click(R.id.next, 300);
		// A wrong code keeps the forgot-password screen on top, with its send button reading
		// 发送验证码.
		assertEquals("验证码错误！", toast());
		screens.top(ActivityForgotPassword.class);
		assertEquals("发送验证码", ((TextView) screens.top().findViewById(R.id.sendCode)).getText().toString());
	}

	@Test
	public void aResetPasswordIsTypedTwiceAndNeedsACodeTheServerSent() throws Exception {
		// Opens the reset screen straight away with a code extra that the server never sent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityResetPwd_.class)
				.putExtra("code", "999999");
		Screens screens = new Screens(intent).click(R.id.sure, 100);
		assertEquals("密码不能为空！", toast());
		screens.type(R.id.password, "again1").click(R.id.sure, 100);
		assertEquals("重复密码不能为空！", toast());
		screens.type(R.id.passwordTwo, "again2").click(R.id.sure, 100);
		assertEquals("两次密码不一致！", toast());
		screens.type(R.id.passwordTwo, "again1").click(R.id.sure, 1000).until(() -> "验证码错误".equals(toast()));
		assertEquals("验证码错误", toast());
		assertFalse(screens.top().isFinishing());
	}
}
