/*
 * Tests the me tab twice: as a guest, where member rows ask the user to log in, and as stored
 * members of different level, type and appshopstate. meAs() stores a member through App.setUser
 * and reopens the tab. The helpers read visibility, row labels and how many level stars are lit.
 * guest() runs on both sides of every test, so stored members never outlive it.
 */
package com.fenvatro.hbrb.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.hbrb.App;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityCollect;
import com.fenvatro.hbrb.activityUser.ActivityLogin;
import com.fenvatro.hbrb.activityUser.ActivitySetting;
import com.fenvatro.hbrb.activityUser.Screens;
import com.fenvatro.hbrb.responbean.SetMemberLoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The 我 tab as a guest and as a member. */
@RunWith(AppTestRunner.class)
public class FragmentMeTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/**
	 * Returns the view's visibility constant, compared against View.VISIBLE or View.GONE.
	 */
	static int shown(Screens screens, int id) {
		return screens.top().findViewById(id).getVisibility();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String label(Screens screens, int row) {
		return text(screens.top().findViewById(row).findViewById(R.id.itemLabel));
	}

	/** How many of the five stars are lit. */
	static int stars(Screens screens) {
		int lit = 0;
		for (int id : new int[] { R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5 }) {
			lit += screens.top().findViewById(id).getBackground() instanceof AnimationDrawable ? 1 : 0;
		}
		return lit;
	}

	/**
	 * userName becomes "m" plus the id, and Locke becomes 会员 plus the id. The header shows Locke,
	 * so member 9001 appears as 会员9001. The 1 s run lets the tab redraw for the new member.
	 */
	static Screens meAs(int userid, int level, int type, int appshopstate) throws Exception {
		SetMemberLoginBean member = new SetMemberLoginBean();
		member.userid = userid;
		member.userName = "m" + userid;
		member.Locke = "会员" + userid;
		member.usermobile = "13900000130";
		member.userlevel = level;
		member.type = type;
		member.appshopstate = appshopstate;
		App.getInstance().setUser(member);
		return Screens.me().run(1000);
	}

	@Test
	public void aGuestSeesTheLoginEntryAndMembersRowsAskToLogIn() throws Exception {
		Screens screens = Screens.me();
		assertEquals(View.VISIBLE, shown(screens, R.id.noLogin));
		assertEquals(View.GONE, shown(screens, R.id.alreadLogin));
		assertEquals(View.GONE, shown(screens, R.id.item6));
		assertEquals(View.GONE, shown(screens, R.id.item7));
		assertEquals("个人信息", text(screens.top().findViewById(R.id.item1).findViewById(R.id.itemName)));
		// As a guest the item5 row has an empty label.
		assertEquals("", label(screens, R.id.item5));

		screens.click(R.id.collect, 200);
		AlertDialog ask = Screens.alert();
		assertEquals("您还没有登录，请先登录", shadowMessage(ask));
		// The alert's positive button leads to ActivityLogin.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		screens.run(200).top(ActivityLogin.class);

		// The settings row, item4, opens even for a guest.
		screens.click(R.id.back, 200).click(R.id.item4, 300).top(ActivitySetting.class);
	}

	@Test
	public void aMemberSeesNameLevelStarsAndTheMerchantRows() throws Exception {
		Screens screens = meAs(9001, 7, 1, 1); // a member the server does not know: nothing is refreshed
		assertEquals(View.VISIBLE, shown(screens, R.id.alreadLogin));
		assertEquals(View.GONE, shown(screens, R.id.noLogin));
		assertEquals("会员9001", text(screens.top().findViewById(R.id.userName)));
		assertEquals("LV7", text(screens.top().findViewById(R.id.LV_tv)));
		assertEquals(2, stars(screens));
		assertEquals(View.VISIBLE, shown(screens, R.id.item6));
		assertEquals(View.VISIBLE, shown(screens, R.id.item7));
		// With type 1 and appshopstate 1, item5 reads 已认证 and the merchant rows item6 and item7
		// show. With type 0 and appshopstate -1, item6 is hidden and item5 reads 成为商家.
		assertEquals("已认证", label(screens, R.id.item5));
		screens.click(R.id.collect, 300).top(ActivityCollect.class);
		assertNull(Screens.alert());

		screens = meAs(9002, 10, 0, -1);
		assertEquals(5, stars(screens));
		assertEquals(View.GONE, shown(screens, R.id.item6));
		assertEquals("成为商家", label(screens, R.id.item5));

		screens = meAs(1, 7, 0, 0); // reader: the server's level replaces the stored one
		// The server's answer comes later, so the test waits for the stored level to become 1.
		// Then the header shows LV1, one star is lit, and appshopstate 0 reads 审核中.
		screens.until(() -> App.getInstance().getUser_2().userlevel == 1);
		assertEquals("LV1", text(screens.top().findViewById(R.id.LV_tv)));
		assertEquals(1, stars(screens));
		assertEquals(1, App.getInstance().getUser_2().userlevel);
		assertEquals("审核中", label(screens, R.id.item5));
	}

	static String shadowMessage(AlertDialog dialog) {
		// Reads the message text that the Robolectric shadow of the dialog keeps.
		return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
	}
}
