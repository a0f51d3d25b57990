/*
 * Drives the merchant's coupon screens and order list as the shopkeeper. A coupon's SN is checked,
 * then used with its password, and each outcome is read back from toasts, the screens reached and
 * an order's details. verify logs in and opens the first screen. The ids consumption and use both
 * open a screen and, on that screen, act on it.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityMerchantOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A merchant checks a buyer's coupon and uses it up, and sees the orders of its goods. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class CouponTest {

	@After
	public void leave() {
		Shop.leave();
	}

	/** The coupon screens as the merchant's 我 tab opens them. */
	static Shop verify() throws Exception {
		Shop.login("shopkeeper");
		return new Shop(ActivityVerifyConsumption_.class, null);
	}

	@Test
	public void theMerchantChecksAndUsesACouponAndTheOrderShowsItUsed() throws Exception {
		Shop shop = verify();
		shop.click(R.id.consumption);
		assertTrue(shop.current() instanceof ActivityConsumptionVerify);
		// This second consumption click lands on the check screen and sends the typed SN.
		shop.type(R.id.key, "8800005").click(R.id.consumption).until(s -> "验证成功".equals(Shop.toast()));
		assertEquals("验证成功", Shop.toast());
		assertEquals("湖北 特产 莲藕礼盒", shop.text(R.id.name));
		assertEquals("68.0", shop.text(R.id.price));
		shop.click(R.id.use);
		assertTrue(shop.current() instanceof ActivityUseVerify);
		assertEquals("8800005", shop.text(R.id.key));
		// The SN carries over from the check, and the password completes the use.
		shop.type(R.id.pass, "2005").click(R.id.use).until(s -> s.current() instanceof ActivityUseSuccess);
		assertEquals("使用成功", Shop.toast());
		assertTrue(shop.current() instanceof ActivityUseSuccess);

		// The order behind this coupon, SO5, then reads as used.
		Shop order = new Shop(ActivityOrderDetails_.class, new Intent().putExtra("orderId", "SO5")).shows("已使用");
		assertEquals("已使用", order.text(R.id.state));
	}

	@Test
	public void onlyAKnownUnusedCouponWithItsPasswordIsUsed() throws Exception {
		Shop shop = verify();
		shop.click(R.id.consumption);
		// With the key empty the check stops at once with a toast, so no wait is needed.
		shop.click(R.id.consumption);
		assertEquals("请填写SN码", Shop.toast());
		shop.type(R.id.key, "8899999").click(R.id.consumption).until(s -> "消费券不存在".equals(Shop.toast()));
		assertEquals("消费券不存在", Shop.toast());
		shop.type(R.id.key, "8800003").click(R.id.consumption).until(s -> "消费券已使用".equals(Shop.toast()));
		assertEquals("消费券已使用", Shop.toast());
		// The result panel stays shown for a used coupon.
		assertTrue(shop.current().findViewById(R.id.linearLayout1).isShown());

		shop.click(R.id.back);
		shop.click(R.id.use);
		assertTrue(shop.current() instanceof ActivityUseVerify);
		// An empty password is refused at once, so no wait follows.
		shop.type(R.id.key, "8800002").click(R.id.use);
		assertEquals("密码不能为空！", Shop.toast());
		shop.type(R.id.pass, "0000").click(R.id.use).until(s -> "消费券或密码错误".equals(Shop.toast()));
		assertEquals("消费券或密码错误", Shop.toast());
		assertTrue(shop.current() instanceof ActivityUseVerify);
	}

	@Test
	public void theMerchantSeesTheOrdersOfItsGoods() throws Exception {
		Shop.login("shopkeeper");
		Shop shop = new Shop(ActivityOrderManager_.class, null).shows("湖北 特产 莲藕礼盒", "洪湖鱼糕");
		assertTrue(shop.texts(), shop.texts().contains("湖北 特产 莲藕礼盒") && shop.texts().contains("洪湖鱼糕"));
		// Goods of other merchants stay out of this list.
		assertFalse(shop.texts(), shop.texts().contains("热干面套餐"));
		shop.tap("湖北 特产 莲藕礼盒").shows("订单编号：SO1", "等待付款");
		assertTrue(shop.current() instanceof ActivityMerchantOrder);
		String orders = shop.texts();
		assertTrue(orders, orders.contains("订单编号：SO1") && orders.contains("等待付款"));
	}
}
