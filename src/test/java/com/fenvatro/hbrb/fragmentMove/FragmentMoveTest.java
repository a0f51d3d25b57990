/*
 * Tests the 爆料 tab and its four columns: 爆料, 我秀, 小记者 and 活动. Each test starts and ends on a fresh
 * install. tab() opens a column, click() taps a label by its text, page() finds a column's
 * fragment, and until() polls a condition up to a timeout. The tests cover the lists each column
 * loads from the stub server, which form or tip the post button leads to for a guest, a member or
 * a non-reporter, and deleting a member's own show.
 */
package com.fenvatro.hbrb.fragmentMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.find;
import static com.fenvatro.hbrb.activityMove.Screens.idle;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.page;
import static com.fenvatro.hbrb.activityMove.Screens.rowOf;
import static com.fenvatro.hbrb.activityMove.Screens.scrollTo;
import static com.fenvatro.hbrb.activityMove.Screens.tab;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.texts;
import static com.fenvatro.hbrb.activityMove.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FragmentMoveTest {

	/**
	 * Runs before and after each test, so a sign-in or deletion in one test never reaches another.
	 */
	@Before
	@After
	public void freshInstall() {
		com.fenvatro.hbrb.activityMove.Screens.fresh();
	}

	static boolean lists(java.util.List<com.fenvatro.hbrb.responbean.GetInteractListBean> posts, String details) {
		// A null list, which has not loaded yet, gives false, so until() can keep polling instead
		// of failing.
		return posts != null && posts.stream().anyMatch(post -> details.equals(post.details));
	}

	@Test
	public void theTabShowsEachColumnAsItsListAndTurnsToTheColumnWhoseLabelIsTapped() throws Exception {
		Activity main = tab("爆料");
		// The four labels must appear in this order, one per line. texts(main) is also the failure
		// message.
		assertTrue(texts(main), texts(main).contains("爆料\n我秀\n小记者\n活动"));
		assertTrue(until(() -> page(main, FragmentMoveDisclose.class).listAdd.stream()
				.anyMatch(tip -> tip.title.equals("路口红绿灯坏了")), 5000));

		click(main, "我秀");
		assertTrue(until(() -> lists(page(main, FragmentMoveIShow.class).mAdapter.getArray(), "月季开了"), 5000));
		TextView label = (TextView) find(main.getWindow().getDecorView(), "我秀");
		// The label that was tapped turns R.color.yellow.
		assertEquals(main.getResources().getColor(R.color.yellow), label.getCurrentTextColor());
		assertTrue(until(() -> "花草".equals(page(main, FragmentMoveIShow.class).positionicon1.getText().toString()), 5000));

		click(main, "小记者");
		shows(main, "校园里的植树节");

		click(main, "活动");
		idle(500);
		// The 活动 column is a web page. As a guest its URL ends in uid=0.
		String url = shadowOf(page(main, FragmentMoveWeb.class).web).getLastLoadedUrl();
		assertTrue(url, url.endsWith("page/interact?uid=0"));
	}

	@Test
	public void thePostButtonSendsAGuestToSignInAndAMemberToTheColumnsFormOrToItsTip() throws Exception {
		Activity main = tab("爆料");
		click(main, "我秀");
		idle(1000);
		// As a guest, the post button raises the login alert and starts nothing.
		page(main, FragmentMoveIShow.class).getView().findViewById(R.id.img_btn).performClick();
		assertEquals("您还没有登录，请先登录",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		login();
		page(main, FragmentMoveIShow.class).getView().findViewById(R.id.img_btn).performClick();
		// As a member it starts ActivityMoveAddBase_ with title 我秀, type 2 and RECEIVERACTION
		// FragmentMoveIShow.
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityMoveAddBase_.class.getName(), form.getComponent().getClassName());
		assertEquals("我秀", form.getStringExtra("title"));
		assertEquals(2, form.getIntExtra("type", 0));
		assertEquals("FragmentMoveIShow", form.getStringExtra("RECEIVERACTION"));

		click(main, "小记者");
		shows(main, "校园里的植树节");
		FragmentMoveReporter reporters = page(main, FragmentMoveReporter.class);
		reporters.getView().findViewById(R.id.img_btn).performClick();
		idle(300);
		// A member who is not a certified reporter gets a NotReporterDialog, tagged "1" in the
		// reporter page's child fragment manager, and no screen starts. Its sure button removes
		// it.
		NotReporterDialog tip = (NotReporterDialog) reporters.getChildFragmentManager().findFragmentByTag("1");
		assertEquals("只有认证的小记者才能在这里发布",
				((TextView) tip.getView().findViewById(R.id.name)).getText().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		tip.getView().findViewById(R.id.sure).performClick();
		idle(300);
		assertFalse(tip.isAdded());

		click(main, "爆料");
		idle(300);
		// The form gets interactNoteBean as a serializable extra along with isDisclose true, so
		// the test waits for the page to load it before clicking.
		assertTrue(until(() -> page(main, FragmentMoveDisclose.class).interactNoteBean != null, 5000));
		page(main, FragmentMoveDisclose.class).getView().findViewById(R.id.img_btn).performClick();
		form = shadowOf(main).getNextStartedActivity();
		assertTrue(form.getBooleanExtra("isDisclose", false));
		assertEquals("027-88886666", ((GetInteractNoteBean) form.getSerializableExtra("interactNoteBean")).telnumber);
	}

	@Test
	public void onlyAMembersOwnShowOffersDeleteAndDeletingItDropsItFromTheList() throws Exception {
		login();
		Activity main = tab("我秀");
		ListView list = page(main, FragmentMoveIShow.class).mListView;
		// The delete button is hidden on another member's show and visible on the member's own.
		assertEquals(View.GONE, rowOf(scrollTo(list, "月季开了")).findViewById(R.id.delete).getVisibility());
		View own = rowOf(scrollTo(list, "翻出一张老照片")).findViewById(R.id.delete);
		assertEquals(View.VISIBLE, own.getVisibility());
		own.performClick();
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该条信息吗？", shadowOf(sure).getMessage().toString());
		// After the confirmation the toast reads 删除成功. Once the list reloads, the deleted show is
		// gone and the other one remains.
		sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
		idle(1000);
		assertTrue(lists(page(main, FragmentMoveIShow.class).mAdapter.getArray(), "月季开了"));
		assertFalse(lists(page(main, FragmentMoveIShow.class).mAdapter.getArray(), "翻出一张老照片"));
	}
}
