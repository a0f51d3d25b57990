/*
 * Opens orders' details by id for the reader and checks how each state shapes them. An unpaid
 * order goes to payment, a paid one goes through the refund steps, and the refund progress marks a
 * reached step in red. details logs in and waits for the state text, which the server's answer
 * fills, and color reads a progress point's paint. Paying and refunding both start from the state
 * button.
 */
package com.fenvatro.hbrb.activityFind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.view.PointProgressView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** An order's details: paying what is unpaid, and refunding what is paid. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = Shop.SCREEN)
public class OrderTest {

	@After
	public void leave() {
		Shop.leave();
	}

	static Shop details(String orderId) throws Exception {
		Shop.login();
		return new Shop(ActivityOrderDetails_.class, new Intent().putExtra("orderId", orderId))
				.until(s -> s.text(R.id.state).length() > 0);
	}

	static int color(Shop shop, int id) {
		// circlePaint is private, so reflection reads it, and its color is what marks the step.
		Paint circle = ReflectionHelpers.getField((PointProgressView) shop.current().findViewById(id), "circlePaint");
		return circle.getColor();
	}

	@Test
	public void aPaidOrderIsRefundedAndShowsTheRefundUnderWay() throws Exception {
		Shop shop = details("SO2");
		assertEquals("申请退款", shop.text(R.id.state));
		// On the details the state button opens the refund form. On the form the same id submits
		// the request, and on the refunding screen it opens the progress.
		shop.click(R.id.state);
		assertTrue(shop.current() instanceof ActivityOrderRefundApply);
		assertTrue(shop.texts(), shop.texts().contains("恩施玉露茶叶") && shop.texts().contains("99.00元"));
		shop.click(R.id.state).until(s -> s.current() instanceof ActivityOrderRefunding);
		assertEquals("退单申请已提交", Shop.toast());
		assertTrue(shop.current() instanceof ActivityOrderRefunding);
		assertEquals("退款申请中", shop.text(R.id.title));
		shop.click(R.id.state);
		assertTrue(shop.current() instanceof ActivityOrderRefundProgress);
		assertEquals("99.00元", shop.text(R.id.refund_money));
		assertEquals("8800002", shop.text(R.id.refund_coupons));

		// Reopened, the details read the refund as under way, so the server kept the request.
		assertEquals("申请退款中", details("SO2").text(R.id.state));
	}

	@Test
	public void theOrderStateDecidesWhatItsDetailsOffer() throws Exception {
		assertEquals("申请退款", details("SO6").text(R.id.state));
		assertEquals("已使用", details("SO3").text(R.id.state));
		assertEquals("已退款", details("SO4").text(R.id.state));

		int red = Color.parseColor("#D40A0A");
		int gray = Color.parseColor("#B5B5B7");
		// The progress opens with the details' own bean, as the refunding screen would pass it. A
		// refunded order marks step 3 red, while a paid one leaves step 1 gray.
		Shop refunded = details("SO4");
		// the refund progress of each state, as the refunding screen opens it with the order
		Shop progress = new Shop(ActivityOrderRefundProgress_.class, new Intent().putExtra("getOrderDetialBean",
				((ActivityOrderDetails) refunded.current()).getOrderDetialBean));
		assertEquals(red, color(progress, R.id.progess3));
		Shop paid = details("SO6");
		progress = new Shop(ActivityOrderRefundProgress_.class, new Intent().putExtra("getOrderDetialBean",
				((ActivityOrderDetails) paid.current()).getOrderDetialBean));
		assertEquals(gray, color(progress, R.id.progess1));
	}

	@Test
	public void anUnpaidOrderIsPaidFromItsDetailsAndThePaymentAnswersUnpaid() throws Exception {
		Shop shop = details("SO1");
		assertEquals("去支付", shop.text(R.id.state));
		shop.click(R.id.state).until(s -> s.current() instanceof ActivityConfirOrder);
		assertTrue(shop.current() instanceof ActivityConfirOrder);
		assertEquals("68.00", ((ActivityConfirOrder) shop.current()).orderamount);
		assertEquals("读者", shop.text(R.id.sname));
		// The payment ends in the cancel toast, and the order stays unpaid.
		shop.click(R.id.confirm).until(s -> "您取消了支付".equals(Shop.toast()));
		assertEquals("您取消了支付", Shop.toast());
		assertTrue(shop.current() instanceof ActivityConfirOrder);
		assertEquals("去支付", details("SO1").text(R.id.state));
	}
}
