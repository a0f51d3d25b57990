/*
 * Drives the 我秀 tab from a guest to a member on one show's row in the fragment's list. A guest's
 * support only raises a toast. A member's first support raises the row bean's Praisecount by one,
 * and any further support is refused, whether it comes from the list or from the show's details
 * page. Sharing from either place opens a ShareDialog. The bean read from the adapter is shared
 * with the app's click handlers, so the test reads its fields and polls with until while the reply
 * is handled. Login must come before the second click.
 */
package com.fenvatro.hbrb.fragmentMove;

import static com.fenvatro.hbrb.activityMove.Screens.follow;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.rowOf;
import static com.fenvatro.hbrb.activityMove.Screens.scrollTo;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityIShowContent_;
import com.fenvatro.hbrb.responbean.GetInteractListBean;
import com.fenvatro.hbrb.widget.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SupportShareTest {

	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	/**
	 * The title the list is scrolled to; the row found for it is the one every step clicks.
	 */
	static final String SHOW = "美食 热干面配蛋酒";

	@Test
	public void aShowIsSupportedOnceByAMemberFromItsListOrItsPageAndSharedFromEither() throws Exception {
		Activity main = tab("我秀");
		ListView list = page(main, FragmentMoveIShow.class).mListView;
		View row = rowOf(scrollTo(list, SHOW));
		// Taken from the adapter by the row's position, so it is the object the row's handlers
		// update, not a copy.
		GetInteractListBean show = (GetInteractListBean) list.getItemAtPosition(list.getPositionForView(row));
		// Captured before any click; every later expectation is this value plus one.
		int support = show.Praisecount;
		row.findViewById(R.id.praise_layout).performClick();
		// No login yet, so the click raises only the toast and the count stays unchanged.
		assertEquals("请登陆后点赞", ShadowToast.getTextOfLatestToast());

		login();
		row.findViewById(R.id.praise_layout).performClick();
		// Polls for up to 5000 ms because the count changes only once the server's reply has been
		// handled.
		assertTrue(until(() -> show.Praisecount == support + 1, 5000));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, show.isparised);
		// Scrolls and looks the row up again so the number is read from the view now bound to this
		// show.
		row = rowOf(scrollTo(list, SHOW));
		assertEquals(String.valueOf(support + 1), ((TextView) row.findViewById(R.id.praise_num)).getText().toString());
		// The same member supporting twice: the toast refuses it and the count stays at support +
		// 1.
		row.findViewById(R.id.praise_layout).performClick();
		assertTrue(until(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(support + 1, show.Praisecount);

		row.findViewById(R.id.share_layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		row.findViewById(R.id.details).performClick();
		// The details click starts ActivityIShowContent_; follow returns it, and the one-second
		// idle lets it load before clicking.
		com.fenvatro.hbrb.activityMove.ActivityIShowContent post = follow(main, ActivityIShowContent_.class);
		idle(1000);
		ShadowToast.reset(); // the list's 您已经赞过了 is up already: wait for the page's own
		// The page's own support button refuses again, so the member's earlier support is known
		// there too.
		post.findViewById(R.id.mPraiseLayout).performClick();
		assertTrue(until(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()), 5000));
		post.findViewById(R.id.mShareLayout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}
}
