package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.AppRequests.send;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvatro.hbrb.network.GetData;
import com.fenvatro.hbrb.requestbean.BeanMemberRegister;
import com.fenvatro.hbrb.requestbean.BeanSmsSendcode;
import com.fenvatro.hbrb.responbean.BaseBean;
import com.fenvatro.hbrb.responbean.SmsSendcodeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.fenvatro.hbrb.AppTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Registering with the texted code, then logging in; a wrong password is refused. */
@RunWith(AppTestRunner.class)
public class MembersTest {
	static final TypeReference<BaseBean<SmsSendcodeBean>> STATE = new TypeReference<BaseBean<SmsSendcodeBean>>() {
	};

	/**
	 * BeanSetMemberLogin is out of the build until its reply type SetMemberLoginBean is written, so
	 * its fields go in a map and the reply is read as JSON.
	 */
	static BaseBean<JSONObject> login(String username, String password) throws Exception {
		Map<String, Object> bean = new LinkedHashMap<>();
		bean.put("username", username);
		bean.put("password", password);
		bean.put("usertype", 0);
		return send(GetData.requestUrl(GetData.SetMemberLogin, bean), new TypeReference<BaseBean<JSONObject>>() {
		});
	}

	@Test
	public void memberRegisteredWithTheTextedCodeLogsIn() throws Exception {
		BeanSmsSendcode sms = new BeanSmsSendcode();
		sms.mobile = "13900000009";
		sms.type = 1;
		assertEquals(1, send(GetData.requestJsonUrl(sms), sms.myTypeReference()).data.get(0).state);

		BeanMemberRegister register = new BeanMemberRegister();
		register.username = "newreader";
		register.password = "secret9";
		register.mobile = "13900000009";
		register.code = "000000";
		assertEquals(0, send(GetData.requestUrl(GetData.MemberRegister, register), STATE).data.get(0).state);
		register.code = "123456";
		SmsSendcodeBean registered = send(GetData.requestUrl(GetData.MemberRegister, register), STATE).data.get(0);
		assertEquals(1, registered.state);

		BaseBean<JSONObject> user = login("newreader", "secret9");
		assertTrue(user.verification);
		assertEquals(1, user.data.get(0).getIntValue("state"));
		assertEquals(registered.userid, user.data.get(0).getIntValue("userid"));
		assertEquals("13900000009", user.data.get(0).getString("usermobile"));
		assertFalse(user.data.get(0).containsKey("password"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		assertTrue(login("reader", "hbrb123").verification);

		BaseBean<JSONObject> refused = login("reader", "hbrb124");
		assertTrue(refused.verification);
		assertEquals(0, refused.data.get(0).getIntValue("state"));
		assertEquals("用户名或密码错误", refused.data.get(0).getString("msg"));
	}
}
