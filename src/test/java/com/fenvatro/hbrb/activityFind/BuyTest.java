/*
 * Walks a member from a goods item's details through the order form to payment, then checks what
 * the order holds afterwards. orderForm logs in and opens the form, and order submits it and
 * confirms the dialog. Each test then drives the count, address or payment through the one Shop,
 * which follows every screen. Totals are checked twice: on the form as count times unit price, and
 * on the confirm screen as the server's two-decimal amount. Logging out after each test keeps one
 * member from carrying into the next.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Buying a goods item: the order form, its address, the order, and the payment that stays unpaid. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class BuyTest {

	@After
	public void leave() {
		Shop.leave();
	}

	/** The order form for the goods item, opened from its details by the logged-in member. */
	static Shop orderForm(String member, int goods) throws Exception {
		Shop.login(member);
		Shop shop = MerchantTest.goods(goods);
		shop.click(R.id.buy);
		assertTrue(shop.current() instanceof ActivitySubmitOrder);
		return shop;
	}

	static Shop order(Shop form) throws Exception {
		// The address name is filled from the server's answer, so this waits for it before
		// submitting. Goods without delivery hide the address and would make this wait run out, so
		// their test submits directly.
		form.until(s -> s.text(R.id.address_name).length() > 0).click(R.id.submit);
		form.clickInDialog(R.id.sure).until(s -> s.current() instanceof ActivityConfirOrder);
		assertTrue(form.current() instanceof ActivityConfirOrder);
		return form;
	}

	@Test
	public void aMemberOrdersToANewAddressAndTheOrderStaysUnpaid() throws Exception {
		// While logged out, buy opens the login screen instead of the form. When login finishes,
		// the Shop pops that screen and the details come back.
		App.getInstance().logout();
		Shop shop = MerchantTest.goods(2);
		shop.click(R.id.buy);
		assertTrue(shop.current() instanceof ActivityLogin);
		shop.type(R.id.user, "reader").type(R.id.pwd, "hbrb123").click(R.id.login)
				.until(s -> s.current() instanceof ActivityGoodsDetails);
		shop.click(R.id.buy).shows("收件人:读者");
		assertTrue(shop.current() instanceof ActivitySubmitOrder);
		assertTrue(shop.texts(), shop.texts().contains("收件人:读者"));

		shop.click(R.id.layout_address);
		assertTrue(shop.current() instanceof ActivityAddressList);
		shop.click(R.id.commit);
		shop.type(R.id.name, "王芳").type(R.id.phone, "13900000003").type(R.id.address_details, "解放大道100号");
		AddressTest.pickArea(shop);
		assertEquals("湖北省 武汉市 江汉区", shop.text(R.id.address));
		shop.click(R.id.commit).until(s -> s.current() instanceof ActivityAddressList);
		assertEquals("添加成功", Shop.toast());
		assertTrue(shop.current() instanceof ActivityAddressList);
		// Tapping the new row finishes the address list, and its result is handed back to the
		// order form, which shows the chosen recipient.
		shop.tap("王芳").shows("收件人:王芳");
		assertTrue(shop.current() instanceof ActivitySubmitOrder);
		assertEquals("收件人:王芳", shop.text(R.id.address_name));
		assertEquals("收货地址：湖北省 武汉市 江汉区 解放大道100号", shop.text(R.id.address_details));

		// The count goes from 1 to 2, so the total is 2 × 68.0 = 136.0.
		shop.click(R.id.add);
		assertEquals("136.0元", shop.text(R.id.totalPirce));
		order(shop);
		ActivityConfirOrder confirm = (ActivityConfirOrder) shop.current();
		assertEquals("136.00", confirm.orderamount);
		assertTrue(shop.texts(), shop.texts().contains("收件人:王芳") && shop.texts().contains("136.0元"));

		// No PayTask result is set here, so the payment ends in the cancel toast and the confirm
		// screen stays shown.
		shop.click(R.id.confirm).until(s -> "您取消了支付".equals(Shop.toast()));
		assertEquals("您取消了支付", Shop.toast());
		assertTrue(shop.current() instanceof ActivityConfirOrder);

		Shop details = new Shop(ActivityOrderDetails_.class, new Intent().putExtra("orderId", confirm.orderid))
				.shows("去支付", "136.00元", "湖北 特产 莲藕礼盒");
		assertEquals("去支付", details.text(R.id.state));
		assertEquals("136.00元", details.text(R.id.orderPrice));
		assertEquals("湖北 特产 莲藕礼盒", details.text(R.id.name));
	}

	@Test
	public void theCountStaysAtLeastOneAndTheServerTotalsTheOrder() throws Exception {
		Shop shop = orderForm("reader", 3);
		assertEquals("99.0元", shop.text(R.id.totalPirce));
		// With count 1 and a 99.0 unit price the total is 99.0, and reduce stays off. Typing 0 is
		// then put back to 1.
		assertFalse(shop.current().findViewById(R.id.reduce).isEnabled());
		shop.type(R.id.count, "0");
		assertEquals("1", shop.text(R.id.count));
		shop.type(R.id.count, "3");
		assertTrue(shop.current().findViewById(R.id.reduce).isEnabled());
		assertEquals("297.0元", shop.text(R.id.totalPirce));
		// Reduce takes the count from 3 to 2, so the form and the server's amount both come to 2 ×
		// 99 = 198.
		shop.click(R.id.reduce);
		assertEquals("2", shop.text(R.id.count));
		order(shop);
		assertEquals("198.00", ((ActivityConfirOrder) shop.current()).orderamount);
		assertEquals("198.0元", shop.text(R.id.totalPirce));
	}

	@Test
	public void goodsNotDeliveredAreOrderedWithoutAnAddress() throws Exception {
		Shop shop = orderForm("reader", 1);
		assertFalse(shop.current().findViewById(R.id.addressLayout).isShown());
		// There is no dialog to confirm here; submit alone reaches the confirm screen, for 1 × 9.9
		// = 9.90.
		shop.click(R.id.submit).until(s -> s.current() instanceof ActivityConfirOrder);
		assertTrue(shop.current() instanceof ActivityConfirOrder);
		assertEquals("9.90", ((ActivityConfirOrder) shop.current()).orderamount);
	}

	@Test
	public void aPaymentReportedPaidLeadsToTheSuccessScreenYetTheServerKeepsTheOrderUnpaid() throws Exception {
		Shop shop = order(orderForm("reader", 2));
		String orderid = ((ActivityConfirOrder) shop.current()).orderid;
		// This result string makes PayTask report the payment as paid. The finally clears it so
		// later payments end in the cancel again.
		PayTask.setResult("resultStatus={9000};memo={};result={}");
		try {
			shop.click(R.id.confirm).until(s -> s.current() instanceof ActivityPaymentSuccess);
		} finally {
			PayTask.setResult(null);
		}
		// The success screen shows, yet the server's check answers that the order is unpaid, and
		// the details keep offering payment.
		assertEquals("订单未支付", Shop.toast());
		assertTrue(shop.current() instanceof ActivityPaymentSuccess);
		assertEquals(orderid, shop.text(R.id.num));
		shop.click(R.id.vieworders).shows("去支付");
		assertTrue(shop.current() instanceof ActivityOrderDetails);
		assertEquals("去支付", shop.text(R.id.state));
	}
}
