/*
 * Checks the live screens: the live list fragment in a bare host, the two live screens reached
 * from it or from the news list, and the live comment screen where a member posts.
 * liveOfTheNewsList() opens live 1 of model 1 with the extras the news list passes and waits for
 * its details and first page, so a test built on it starts from a loaded screen. A guest's tap
 * that needs a member opens the login screen, Screens.signIn completes it, and the test repeats
 * the same tap.
 */
package com.fenvatro.hbrb.activityNews;

import static com.fenvatro.hbrb.Launch.idle;
import static com.fenvatro.hbrb.activityNews.Screens.find;
import static com.fenvatro.hbrb.activityNews.Screens.follow;
import static com.fenvatro.hbrb.activityNews.Screens.open;
import static com.fenvatro.hbrb.activityNews.Screens.rows;
import static com.fenvatro.hbrb.activityNews.Screens.shows;
import static com.fenvatro.hbrb.activityNews.Screens.texts;
import static com.fenvatro.hbrb.activityNews.Screens.toast;
import static com.fenvatro.hbrb.activityNews.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.Launch;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityUser.ActivityLogin;
import com.fenvatro.hbrb.fragmentNews.FragmentNewsLiveList;
import com.fenvatro.hbrb.widget.dialog.DialogLiveComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Lives: the live list, the two live screens with their pages, and the live's comments. */
@RunWith(AppTestRunner.class)
public class NewsLiveTest {
	/** Each test starts, and leaves the app, as a guest on the server's columns. */
	@Before
	@After
	public void asAGuest() {
		// Run both before and after each test.
		Screens.freshStart();
	}


	static ActivityLiveContent2 liveOfTheNewsList() {
		Bundle extras = new Bundle(); // as the news list opens a live of model 1
		extras.putInt("LiveID", 1);
		extras.putInt("LiveModel", 1);
		ActivityLiveContent2 live = open(ActivityLiveContent2_.class, extras);
		shows(live.getWindow().getDecorView(), "讨论空间", "欢迎收看今天的议事会。"); // its pages come with the live's details
		return live;
	}

	@Test
	public void theLiveListOpensALiveWithItsHostsSpeechesAndItsDiscussion() {
		// A bare FragmentActivity hosts the list fragment; commitNow makes its view exist before
		// the next line reads it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // the 直播 column's page
		FragmentNewsLiveList lives = new FragmentNewsLiveList();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lives).commitNow();
		ListView list = shows((ListView) lives.getView().findViewById(R.id.mListView), "市民议事会");
		// Header views come first in the adapter, so the first data row sits at
		// getHeaderViewsCount().
		View row = rows(list).get(list.getHeaderViewsCount());
		assertNotNull(texts(row), find(row, "市民议事会"));
		row.findViewById(R.id.layout).performClick();

		// A row of this list opens ActivityLiveContent, not the ActivityLiveContent2 that a
		// model-1 live from the news list opens.
		ActivityLiveContent live = (ActivityLiveContent) follow(host);
		shows(live.getWindow().getDecorView(), "市民议事会", "12人参与", "欢迎收看今天的议事会。");
		String shown = texts(live);
		assertTrue(shown, shown.contains("市民议事会") && shown.contains("12人参与"));
		assertTrue(shown, shown.contains("欢迎收看今天的议事会。"));
		live.findViewById(R.id.text2).performClick(); // the discussion page
		assertEquals(1, live.pager.getCurrentItem());
		// On the discussion page the bottom bar is hidden.
		assertEquals(View.GONE, live.ll_bottom.getVisibility());

		Launch.offline(); // a refresh of the list that fails ends its indicator
		// A downward pull of 600 starts the reload.
		Screens.pull(lives.getView().findViewById(R.id.mPulltoRefresh), 600);
		assertTrue(texts(lives.getView()), !texts(lives.getView()).contains("正在刷新"));
	}

	@Test
	public void aLiveOfTheNewsListShowsItsSidesAndPagesAndAGuestCollectingSignsInFirstThenPraises() {
		ActivityLiveContent2 live = liveOfTheNewsList();
		assertEquals("正方", live.title_red.getText().toString());
		assertEquals("反方", live.title_green.getText().toString());
		assertTrue(live.people.getText().toString().contains("12人参与"));
		assertNotNull(find(live.channelLayout, "讨论空间"));
		String shown = texts(live);
		assertTrue(shown, shown.contains("欢迎收看今天的议事会。"));

		live.collect.performClick();
		// As a guest, collecting opens the login screen; once signed in, the same tap collects.
		Screens.signIn((ActivityLogin) follow(live));
		live.collect.performClick();
		// until only waits; the assert after it is what fails if the toast never came.
		until(() -> "收藏成功".equals(toast()));
		assertEquals("收藏成功", toast());
		assertTrue(live.collect.isChecked());
		live.collect.performClick(); // and takes it out again
		// The second tap turns the collect button off once the server answers.
		until(() -> !live.collect.isChecked());
		assertTrue(!live.collect.isChecked());

		Bundle other = new Bundle(); // another live opened over this one leaves this one its own live
		other.putInt("LiveID", 2);
		other.putInt("LiveModel", 1);
		// The other live is opened and left on top; the praise below must still update live 1's
		// screen.
		open(ActivityLiveContent2_.class, other);
		live.pager.setCurrentItem(1); // on the discussion page, a praise refreshes the header
		// A praise for the red side refreshes the header from the server: the count reads 1 while
		// the pager stays on page 1 with the bottom bar hidden.
		live.red_zan.performClick();
		until(() -> "1".equals(live.tv_red_zan.getText().toString()));
		assertEquals("正方", live.title_red.getText().toString());
		assertEquals(1, live.pager.getCurrentItem());
		assertEquals(View.GONE, live.ll_bottom.getVisibility());
	}

	@Test
	public void aLiveLeftByTheBackKeyIsRefreshedNoMore() {
		// Builds a second screen from the first one's intent through a controller, so the test can
		// take it through pause, stop and destroy.
		ActivityController<ActivityLiveContent2_> screen = Robolectric.buildActivity(ActivityLiveContent2_.class,
				liveOfTheNewsList().getIntent()).setup();
		ActivityLiveContent2 live = screen.get();
		shows(live.getWindow().getDecorView(), "欢迎收看今天的议事会。");
		live.onBackPressed();
		screen.pause().stop().destroy();
		// Blanked so that a refresh after destruction would show as text coming back.
		live.people.setText("");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // past the minute's refresh
		// A further idle lets any request that a refresh started get its answer.
		idle(1500);
		assertEquals("", live.people.getText().toString());
	}

	@Test
	public void aMemberSpeaksOnTheLiveCommentsAndTheLiveShowsIt() {
		Bundle extras = new Bundle();
		extras.putInt("newsid", 1);
		extras.putString("newstitle", "市民议事会");
		ActivityLiveComment comments = open(ActivityLiveComment_.class, extras);
		shows(comments.commentHot, "终于通车了！"); // a guest's tap on a hot comment opens its menu
		// A tap on the first hot comment opens a popup menu, even for a guest.
		comments.commentHot.performItemClick(rows(comments.commentHot).get(0), 0, 0);
		assertTrue(comments.pop.isShowing());
		comments.pop.dismiss();
		comments.findViewById(R.id.talk).performClick(); // a guest signs in first
		Screens.signIn((ActivityLogin) follow(comments));

		comments.findViewById(R.id.talk).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogLiveComment);
		dialog.findViewById(R.id.submit).performClick(); // nothing written: refused
		assertTrue(dialog.isShowing());
		((TextView) dialog.findViewById(R.id.comment)).setText("社区停车难怎么解决？");
		// With text written the dialog submits, and the server's reply is toasted.
		dialog.findViewById(R.id.submit).performClick();
		until(() -> "提交成功".equals(toast()));
		assertEquals("提交成功", toast());

		// Opens live 1 afresh so its discussion page loads the comment just posted.
		ActivityLiveContent2 live = liveOfTheNewsList();
		live.pager.setCurrentItem(1);
		idle(500);
		shows(live.getWindow().getDecorView(), "社区停车难怎么解决？");
		assertTrue(texts(live), texts(live).contains("社区停车难怎么解决？"));
	}
}
