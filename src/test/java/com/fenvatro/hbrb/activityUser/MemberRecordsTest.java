/*
 * Checks the member's record screens reached from the 我 tab: daily sign-in coins, the level page,
 * and the order list with its state filter, details and delete. It also checks the coin-shop order
 * list and two pages that open with nothing in them. The sign-in test uses a freshly signed-up
 * member so that its coins start at zero. The other tests log in as seeded accounts, and their
 * assertions count on those accounts' data.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityShop.ActivityCoinDetails_;
import com.fenvatro.hbrb.activityFind.ActivityOrderDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The member's records: sign-ins, level, orders, coin-shop orders and the pages still empty. */
@RunWith(AppTestRunner.class)
public class MemberRecordsTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/**
	 * Reads a text view of the top screen. The screens load asynchronously, so callers wait until
	 * the text is non-empty before comparing it.
	 */
	static String text(Screens screens, int id) {
		return ((TextView) screens.top().findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row at a position with no recycled view, giving a fresh view bound to that item.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void signingInEarnsCoinsOnceADay() throws Exception {
		AccountTest.signUp("signer", "13900000171", "pw0171");
		Screens screens = Screens.me().click(R.id.qiandao, 1000);
		screens.top(ActivitySignin.class);
		screens.until(() -> text(screens, R.id.coin).length() > 0);
		assertEquals("当前金币:0", text(screens, R.id.coin));
		screens.click(R.id.sign, 1000).until(() -> "当前金币:5".equals(text(screens, R.id.coin)));
		// The latest dialog is the one the sign-in showed, holding the coins just earned.
		assertEquals("+5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.num)).getText().toString());
		assertEquals("当前金币:5", text(screens, R.id.coin));
		// A second sign-in on the same day brings only the refusal toast.
		screens.click(R.id.sign, 1000).until(() -> "今天已经签到过了".equals(toast()));
		assertEquals("今天已经签到过了", toast());

		// Back closes the sign-in page, so the 我 tab's qiandao row opens a new one that loads its
		// count again.
		screens.click(R.id.back, 300).click(R.id.qiandao, 1000).until(() -> text(screens, R.id.coin).length() > 0);
		assertEquals("当前金币:5", text(screens, R.id.coin)); // as the server keeps it
	}

	@Test
	public void theLevelPageShowsHowFarTheNextLevelIs() throws Exception {
		Screens screens = AccountTest.logIn("reader", "hbrb123").click(R.id.item1, 300).click(R.id.levelLayout, 1000);
		screens.top(ActivityUserLevel.class);
		screens.until(() -> text(screens, R.id.memberupgrade).length() > 0);
		assertEquals("读者", text(screens, R.id.name));
		assertEquals("LV1", text(screens, R.id.nowLevel));
		assertEquals("LV2", text(screens, R.id.nextLevel));
		assertEquals(20, ((ProgressBar) screens.top().findViewById(R.id.progressBar)).getProgress());
		assertEquals("每日签到、评论、分享都能得到积分，积分够了自动升级", text(screens, R.id.memberupgrade));
	}

	@Test
	public void ordersAreListedByStateOpenedAndDeleted() throws Exception {
		Screens screens = AccountTest.logIn("shopkeeper", "hbrb123").click(R.id.item2, 1000);
		screens.top(ActivityOrder.class);
		ListView orders = (ListView) screens.top().findViewById(R.id.content_view);
		screens.until(() -> orders.getAdapter().getCount() > 0);
		assertEquals(2, orders.getAdapter().getCount());
		// The nonPay filter reloads the list, so the change in count is what marks the filtered
		// page as arrived.
		screens.click(R.id.nonPay, 1000).until(() -> orders.getAdapter().getCount() == 1);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("湖北 特产 莲藕礼盒", ((TextView) row(orders, 0).findViewById(R.id.ordername)).getText().toString());
		// Orders open through the list's item listener, so the click goes through performItemClick
		// with the row's position.
		orders.performItemClick(row(orders, 0), 0, 0);
		screens.run(1000).top(ActivityOrderDetails.class);
		assertEquals("SO7", screens.top().getIntent().getStringExtra("orderId"));

		screens.click(R.id.back, 300).top(ActivityOrder.class);
		// With no order checked, two clicks on other end in the toast asking for an order to be
		// chosen.
		screens.click(R.id.other, 100).click(R.id.other, 100);
		assertEquals("请选择要删除的订单", toast());
		((CheckBox) row(orders, 0).findViewById(R.id.check)).setChecked(true);
		screens.click(R.id.other, 100);
		// alert returns null unless an alert is showing, so a missing confirmation fails on the
		// next line.
		AlertDialog sure = Screens.alert();
		assertEquals("确定删除订单？", shadowOf(sure).getMessage().toString());
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		screens.until(() -> screens.top().findViewById(R.id.errorTip).getVisibility() == View.VISIBLE); // the list, asked again, is empty
		assertEquals("删除成功", toast());
		assertEquals(0, orders.getAdapter().getCount());
		assertEquals(View.VISIBLE, screens.top().findViewById(R.id.errorTip).getVisibility());
	}

	@Test
	public void coinShopOrdersAreListedAndOpenTheirGoods() throws Exception {
		AccountTest.logIn("shopkeeper", "hbrb123");
		// The coin-shop order page is started on its own, with the member already logged in.
		Screens screens = new Screens(ActivityMyBaby_.class);
		assertEquals("我的宝贝", text(screens, R.id.title));
		ListView orders = (ListView) screens.top().findViewById(R.id.content_view);
		screens.until(() -> orders.getAdapter().getCount() > 0);
		assertEquals(1, orders.getAdapter().getCount());
		assertEquals("金币兑换 莲藕礼盒", ((TextView) row(orders, 0).findViewById(R.id.ordername)).getText().toString());
		orders.performItemClick(row(orders, 0), 0, 0);
		// No run has happened since the click, so the start is still queued and can be read
		// without the coin shop's screen being opened.
		Intent details = shadowOf(screens.top()).peekNextStartedActivity(); // the coin shop's page
		assertEquals(ActivityCoinDetails_.class.getName(), details.getComponent().getClassName());
		assertEquals(2, details.getIntExtra("goodid", 0));
	}

	@Test
	public void theCouponAndMerchantMessagePagesOpenEmpty() throws Exception {
		Screens screens = AccountTest.logIn("reader", "hbrb123");
		// Screens.click asserts that the view is shown, so the hidden row has to be clicked
		// directly.
		screens.top().findViewById(R.id.item3).performClick(); // the 优惠券 row is hidden, its handler kept
		screens.run(300).top(ActivityCoupon.class);
		assertEquals("优惠券", text(screens, R.id.title));

		// texts lists every text on the screen, so an empty result means the page shows nothing at
		// all.
		Screens messages = new Screens(new Intent(RuntimeEnvironment.getApplication(), ActivityMerchantMsg_.class));
		assertTrue(messages.texts().isEmpty());
	}
}
