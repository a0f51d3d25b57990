/*
 * Walks the 我是商家 flows through Screens: a new member fills in and submits the merchant
 * application, a verified merchant views its shop and licence, a refused one uploads a new
 * licence, and a merchant opens the orders of one of its goods. Helpers read a form row's label or
 * edit text and fill or pick values by row id, so rows are addressed by their item ids. Every test
 * starts and ends as a guest, since the same method is both @Before and @After.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** 我是商家: applying to be a merchant, a verified merchant's shop and licence, and its orders. */
@RunWith(AppTestRunner.class)
public class MerchantTest {

	@Before
	@After
	public void guest() {
		// Running before and after each test means a login left by one test never carries into the
		// next, even if a test fails midway.
		Screens.asGuest();
	}

	static String text(View row, int id) {
		// Throws ClassCastException if the view with that id is not a TextView, and
		// NullPointerException if the row lacks it.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String label(Screens screens, int row) {
		// Each form row's itemLabel holds its caption or chosen value, e.g. 未认证 or 审核中 for the
		// state rows.
		return text(screens.top().findViewById(row), R.id.itemLabel);
	}

	static Screens fill(Screens screens, int row, String value) {
		((TextView) screens.top().findViewById(row).findViewById(R.id.itemEdit)).setText(value);
		return screens;
	}

	/** Confirms the picker dialog the row opened, once its choices have arrived. */
	static void pick(Screens screens, int row) throws Exception {
		// The dialog current before the click is remembered so the wait below can tell the new
		// picker apart from an older dialog still reported as latest.
		Dialog before = ShadowDialog.getLatestDialog();
		screens.click(row, 1500).until(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
		Dialog picker = ShadowDialog.getLatestDialog();
		// Confirms without changing the selection, so the row takes the picker's default choice.
		picker.findViewById(R.id.confirm).performClick();
		// A short pause so the label is updated before the caller reads it.
		screens.run(300);
	}

	@Test
	public void aMemberAppliesToBeAMerchantAndWaitsForReview() throws Exception {
		AccountTest.signUp("shopowner", "13900000161", "pw0161");
		Screens screens = Screens.me();
		assertEquals("成为商家", label(screens, R.id.item5));
		screens.click(R.id.item5, 300).top(ActivityBeMerchant.class);
		assertEquals(View.VISIBLE, screens.top().findViewById(R.id.scrollView_bemerchant).getVisibility());
		assertEquals("未认证", label(screens, R.id.item3));

		// The checks run in row order, so each toast names the first missing field: name first,
		// then address.
		screens.click(R.id.submit, 100);
		assertEquals("请填写商户名称", toast());
		fill(screens, R.id.item1, "汉口小吃").click(R.id.submit, 100);
		assertEquals("请填写商户地址", toast());
		fill(screens, R.id.item2, "汉口路1号");
		fill(screens, R.id.item4, "9:0-21:0");
		fill(screens, R.id.item5, "027-80000161");
		fill(screens, R.id.item8, "店长");
		fill(screens, R.id.item10, "13900000161").click(R.id.submit, 100);
		// All text rows are filled, so the next missing item is the category, which needs the
		// picker.
		assertEquals("请选择选择商户类别", toast());
		pick(screens, R.id.item6);
		assertTrue(label(screens, R.id.item6), label(screens, R.id.item6).startsWith("美食 湖北菜"));
		pick(screens, R.id.item7);
		assertEquals("江汉区 江汉路", label(screens, R.id.item7));

		// The submit goes to the server; the wait ends on the success toast.
		screens.click(R.id.submit, 1000).until(() -> "提交成功，请等待审核".equals(toast()));
		assertEquals("提交成功，请等待审核", toast());
		// The 我 row now shows the pending state, and reopening it shows the pending panel instead
		// of the form.
		assertEquals("审核中", label(screens, R.id.item5));
		screens.click(R.id.item5, 300);
		assertEquals(View.VISIBLE, screens.top().findViewById(R.id.linear_bemerchant).getVisibility());
		assertEquals(View.GONE, screens.top().findViewById(R.id.scrollView_bemerchant).getVisibility());
		// The stored member keeps appshopstate 0 while the review is pending.
		assertEquals(0, MemberDataTest.kept("shopowner", "pw0161").appshopstate);
	}

	@Test
	public void aVerifiedMerchantSeesItsShopAndItsAcceptedLicence() throws Exception {
		Screens screens = AccountTest.logIn("shopkeeper", "hbrb123");
		assertEquals("已认证", label(screens, R.id.item5));
		// For a verified merchant the form is read-only: the submit button is hidden and the
		// fields are filled from the server.
		screens.click(R.id.item5, 1000).top(ActivityBeMerchant.class);
		screens.until(() -> text(screens.top().findViewById(R.id.item1), R.id.itemEdit).length() > 0);
		assertEquals(View.GONE, screens.top().findViewById(R.id.submit).getVisibility());
		assertEquals("江汉小馆", text(screens.top().findViewById(R.id.item1), R.id.itemEdit));
		assertEquals("美食 湖北菜", label(screens, R.id.item6));
		assertEquals("江汉区 江汉路", label(screens, R.id.item7));

		screens.click(R.id.item3, 1000).top(ActivityAuthentication.class);
		// The licence screen is opened for merchant 2, the stub server's id for this shop.
		assertEquals(2, screens.top().getIntent().getIntExtra("merchantid", 0));
		assertEquals("认证已通过", text(screens.top().getWindow().getDecorView(), R.id.statetitle));
		// Once the licence is accepted the resend button, other, is hidden.
		assertEquals(View.GONE, screens.top().findViewById(R.id.other).getVisibility());
	}

	@Test
	public void aRefusedMerchantSendsItsLicenceAgain() throws Exception {
		Screens screens = AccountTest.logIn("shopkeeper", "hbrb123");
		SetMemberLoginBean refused = App.getInstance().getUser_2();
		// Changes only the user held in App, so the screens treat this merchant as refused.
		refused.appshopstate = 2; // the review turned the licence down
		App.getInstance().setUser(refused);
		screens.click(R.id.item5, 1000).until(() -> text(screens.top().findViewById(R.id.item1), R.id.itemEdit).length() > 0)
				.click(R.id.item3, 500).top(ActivityAuthentication.class);
		assertEquals("认证未通过", text(screens.top().getWindow().getDecorView(), R.id.statetitle));

		// Tapping the licence area asks for a picture; takePhoto supplies one, which is uploaded
		// before the toast.
		screens.click(R.id.linearAuthentication, 100).takePhoto(2000).until(() -> "上传成功".equals(toast()));
		assertEquals("上传成功", toast());
		// With the new photo uploaded, other resubmits the licence; success returns to the
		// merchant screen.
		screens.click(R.id.other, 1000).until(() -> "提交成功".equals(toast()));
		assertEquals("提交成功", toast());
		screens.top(ActivityBeMerchant.class);
	}

	@Test
	public void aMerchantSeesTheOrdersOfEachOfItsGoods() throws Exception {
		Screens screens = AccountTest.logIn("shopkeeper", "hbrb123").click(R.id.item6, 1500);
		ListView goods = (ListView) screens.top().findViewById(R.id.listView);
		screens.until(() -> goods.getAdapter().getCount() > 0);
		// Builds the first row from the adapter and clicks it as a user tap would.
		goods.getAdapter().getView(0, null, goods).performClick();
		screens.run(1500).top(ActivityMerchantOrder.class);
		assertEquals("2", screens.top().getIntent().getStringExtra("goodid"));
		ListView orders = (ListView) screens.top().findViewById(R.id.content_view); // the 全部 page
		screens.until(() -> orders.getAdapter().getCount() > 0);
		assertEquals(4, orders.getAdapter().getCount()); // SO1, SO5, SO7 and SO8 hold goods 2
		View order = orders.getAdapter().getView(0, null, orders);
		assertEquals("订单编号：SO1", text(order, R.id.orderCode));
		assertEquals("湖北 特产 莲藕礼盒", text(order, R.id.ordername));

		// made again after a turn of the screen, the pages keep their goods
		ActivityController<ActivityMerchantOrder_> again = Robolectric
				.buildActivity(ActivityMerchantOrder_.class, screens.top().getIntent()).setup().recreate();
		// recreate destroys and rebuilds the activity as a rotation would, so the list must fill
		// again from the restored state.
		ListView restored = (ListView) again.get().findViewById(R.id.content_view);
		// The adapter may be unset right after recreation, hence the null check before counting.
		screens.until(() -> restored.getAdapter() != null && restored.getAdapter().getCount() > 0);
		assertEquals(4, restored.getAdapter().getCount());
	}
}
