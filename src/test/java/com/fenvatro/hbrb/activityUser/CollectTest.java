/*
 * Checks that collecting a story or a live from its own page puts it in the collection list opened
 * from the 我 tab, and, for the story, that un-collecting takes it out again. Each test signs up a
 * fresh member and starts the content screen directly with the extras it expects. It then clicks
 * the collect toggle, waits for its toast, backs out to the tabs and reads the list through
 * collected. Logging out before and after each test keeps one test's member from being seen by the
 * next.
 */
package com.fenvatro.hbrb.activityUser;

import static com.fenvatro.hbrb.activityUser.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.hbrb.AppTestRunner;
import com.fenvatro.hbrb.MainActivity;
import com.fenvatro.hbrb.R;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2;
import com.fenvatro.hbrb.activityNews.ActivityLiveContent2_;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent;
import com.fenvatro.hbrb.activityNews.ActivityNewsContent_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 收藏夹: what a member collects on a story's page is listed here until it is removed there. */
@RunWith(AppTestRunner.class)
public class CollectTest {

	@Before
	@After
	public void guest() {
		Screens.asGuest();
	}

	/**
	 * Clicks the collect row of whatever screen is on top, which is expected to be the 我 tab, and
	 * returns the list of the screen that opens. Its adapter may still be empty, so callers wait
	 * for rows.
	 */
	static ListView collected(Screens screens) throws Exception {
		screens.click(R.id.collect, 1000).top(ActivityCollect.class);
		return (ListView) screens.top().findViewById(R.id.listView);
	}

	@Test
	public void aStoryCollectedOnItsPageIsListedAndGoneOnceRemoved() throws Exception {
		AccountTest.signUp("collector", "13900000151", "pw0151");
		Screens screens = Screens.me();
		// as the news list opens a story
		screens.top().startActivity(new Intent(screens.top(), ActivityNewsContent_.class).putExtra("newsid", 1));
		screens.run(1500).top(ActivityNewsContent.class);
		// The toggle can only be clicked once it is shown, and click asserts that, so the story
		// must have loaded first.
		screens.until(() -> screens.top().findViewById(R.id.collect).isShown()); // shown with the story
		screens.click(R.id.collect, 1000).until(() -> "收藏成功".equals(toast()));
		assertEquals("收藏成功", toast());
		screens.click(R.id.back, 300).top(MainActivity.class);

		ListView list = collected(screens);
		screens.until(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		// getView with a null convert view builds a fresh row, and clicking that row directly, not
		// through the list, is enough to open the story.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("江城新开三条公交线路", ((TextView) row.findViewById(R.id.title)).getText().toString());
		row.performClick();
		screens.run(1500).top(ActivityNewsContent.class);
		// The toggle's checked state comes from the page's own load, so it is waited for rather
		// than read at once.
		screens.until(() -> ((Checkable) screens.top().findViewById(R.id.collect)).isChecked());
		assertTrue(((Checkable) screens.top().findViewById(R.id.collect)).isChecked());
		screens.click(R.id.collect, 1000).until(() -> "已取消收藏".equals(toast()));
		assertEquals("已取消收藏", toast());
		assertFalse(((Checkable) screens.top().findViewById(R.id.collect)).isChecked());

		// The first back closes the story and the second closes the collection list, leaving the
		// tabs for collected to reopen the list, now empty.
		screens.click(R.id.back, 300).click(R.id.back, 300).top(MainActivity.class);
		assertEquals(0, collected(screens).getAdapter().getCount());
	}

	@Test
	public void aLiveCollectedOnItsPageOpensTheLive() throws Exception {
		AccountTest.signUp("livewatcher", "13900000152", "pw0152");
		Screens screens = Screens.me();
		// as the news list opens a live of model 1
		screens.top().startActivity(new Intent(screens.top(), ActivityLiveContent2_.class).putExtra("LiveID", 1)
				.putExtra("LiveModel", 1));
		screens.run(1500).top(ActivityLiveContent2.class);
		screens.until(() -> ((ActivityLiveContent2) screens.top()).pager.getAdapter() != null); // the live's details
		screens.click(R.id.collect, 1000).until(() -> "收藏成功".equals(toast()));
		assertEquals("收藏成功", toast());
		screens.click(R.id.back, 300).top(MainActivity.class);

		ListView list = collected(screens);
		screens.until(() -> list.getAdapter().getCount() > 0);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("市民议事会", ((TextView) row.findViewById(R.id.title)).getText().toString());
		row.performClick();
		screens.run(1500).top(ActivityLiveContent2.class);
		assertEquals(1, screens.top().getIntent().getIntExtra("LiveID", 0));
	}
}
