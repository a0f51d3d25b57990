package com.fenvatro.hbrb.fragmentMove;

import static com.fenvatro.hbrb.activityMove.Screens.click;
import static com.fenvatro.hbrb.activityMove.Screens.find;
import static com.fenvatro.hbrb.activityMove.Screens.login;
import static com.fenvatro.hbrb.activityMove.Screens.shows;
import static com.fenvatro.hbrb.activityMove.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenvatro.hbrb.ActivityWelcome_;
import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityMove.ActivityMoveAddBase_;
import com.fenvatro.hbrb.responbean.GetInteractNoteBean;
import com.fenvatro.hbrb.widget.dialog.NotReporterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class FragmentMoveTest {

	/** The app from its start to the 互动 tab, its column list loaded. */
	static Launch tab() throws Exception {
		Launch launch = new Launch(ActivityWelcome_.class).run(4000).enterFromGuide();
		MainActivity.tabhost.setCurrentTab(1);
		launch.run(1500);
		return launch;
	}

	/** The tab's page of the given kind, once the pager has made it. */
	static <T extends Fragment> T page(Activity main, Class<T> kind) {
		Fragment move = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("互动");
		for (Fragment page : move.getChildFragmentManager().getFragments()) {
			if (kind.isInstance(page)) {
				return kind.cast(page);
			}
		}
		throw new AssertionError("no " + kind.getSimpleName() + " page");
	}

	@Test
	public void theTabShowsEachColumnAsItsListAndTurnsToTheColumnWhoseLabelIsTapped() throws Exception {
		Activity main = tab().current();
		assertTrue(texts(main), texts(main).contains("爆料\n我秀\n小记者\n活动"));
		shows(main, "路口红绿灯坏了");
		assertEquals(1, page(main, FragmentMoveDisclose.class).mAdapter.getCount());

		click(main, "我秀");
		shows(main, "月季开了");
		TextView label = (TextView) find(main.getWindow().getDecorView(), "我秀");
		assertEquals(main.getResources().getColor(R.color.yellow), label.getCurrentTextColor());
		FragmentMoveIShow shows = page(main, FragmentMoveIShow.class);
		assertEquals(2, shows.mAdapter.getCount());
		assertEquals("花草", shows.positionicon1.getText().toString());

		click(main, "小记者");
		shows(main, "校园里的植树节");
		assertEquals(1, page(main, FragmentMoveReporter.class).mAdapter.getCount());

		click(main, "活动");
		com.fenvatro.hbrb.activityMove.Screens.idle(500);
		String url = shadowOf(page(main, FragmentMoveWeb.class).web).getLastLoadedUrl();
		assertTrue(url, url.endsWith("page/interact?uid=0"));
	}

	@Test
	public void thePostButtonSendsAGuestToSignInAndAMemberToTheColumnsFormOrToItsTip() throws Exception {
		Activity main = tab().current();
		click(main, "我秀");
		shows(main, "月季开了");
		page(main, FragmentMoveIShow.class).getView().findViewById(R.id.img_btn).performClick();
		assertEquals("您还没有登录，请先登录",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		login();
		page(main, FragmentMoveIShow.class).getView().findViewById(R.id.img_btn).performClick();
		Intent form = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityMoveAddBase_.class.getName(), form.getComponent().getClassName());
		assertEquals("我秀", form.getStringExtra("title"));
		assertEquals(2, form.getIntExtra("type", 0));
		assertEquals("FragmentMoveIShow", form.getStringExtra("RECEIVERACTION"));

		click(main, "小记者");
		shows(main, "校园里的植树节");
		FragmentMoveReporter reporters = page(main, FragmentMoveReporter.class);
		reporters.getView().findViewById(R.id.img_btn).performClick();
		com.fenvatro.hbrb.activityMove.Screens.idle(300);
		NotReporterDialog tip = (NotReporterDialog) reporters.getChildFragmentManager().findFragmentByTag("1");
		assertEquals("只有认证的小记者才能在这里发布",
				((TextView) tip.getView().findViewById(R.id.name)).getText().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		tip.getView().findViewById(R.id.sure).performClick();
		com.fenvatro.hbrb.activityMove.Screens.idle(300);
		assertFalse(tip.isAdded());

		click(main, "爆料");
		com.fenvatro.hbrb.activityMove.Screens.idle(300);
		page(main, FragmentMoveDisclose.class).getView().findViewById(R.id.img_btn).performClick();
		form = shadowOf(main).getNextStartedActivity();
		assertTrue(form.getBooleanExtra("isDisclose", false));
		assertEquals("027-88886666", ((GetInteractNoteBean) form.getSerializableExtra("interactNoteBean")).telnumber);
	}
}
