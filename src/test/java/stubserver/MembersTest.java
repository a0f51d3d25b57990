/*
 * Registers a member through the app's request beans and logs in against the server under test. A
 * text code is requested first, then registration is sent twice: the code 000000 is refused and
 * 123456 is accepted. The login that follows must return the userid the registration reported. A
 * second test shows that one wrong password character turns state 1 into state 0 with the server's
 * message.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.AppRequests.send;

import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanMemberRegister;
import com.fenvatro.hbrb.requestbean.BeanSetMemberLogin;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

import com.alibaba.fastjson.TypeReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

/** Registering with the texted code, then logging in; a wrong password is refused. */
@RunWith(AppTestRunner.class)
public class MembersTest {
	/**
	 * Reply type for methods whose data row carries only a state; WritesTest reuses it for
	 * OrderPay and SetLiveSupport.
	 */
	static final TypeReference<BaseBean<SmsSendcodeBean>> STATE = new TypeReference<BaseBean<SmsSendcodeBean>>() {
	};

	/** As ActivityLogin sends it. */
	static BaseBean<SetMemberLoginBean> login(String username, String password) throws Exception {
		BeanSetMemberLogin bean = new BeanSetMemberLogin();
		bean.username = username;
		bean.password = password;
		return send(bean);
	}

	@Test
	public void memberRegisteredWithTheTextedCodeLogsIn() throws Exception {
		BeanSmsSendcode sms = new BeanSmsSendcode();
		sms.mobile = "13900000009";
		sms.type = 1;
		assertEquals(1, send(sms).data.get(0).state);

		BeanMemberRegister register = new BeanMemberRegister();
		register.username = "newreader";
		register.password = "secret9";
		register.mobile = "13900000009";
		register.code = "000000";
		// Uses the same mobile as the code request; only the code differs between this refused
		// attempt and the accepted one below.
		assertEquals(0, send(GetData.MemberRegister, register, STATE).data.get(0).state);
		register.code = "123456";
		SmsSendcodeBean registered = send(GetData.MemberRegister, register, STATE).data.get(0);
		assertEquals(1, registered.state);

		BaseBean<SetMemberLoginBean> user = login("newreader", "secret9");
		assertTrue(user.verification);
		assertEquals(1, user.data.get(0).state);
		// Ties the login to the account just made rather than to one that already existed.
		assertEquals(registered.userid, user.data.get(0).userid);
		assertEquals("13900000009", user.data.get(0).usermobile);
	}

	/** ActivityLogin shows msg when verification is true and state is not 1. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		assertEquals(1, login("reader", "hbrb123").data.get(0).state);

		// Differs from the accepted password only in its last character.
		BaseBean<SetMemberLoginBean> refused = login("reader", "hbrb124");
		assertTrue(refused.verification);
		assertEquals(0, refused.data.get(0).state);
		assertEquals("用户名或密码错误", refused.data.get(0).msg);
	}
}
