/*
 * Drives the shop's address and phone screens through Shop, logged in as shopkeeper. After each
 * step it checks the toast, the current screen and the list's texts. addresses and pickArea are
 * shared steps, and BuyTest.orderForm reaches the order form for the phone test.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A member's delivery addresses and the phone the orders are made with. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class AddressTest {

	@After
	public void leave() {
		// Called after every test, whether it passed or failed.
		Shop.leave();
	}

	/** The address list as the order form opens it, for the merchant member (who has none yet). */
	static Shop addresses() throws Exception {
		Shop.login("shopkeeper");
		// The name extra of -1 is what the order form passes. The 1000 ms lets the list arrive.
		return new Shop(ActivityAddressList_.class, new Intent().putExtra("name", "-1")).run(1000);
	}

	static void fill(Shop shop, String name, String phone, String details) {
		shop.type(R.id.name, name).type(R.id.phone, phone).type(R.id.address_details, details);
	}

	/** Confirms the area dialog of the address form once its last level has come from the server. */
	static void pickArea(Shop shop) throws Exception {
		// The area dialog fills its levels from the server. Its mAreaList3 field is read by
		// reflection, and confirm is clicked only once that field has entries.
		shop.click(R.id.address).until(s -> !ReflectionHelpers.<List<?>>getField(Shop.dialog(), "mAreaList3").isEmpty())
				.clickInDialog(R.id.confirm);
	}

	@Test
	public void anAddressIsAddedChangedAndDeleted() throws Exception {
		Shop shop = addresses();
		// On the empty list, the commit control opens the add form.
		shop.click(R.id.commit);
		fill(shop, "张伟", "13900000005", "沿江大道5号");
		pickArea(shop);
		// The switch is turned before saving. shows then waits for the new address, made of the
		// three area levels and the details, to appear.
		shop.click(R.id.address_swich).click(R.id.commit).shows("湖北省 武汉市 江汉区 沿江大道5号");
		assertEquals("添加成功", Shop.toast());
		assertTrue(shop.current() instanceof ActivityAddressList);
		assertTrue(shop.texts(), shop.texts().contains("湖北省 武汉市 江汉区 沿江大道5号"));

		// The row's edit control opens the change form with the area already filled in.
		shop.row("张伟").findViewById(R.id.xiugai).performClick();
		shop.run(1000);
		assertTrue(shop.current() instanceof ActivityAddressChange);
		assertEquals("湖北省 武汉市 江汉区", shop.text(R.id.address));
		shop.type(R.id.address_details, "沿江大道8号").click(R.id.mycommit).shows("湖北省 武汉市 江汉区 沿江大道8号");
		assertEquals("修改成功", Shop.toast());
		assertTrue(shop.texts(), shop.texts().contains("湖北省 武汉市 江汉区 沿江大道8号"));

		shop.row("张伟").findViewById(R.id.xiugai).performClick();
		shop.run(1000);
		// Deleting from the change form returns to the list, so the wait covers both the return
		// and the row's removal.
		shop.click(R.id.delete).until(s -> s.current() instanceof ActivityAddressList && !s.texts().contains("张伟"));
		assertEquals("删除成功", Shop.toast());
		assertTrue(shop.current() instanceof ActivityAddressList);
		assertFalse(shop.texts(), shop.texts().contains("张伟"));
	}

	@Test
	public void anAddressNeedsAllItsFieldsAValidPhoneAndShortTexts() throws Exception {
		Shop shop = addresses();
		shop.click(R.id.commit);
		// Submitted empty, the form fails first on blank fields.
		shop.click(R.id.commit);
		assertEquals("内容不能为空", Shop.toast());
		fill(shop, "李明", "13900000006", "汉口路6号");
		shop.click(R.id.commit);
		// With the fields filled, the area is checked before the phone.
		assertEquals("请选择收货地址!", Shop.toast());
		pickArea(shop);
		// Seven digits fail the phone check.
		fill(shop, "李明", "1390000", "汉口路6号");
		shop.click(R.id.commit);
		assertEquals("请输入正确的手机号码!", Shop.toast());
		// Ten repeats of a two-character name plus one more character make 21 characters, one over
		// the limit of 20.
		fill(shop, "李明李明李明李明李明李明李明李明李明李明李", "13900000006", "汉口路6号");
		shop.click(R.id.commit);
		assertEquals("名字不可以超过20个字!", Shop.toast());
		// Each refusal keeps the add form open.
		assertTrue(shop.current() instanceof ActivityAddressAdd);
		shop.click(R.id.back);
		// Going back from the form saves nothing.
		assertFalse(shop.texts(), shop.texts().contains("李明"));
	}

	@Test
	public void theOrderPhoneIsChangedAfterTheSmsCheck() throws Exception {
		Shop shop = BuyTest.orderForm("shopkeeper", 1);
		shop.click(R.id.telLayout);
		assertTrue(shop.current() instanceof ActivityConfigPhone);
		// The phone is masked, keeping its first three and last four digits.
		assertEquals("138****0002", shop.text(R.id.tel));
		shop.type(R.id.code, "123456").click(R.id.config);
		// Confirming before a code is sent is refused, even with the right code.
		assertEquals("请先发送验证码", Shop.toast());
		shop.click(R.id.sendCode).until(s -> "验证码已发送".equals(Shop.toast()));
		assertEquals("验证码已发送", Shop.toast());
		shop.type(R.id.code, "654321").click(R.id.config);
		assertEquals("验证码错误", Shop.toast());
		shop.type(R.id.code, "123456").click(R.id.config);
		assertTrue(shop.current() instanceof ActivitySetNewPhone);

		shop.type(R.id.phoneNum, "13900000008").click(R.id.sendCode)
				.until(s -> !s.current().findViewById(R.id.sendCode).isEnabled());
		// The code is typed only after the send button has turned disabled, which is taken as the
		// sign that the code went out.
		shop.type(R.id.code, "123456").click(R.id.confirm);

		// logs in again until the stand-in has the new phone (the change shows nothing to wait for)
		for (int i = 0; i < 10 && !"13900000008".equals(App.getInstance().getUser_2().usermobile); i++) {
			// Each pass logs out and back in so the member is loaded afresh. After ten passes, the
			// assertion below reports the phone still held.
			App.getInstance().logout();
			Shop.login("shopkeeper");
		}
		assertEquals("13900000008", App.getInstance().getUser_2().usermobile);
	}
}
